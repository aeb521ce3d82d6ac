package com.torrelin.user.wellborngroup

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import android.widget.TextView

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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class DmrTest : AppTest() {
    private val customer = "9988776655" // seeded DMR customer Mohan Lal, beneficiary Sita Devi

    private fun login(user: String = "WB1001", pass: String = "pass@123", login: Login = launch(Login::class.java)): DashboardActivity {
        login.type(R.id.edt_userid, user)
        login.type(R.id.edt_password, pass)
        login.click(R.id.btn_login)
        waitFor("login") { login.isFinishing }
        return next(login, DashboardActivity::class.java)
    }

    private fun <T : Activity> nextWhenStarted(from: Activity, cls: Class<T>): T {
        waitFor("${cls.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from, cls)
    }

    /** Runs the action and returns the AlertDialog (OTP, amount or popup) that it led to. */
    private fun dialogAfter(action: () -> Unit): AlertDialog {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        action()
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** The popup that a screen opened on its own (its list is empty). */
    private fun popupOn(activity: Activity): AlertDialog {
        fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
        waitFor("a popup") { ShadowAlertDialog.getLatestAlertDialog()?.let { owner(it.context) === activity } == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun AlertDialog.message() = findViewById<TextView>(R.id.txt_message).text.toString()

    private fun enterOtp(dialog: AlertDialog, otp: String) {
        (shadowOf(dialog).view as EditText).setText(otp)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun lastOtp(mobile: String) = server.sms[mobile]!!.takeLast(6)

    private fun rows(activity: Activity, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.RecyclerView)
        waitFor("$count rows") { list.adapter?.itemCount == count && list.childCount == count }
        return list
    }

    private fun searchCustomer(dashboard: DashboardActivity, mobile: String): DmrMobileActivity {
        dashboard.click(R.id.btnDmr)
        val dmr = next(dashboard, DmrMobileActivity::class.java)
        dmr.type(R.id.edt_mobile, mobile)
        dmr.click(R.id.btn_search_link)
        return dmr
    }

    private fun openBeneficiaries(dashboard: DashboardActivity): BeneficiaryListActivity {
        val details = nextWhenStarted(searchCustomer(dashboard, customer), DmrCusDetailsActivity::class.java)
        details.click(R.id.btn_search_link)
        return next(details, BeneficiaryListActivity::class.java)
    }

    private fun openTransfer(dashboard: DashboardActivity): DmrTransferActivity {
        val list = openBeneficiaries(dashboard)
        rows(list, 1).getChildAt(0).findViewById<View>(R.id.btn_view).performClick()
        return next(list, DmrTransferActivity::class.java)
    }

    /** The amount dialog filled in: its button pays. */
    private fun pay(transfer: DmrTransferActivity, amount: String): View {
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
        val dashboard = login()
        val short = searchCustomer(dashboard, "99887")
        assertEquals("Please Enter 10 Digit Mobile Number !", ShadowToast.getTextOfLatestToast())

        short.type(R.id.edt_mobile, customer)
        short.click(R.id.btn_search_link)
        val known = nextWhenStarted(short, DmrCusDetailsActivity::class.java)
        assertEquals("Mohan Lal", known.text(R.id.txt_name))
        assertEquals("₹25000.00", known.text(R.id.txt_amount))

        val dmr = searchCustomer(dashboard, "9811122233")
        waitFor("register button") { dmr.findViewById<View>(R.id.btn_register_link).visibility == View.VISIBLE }
        dmr.type(R.id.edt_name, "Gita Rani")
        val otp = dialogAfter { dmr.click(R.id.btn_register_link) }
        enterOtp(otp, lastOtp("9811122233"))
        val details = nextWhenStarted(dmr, DmrCusDetailsActivity::class.java)
        assertEquals("Gita Rani", details.text(R.id.txt_name))
        assertEquals("₹25000.00", details.text(R.id.txt_amount))
    }

    @Test
    fun beneficiaryIsAddedWithBankFromListOrDialogAfterOtp() {
        val list = openBeneficiaries(login())
        assertEquals("Sita Devi", rows(list, 1).getChildAt(0).text(R.id.txt_name))
        list.click(R.id.btn_add_link)
        val add = next(list, AddBenefiaryActivity::class.java)
        val banks = add.findViewById<RecyclerView>(R.id.RecyclerView)
        waitFor("bank list") { banks.adapter?.itemCount == 3 }
        add.findViewById<EditText>(R.id.et_bank).requestFocus()
        add.type(R.id.et_bank, "pun")
        rows(add, 1).getChildAt(0).findViewById<View>(R.id.tv_bank).performClick()
        assertEquals("Punjab National Bank", add.text(R.id.et_bank))
        assertEquals("PUNB0244200", add.text(R.id.edt_ifsc))
        assertEquals(View.GONE, banks.visibility)

        shadowOf(dialogAfter { add.click(R.id.txt_bank) }).clickOnItem(10)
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
        enterOtp(again, lastOtp(customer))
        val updated = nextWhenStarted(add, BeneficiaryListActivity::class.java)
        val added = rows(updated, 2).getChildAt(1)
        assertEquals("Ramesh Gupta", added.text(R.id.txt_name))
        assertEquals("STATE BANK OF INDIA", added.text(R.id.txt_bank))
        assertEquals("50100200300", added.text(R.id.txt_accno))
    }

    @Test
    fun transferVerifiesPaysFromWalletAndLimitAndDeletes() {
        val dashboard = login()
        val transfer = openTransfer(dashboard)
        assertEquals("Sita Devi", transfer.text(R.id.txt_name))
        assertEquals(" Sita Devi", dialogAfter { transfer.click(R.id.btn_verify_link) }.message())

        pay(transfer, "5000").performClick()
        waitForToast("Insufficient DMR Balance")
        val ok = pay(transfer, "1000")
        val paid = dialogAfter { ok.performClick() }.message()
        assertTrue(paid, paid.startsWith(" ₹1000.00 sent to Sita Devi, Bank Ref IMPS"))

        enterOtp(dialogAfter { transfer.click(R.id.btn_delete_link) }, lastOtp(customer))
        waitForToast("Beneficiary deleted successfully")
        transfer.onBackPressed()
        val list = next(transfer, BeneficiaryListActivity::class.java)
        assertEquals("No Record Found", popupOn(list).message())
        assertEquals(0, list.findViewById<RecyclerView>(R.id.RecyclerView).adapter!!.itemCount)

        val home = launch(DashboardActivity::class.java)
        waitFor("DMR wallet") { home.text(R.id.tvDMRWalletBal) == "₹ 2000.00" }
        val details = nextWhenStarted(searchCustomer(home, customer), DmrCusDetailsActivity::class.java)
        assertEquals("₹24000.00", details.text(R.id.txt_amount))
    }

    @Test
    fun dmrStockGoesOnlyToOwnMember() {
        val dashboard = login()
        val refused = sendDmrStock(dashboard, "9000000001", "100")
        assertEquals("Not Your Member", dialogAfter { refused.click(R.id.btn_transfer_link) }.message())
        val send = sendDmrStock(dashboard, "9123456780", "500")
        val done = dialogAfter { send.click(R.id.btn_transfer_link) }
        assertEquals("₹500.00 DMR stock transferred to Anil Sharma", done.message())
        done.findViewById<View>(R.id.btn_ok).performClick()
        val home = next(send, DashboardActivity::class.java)
        waitFor("his DMR wallet") { home.text(R.id.tvDMRWalletBal) == "₹ 2500.00" }
        home.click(R.id.btn_logout_link)
        val member = login("WB1002", "member@123", next(home, Login::class.java))
        waitFor("member's DMR wallet") { member.text(R.id.tvDMRWalletBal) == "₹ 600.00" }
    }

    @Test
    fun dmrReportsListTransfersOrSayNoRecord() {
        val dashboard = login()
        dashboard.click(R.id.btn_dmr_report_link)
        assertEquals("No Record Found", popupOn(next(dashboard, DmrReportActivity::class.java)).message())
        dashboard.click(R.id.btn_dmr_stock_report_link)
        assertEquals("No Record Found", popupOn(next(dashboard, DmrStockTransferReportActivity::class.java)).message())

        val ok = pay(openTransfer(dashboard), "1000")
        dialogAfter { ok.performClick() }
        val send = sendDmrStock(dashboard, "9123456780", "500")
        dialogAfter { send.click(R.id.btn_transfer_link) }

        dashboard.click(R.id.btn_dmr_report_link)
        val money = rows(next(dashboard, DmrReportActivity::class.java), 1).getChildAt(0)
        assertEquals("Sita Devi", money.text(R.id.txt_head))
        assertEquals("₹ 1000.00", money.text(R.id.txt_stock))
        assertEquals(customer, money.text(R.id.txt_mobile))
        assertTrue(money.text(R.id.txt_successid).startsWith("IMPS"))
        dashboard.click(R.id.btn_dmr_stock_report_link)
        val stock = rows(next(dashboard, DmrStockTransferReportActivity::class.java), 1).getChildAt(0)
        assertEquals("Anil Sharma", stock.text(R.id.txt_head))
        assertEquals("WB1002", stock.text(R.id.txt_accno))
        assertEquals("₹ 500.00", stock.text(R.id.txt_stock))
    }
}
