/*
 * Robolectric tests for the money transfer flow: customer search and registration, beneficiaries,
 * transfers, DMR stock sending and the two DMR reports. The private helpers chain screens:
 * searchCustomer submits a mobile, openBeneficiaries goes on through customer details to the
 * beneficiary list, openTransfer opens the first beneficiary, pay fills the amount dialog, and
 * sendDmrStock fills the stock form. Each helper returns the screen for the next step without
 * submitting the final action, so each test chooses which outcome to check.
 */
package com.torrelin.user.wellborngroup

import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.AddBenefiaryActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.BeneficiaryListActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrCusDetailsActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrStockTransferReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrTransferActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.wellborngroup.Activities.Login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DmrTest : AppTest() {
    private val customer = "9988776655" // seeded DMR customer Mohan Lal, beneficiary Sita Devi

    /**
     * The search is only clicked here; the caller decides whether to expect a toast, the details
     * screen or the register button.
     */
    private fun searchCustomer(dashboard: DashboardActivity, mobile: String): DmrMobileActivity {
        dashboard.click(R.id.btnDmr)
        val dmr = next(dashboard, DmrMobileActivity::class.java)
        dmr.type(R.id.edt_mobile, mobile)
        dmr.click(R.id.btn_search_link)
        return dmr
    }

    private fun openBeneficiaries(dashboard: DashboardActivity): BeneficiaryListActivity {
        val details = next(searchCustomer(dashboard, customer), DmrCusDetailsActivity::class.java)
        details.click(R.id.btn_search_link)
        return next(details, BeneficiaryListActivity::class.java)
    }

    private fun openTransfer(dashboard: DashboardActivity): DmrTransferActivity {
        val list = openBeneficiaries(dashboard)
        list.waitForRows(1)[0].findViewById<View>(R.id.btn_view).performClick()
        return next(list, DmrTransferActivity::class.java)
    }

    /** The amount dialog filled in: its button pays. */
    private fun pay(transfer: DmrTransferActivity, amount: String): View {
        // The OK button is returned unclicked so the caller can wrap the click in dialogAfter or
        // expect a toast instead.
        val dialog = dialogAfter { transfer.click(R.id.btn_transfer_link) }
        dialog.findViewById<EditText>(R.id.edt_amount).setText(amount)
        return dialog.findViewById(R.id.btn_ok)
    }

    private fun sendDmrStock(dashboard: DashboardActivity, mobile: String, amount: String): SendDmrStockActivity {
        dashboard.click(R.id.btn_dmr_transfer_link)
        val send = next(dashboard, SendDmrStockActivity::class.java)
        send.type(R.id.edt_mobile, mobile)
        send.type(R.id.edt_amount, amount)
        return send
    }

    @Test
    fun customerSearchShowsKnownOneAndRegistersUnknownOne() {
        val dashboard = logIn()
        val short = searchCustomer(dashboard, "99887")
        assertEquals("Please Enter 10 Digit Mobile Number !", ShadowToast.getTextOfLatestToast())

        short.type(R.id.edt_mobile, customer)
        short.click(R.id.btn_search_link)
        val known = next(short, DmrCusDetailsActivity::class.java)
        assertEquals("Mohan Lal", known.text(R.id.txt_name))
        assertEquals("₹25000.00", known.text(R.id.txt_amount))

        val dmr = searchCustomer(dashboard, "9811122233")
        waitFor("register button") { dmr.findViewById<View>(R.id.btn_register_link).visibility == View.VISIBLE }
        dmr.type(R.id.edt_name, "Gita Rani")
        val otp = dialogAfter { dmr.click(R.id.btn_register_link) }
        enterOtp(otp, smsCode("9811122233"))
        val details = next(dmr, DmrCusDetailsActivity::class.java)
        assertEquals("Gita Rani", details.text(R.id.txt_name))
        assertEquals("₹25000.00", details.text(R.id.txt_amount))
    }

    @Test
    fun beneficiaryIsAddedWithBankFromListOrDialogAfterOtp() {
        val list = openBeneficiaries(logIn())
        assertEquals("Sita Devi", list.waitForRows(1)[0].text(R.id.txt_name))
        server.stop()
        list.click(R.id.btn_add_link)
        next(list, AddBenefiaryActivity::class.java).type(R.id.et_bank, "pun") // no bank list to filter
        server.start(port)
        list.click(R.id.btn_add_link)
        val add = next(list, AddBenefiaryActivity::class.java)
        val banks = add.findViewById<RecyclerView>(R.id.RecyclerView)
        waitFor("bank list") { banks.adapter?.itemCount == 3 }
        add.findViewById<EditText>(R.id.et_bank).requestFocus()
        add.type(R.id.et_bank, "pun")
        add.waitForRows(1)[0].findViewById<View>(R.id.tv_bank).performClick()
        assertEquals("Punjab National Bank", add.text(R.id.et_bank))
        assertEquals("PUNB0244200", add.text(R.id.edt_ifsc))
        assertEquals(View.GONE, banks.visibility)

        add.pick(R.id.txt_bank, "STATE BANK OF INDIA")
        assertEquals("STATE BANK OF INDIA", add.text(R.id.txt_bank))
        assertEquals("SBIN0000001", add.text(R.id.edt_ifsc))

        add.click(R.id.btn_submit_link)
        assertEquals("Please Enter Name !", ShadowToast.getTextOfLatestToast())
        add.type(R.id.edt_name, "Ramesh Gupta")
        add.click(R.id.btn_submit_link)
        assertEquals("Please Enter Account Number !", ShadowToast.getTextOfLatestToast())
        add.type(R.id.edt_account_no, "50100200300")
        val otp = dialogAfter { add.click(R.id.btn_submit_link) }
        val again = dialogAfter { enterOtp(otp, "000000") }
        assertEquals(null, shadowOf(add).peekNextStartedActivity())
        enterOtp(again, smsCode(customer))
        val updated = next(add, BeneficiaryListActivity::class.java)
        val added = updated.waitForRows(2)[1]
        assertEquals("Ramesh Gupta", added.text(R.id.txt_name))
        assertEquals("STATE BANK OF INDIA", added.text(R.id.txt_bank))
        assertEquals("50100200300", added.text(R.id.txt_accno))
    }

    @Test
    fun transferVerifiesPaysFromWalletAndLimitAndDeletes() {
        val dashboard = logIn()
        val transfer = openTransfer(dashboard)
        assertEquals("Sita Devi", transfer.text(R.id.txt_name))
        assertEquals(" Sita Devi", dialogAfter { transfer.click(R.id.btn_verify_link) }.message())

        pay(transfer, "5000").performClick()
        waitForToast("Insufficient DMR Balance")
        val ok = pay(transfer, "1000")
        val paid = dialogAfter { ok.performClick() }.message()
        assertTrue(paid, paid.startsWith(" ₹1000.00 sent to Sita Devi, Bank Ref IMPS"))

        enterOtp(dialogAfter { transfer.click(R.id.btn_delete_link) }, smsCode(customer))
        waitForToast("Beneficiary deleted successfully")
        transfer.onBackPressed()
        val list = next(transfer, BeneficiaryListActivity::class.java)
        assertEquals("No Record Found", popupOn(list).message())
        assertEquals(0, list.findViewById<RecyclerView>(R.id.RecyclerView).adapter!!.itemCount)

        val home = launch(DashboardActivity::class.java)
        waitFor("DMR wallet") { home.text(R.id.tvDMRWalletBal) == "₹ 2000.00" }
        val details = next(searchCustomer(home, customer), DmrCusDetailsActivity::class.java)
        assertEquals("₹24000.00", details.text(R.id.txt_amount))
    }

    @Test
    fun dmrStockGoesOnlyToOwnMember() {
        val dashboard = logIn()
        val refused = sendDmrStock(dashboard, "9000000001", "100")
        assertEquals("Not Your Member", dialogAfter { refused.click(R.id.btn_transfer_link) }.message())
        val send = sendDmrStock(dashboard, "9123456780", "500")
        val done = dialogAfter { send.click(R.id.btn_transfer_link) }
        assertEquals("₹500.00 DMR stock transferred to Anil Sharma", done.message())
        done.findViewById<View>(R.id.btn_ok).performClick()
        val home = next(send, DashboardActivity::class.java)
        waitFor("his DMR wallet") { home.text(R.id.tvDMRWalletBal) == "₹ 2500.00" }
        home.click(R.id.btn_logout_link)
        val member = logIn("WB1002", "member@123", next(home, Login::class.java))
        waitFor("member's DMR wallet") { member.text(R.id.tvDMRWalletBal) == "₹ 600.00" }
    }

    @Test
    fun dmrReportsListTransfersOrSayNoRecord() {
        val dashboard = logIn()
        dashboard.click(R.id.btn_dmr_report_link)
        assertEquals("No Record Found", popupOn(next(dashboard, DmrReportActivity::class.java)).message())
        dashboard.click(R.id.btn_dmr_stock_report_link)
        assertEquals("No Record Found", popupOn(next(dashboard, DmrStockTransferReportActivity::class.java)).message())

        val ok = pay(openTransfer(dashboard), "1000")
        dialogAfter { ok.performClick() }
        val send = sendDmrStock(dashboard, "9123456780", "500")
        dialogAfter { send.click(R.id.btn_transfer_link) }

        dashboard.click(R.id.btn_dmr_report_link)
        val money = next(dashboard, DmrReportActivity::class.java).waitForRows(1)[0]
        assertEquals("Sita Devi", money.text(R.id.txt_head))
        assertEquals("₹ 1000.00", money.text(R.id.txt_stock))
        assertEquals(customer, money.text(R.id.txt_mobile))
        assertTrue(money.text(R.id.txt_successid).startsWith("IMPS"))
        dashboard.click(R.id.btn_dmr_stock_report_link)
        val stock = next(dashboard, DmrStockTransferReportActivity::class.java).waitForRows(1)[0]
        assertEquals("Anil Sharma", stock.text(R.id.txt_head))
        assertEquals("WB1002", stock.text(R.id.txt_accno))
        assertEquals("₹ 500.00", stock.text(R.id.txt_stock))
    }
}
