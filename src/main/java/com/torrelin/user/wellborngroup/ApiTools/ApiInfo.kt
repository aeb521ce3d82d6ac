/*
 * Builds the full web-service endpoint URLs as companion strings, each made by appending a path
 * under one common prefix to BASE_URL. BASE_URL comes from the JVM system property "base_url" when
 * it is set, and from a built-in default otherwise. All of these strings are built once, when the
 * companion is first initialized. Changing the property later leaves them unchanged. The companion
 * also holds one mutable Dialog slot shared by every caller.
 */
package com.torrelin.user.wellborngroup.ApiTools

import android.app.Dialog

class ApiInfo {
    companion object {

        /**
         * The Elvis fallback applies only when getProperty returns null. Paths are joined with no
         * separator, so the base must end with a slash. The default does, but a property value
         * without one would run host and path together.
         */
        val BASE_URL=System.getProperty("base_url") ?: "https://service-host.example/"
        /**
         * This is a prefix rather than a complete endpoint. It ends with a slash so that callers
         * can append a name to it.
         */
        val IMG_URL=BASE_URL+"web-services/mobile-url-go-new/opr-img/"

        /**
         * The values below are plain concatenations computed in declaration order. Each one
         * depends on BASE_URL already being set when it is evaluated.
         */
        val login=BASE_URL+"web-services/mobile-url-go-new/validate-login-new"
        val validate_login_otp=BASE_URL+"web-services/mobile-url-go-new/validate-login-otp"
        val my_profile=BASE_URL+"web-services/mobile-url-go-new/profile"
        val news_list=BASE_URL+"web-services/mobile-url-go-new/news-list"
        val load_opr=BASE_URL+"web-services/mobile-url-go-new/load-opr"
        val do_recharge=BASE_URL+"web-services/mobile-url-go-new/do-recharge"
        val check_offer=BASE_URL+"web-services/mobile-url-go-new/check-offer"
        val designations=BASE_URL+"web-services/mobile-url-go-new/designations"
        val designation_signup=BASE_URL+"web-services/mobile-url-go-new/designation-signup"
        val create_account=BASE_URL+"web-services/mobile-url-go-new/create-account"
        val signup=BASE_URL+"web-services/mobile-url-go-new/signup"
        val change_pass=BASE_URL+"web-services/mobile-url-go-new/change-pass"
        val change_mpin=BASE_URL+"web-services/mobile-url-go-new/change-mpin"
        val reset_password=BASE_URL+"web-services/mobile-url-go-new/reset-password"
        val get_bank=BASE_URL+"web-services/mobile-url-go-new/get-bank"
        val recharge_list=BASE_URL+"web-services/mobile-url-go-new/recharge-list"
        val recharge_search=BASE_URL+"web-services/mobile-url-go-new/recharge-search"
        val ledger_list=BASE_URL+"web-services/mobile-url-go-new/ledger-list"
        val stock_transfer_list=BASE_URL+"web-services/mobile-url-go-new/stock-transfer-list"
        val purchase_list=BASE_URL+"web-services/mobile-url-go-new/purchase-list"
        val my_commission=BASE_URL+"web-services/mobile-url-go-new/my-commission"
        val account_list=BASE_URL+"web-services/mobile-url-go-new/account-list"
        val stock_transfer=BASE_URL+"web-services/mobile-url-go-new/stock-transfer"
        val check_status=BASE_URL+"web-services/mobile-url-go-new/check-status"
        val create_ticket=BASE_URL+"web-services/mobile-url-go-new/create-ticket"
        val pmt_request_insert=BASE_URL+"web-services/mobile-url-go-new/pmt-request-insert"
        val recharge_info=BASE_URL+"web-services/mobile-url-go-new/recharge-info"

        /**
         * This group sits under the extra "dmr/" sub-path. The exception is dmr_stock_transfer,
         * which sits directly under the common prefix.
         */
        val customer_get=BASE_URL+"web-services/mobile-url-go-new/dmr/customer-get"
        val beneficiary_list=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-list"
        val beneficiary_deactivate=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-deactivate"
        val beneficiary_deactivate_verify_otp=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-deactivate-verify-otp"
        val beneficiary_verify_account=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-verify-account"
        val transfer=BASE_URL+"web-services/mobile-url-go-new/dmr/transfer"
        val beneficiary_add=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-add"
        val beneficiary_add_verify_otp=BASE_URL+"web-services/mobile-url-go-new/dmr/beneficiary-add-verify-otp"
        val customer_add=BASE_URL+"web-services/mobile-url-go-new/dmr/customer-add"
        val customer_verify_otp=BASE_URL+"web-services/mobile-url-go-new/dmr/customer-verify-otp"
        val dmr_stock_transfer=BASE_URL+"web-services/mobile-url-go-new/dmr-stock-transfer"
        val dmr_list=BASE_URL+"web-services/mobile-url-go-new/dmr/dmr-list"
        val dmr_transfer_list=BASE_URL+"web-services/mobile-url-go-new/dmr/dmr-transfer-list"
        /**
         * This URL is different from bank_list below, which points into the "aeps/" tree, even
         * though the two names are alike.
         */
        val dmr_bank_list=BASE_URL+"web-services/mobile-url-go-new/dmr/bank-list"

        /**
         * This group nests under "aeps/" and then under transaction, settlement or banks. Two of
         * its entries both end in "initiate" but sit under different parents.
         */
        val initiate=BASE_URL+"web-services/mobile-url-go-new/aeps/transaction/initiate"
        val settlement_list=BASE_URL+"web-services/mobile-url-go-new/aeps/settlement/list"
        val bank_list=BASE_URL+"web-services/mobile-url-go-new/aeps/banks/list"
        val create_new=BASE_URL+"web-services/mobile-url-go-new/aeps/banks/create-new"
        val master_banks=BASE_URL+"web-services/mobile-url-go-new/aeps/banks/master-banks"
        val select_to_initiate=BASE_URL+"web-services/mobile-url-go-new/aeps/settlement/select-to-initiate"
        val settlement_initiate=BASE_URL+"web-services/mobile-url-go-new/aeps/settlement/initiate"

        val paytm_types=BASE_URL+"web-services/mobile-url-go-new/paytm-types"
        val paytm=BASE_URL+"web-services/mobile-url-go-new/paytm"

        /**
         * These three and circle_list share the "offers/" sub-path. check_operator and the earlier
         * check_offer do not use it.
         */
        val check_offer_view=BASE_URL+"web-services/mobile-url-go-new/offers/check-offer-view"
        val check_offer_info=BASE_URL+"web-services/mobile-url-go-new/offers/check-offer-info"
        val check_offer_plan=BASE_URL+"web-services/mobile-url-go-new/offers/check-offer-plan"
        val circle_list=BASE_URL+"web-services/mobile-url-go-new/offers/circle-list"
        val check_operator=BASE_URL+"web-services/mobile-url-go-new/check-operator"

        /**
         * This starts as null, and any code that reaches ApiInfo can replace it. Readers must
         * null-check it and cannot assume who set it last.
         */
        var dialog: Dialog? = null
    }
}
