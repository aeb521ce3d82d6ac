/*
 * Checks the report screens against transactions made in the same test through dashboard helpers.
 * It covers the recharge report with share and dispute, recharge search, status check, ledger,
 * stock and purchase reports, commissions, the AEPS lists and the empty state. Amounts are traced
 * from WB1001's ₹ 5000.00 wallet, or from ₹ 6000.00 when dashboardAfterPurchase first has
 * distributor WB1000 send 1000. The lists show the latest transaction as row 0. Transaction
 * numbers come from the server's record of recharges, indexed in the order the recharges were
 * made.
 */
package com.torrelin.user.wellborngroup

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.wellborngroup.Activities.Home.CheckStatusActivity
import com.torrelin.user.wellborngroup.Activities.Home.RechargeDetailsActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.StockReportActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ReportsTest : AppTest() {
    /**
     * Reads several text views of one row, in the order of the ids given.
     */
    private fun View.texts(vararg ids: Int) = ids.map { text(it) }

    /** WB1000 moves 1000 to WB1001, who is then logged in on his dashboard. */
    private fun dashboardAfterPurchase(): DashboardActivity {
        val distributor = logIn("WB1000", "dist@123")
        // 9876543210 is Ravi Kumar's mobile, and he is WB1001, so his wallet goes from 5000.00 to
        // 6000.00. Logging the distributor out lets logIn switch back to him.
        distributor.transfer("9876543210", "1000", "Ravi Kumar")
        distributor.click(R.id.btn_logout_link)
        return logIn()
    }

    @Test
    fun rechargeReportListsRechargesSharesAndDisputes() {
        val d = logIn()
        d.recharge("9123456780", "20")
        d.recharge("9876543210", "10")
        val report = d.open(R.id.btn_rech_list_link, RechargeReportActivity::class.java)
        // The second recharge, 10 on 9876543210, tops the report: opening 4980.00 is 5000 − 20,
        // and closing 4970.00 is 4980 − 10.
        val txn = server.recharges[1].txnNo
        val row = report.waitForRows(2)[0]
        assertEquals(listOf("TXNID -$txn", "9876543210", "Airtel", "₹ 10.00", "₹ 4980.00", "₹ 4970.00", "WB1001(Ravi Kumar)", "Success"),
            row.texts(R.id.txt_txn_id, R.id.txt_rech_no, R.id.txt_opr_name, R.id.txt_rech_amt, R.id.txt_opening,
                R.id.txt_closing, R.id.txt_account, R.id.txt_status))
        // Success shows both as the green text colour and as the check icon set as the status
        // image's background.
        assertEquals(report.getColor(R.color.green_700), row.findViewById<TextView>(R.id.txt_status).currentTextColor)
        assertEquals(R.drawable.ic_check_circle_black_24dp, shadowOf(row.findViewById<View>(R.id.img_status).background).createdFromResId)

        row.findViewById<View>(R.id.img_share).performClick()
        // The share button starts a chooser, so the send intent is the one wrapped in the
        // chooser's EXTRA_INTENT.
        val share = shadowOf(report).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("TXNID : $txn\nNumber : 9876543210"))

        row.findViewById<View>(R.id.btn_dispute).performClick()
        val details = next(report, RechargeDetailsActivity::class.java)
        assertEquals(listOf("TXNID -$txn", "9876543210", "₹ 10.00", "Success"),
            listOf(R.id.txt_txn_id, R.id.txt_rech_no, R.id.txt_rech_amt, R.id.txt_status).map { details.text(it) })
        // The dispute needs a message. Once it is sent, the details screen finishes and a toast
        // names a new ticket and the transaction.
        details.click(R.id.btn_submit_link)
        waitForToast("Please Enter Message !")
        details.type(R.id.edt_message, "Recharge not received")
        details.click(R.id.btn_submit_link)
        waitFor("ticket raised") { details.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("Ticket TK\\d+ raised for $txn")))
    }

    @Test
    fun rechargeSearchListsTheNumbersRechargesOrTheServersMessage() {
        val d = logIn()
        d.recharge("9123456780", "20")
        d.recharge("9876543210", "10")
        val search = d.open(R.id.btn_rch_search_link, RechargeSearchActivity::class.java)
        search.type(R.id.edt_number, "9123456780")
        search.click(R.id.btn_search_link)
        // Only the 20 recharge matches 9123456780; the 10 on the other number is left out.
        assertEquals(listOf("9123456780", "₹ 20.00"), search.waitForRows(1)[0].texts(R.id.txt_rech_no, R.id.txt_rech_amt))
        server.stop()
        // With the server down, the search shows the error toast and empties the list instead of
        // keeping the earlier row.
        search.click(R.id.btn_search_link)
        waitForToast("Error !!")
        assertEquals(0, search.rows().size)
        server.start(port)
        search.type(R.id.edt_number, "9000000000")
        search.click(R.id.btn_search_link)
        // A number with no recharges gets the server's message in a popup and no rows.
        waitForPopup(R.id.txt_message, "No Recharge Found for 9000000000")
        assertEquals(0, search.rows().size)
    }

    @Test
    fun checkStatusShowsARechargesStatusOrTheServersMessage() {
        val d = logIn()
        d.recharge("9876543210", "10")
        val check = d.open(R.id.btn_check_status_link, CheckStatusActivity::class.java)
        // This is the only recharge in the test, hence index 0.
        val txn = server.recharges[0].txnNo
        check.type(R.id.edt_txn_no, txn)
        check.click(R.id.btn_check_link)
        val popup = waitForPopup(R.id.txt_no, "TXNO: $txn")
        assertEquals("SUCCESS", popup.text(R.id.txt_status))
        // The info line shows the amount without the rupee sign, followed by the mobile.
        assertEquals("Amount : 10.00 , Recharge Mobile : 9876543210", popup.text(R.id.txt_info))
        check.type(R.id.edt_txn_no, "T999")
        check.click(R.id.btn_check_link)
        // The unknown number T999 gets a popup instead of status details.
        waitForPopup(R.id.txt_message, "Transaction Not Found")
    }

    @Test
    fun ledgerHasARowPerBalanceChangeWithTheBalanceAfter() {
        val d = dashboardAfterPurchase()
        d.recharge("9876543210", "10")
        d.transfer("9123456780", "200", "Anil Sharma")
        // Three balance changes give three rows, latest first: 5000 + 1000 = 6000, 6000 − 10 =
        // 5990, 5990 − 200 = 5790. Each row holds the balance after its change.
        val rows = d.open(R.id.btn_ledger_report_link, LedgerReportActivity::class.java).waitForRows(3)
        assertEquals(listOf(
            listOf("Stock Transfer", "Anil Sharma", "₹ 0.00", "₹ 200.00", "₹ 5790.00"),
            listOf("Recharge", "Airtel", "₹ 0.00", "₹ 10.00", "₹ 5990.00"),
            listOf("Stock Received", "Suresh Distributors", "₹ 1000.00", "₹ 0.00", "₹ 6000.00")),
            rows.map { it.texts(R.id.txt_head, R.id.txt_from, R.id.txt_in, R.id.txt_out, R.id.txt_bal) })
    }

    @Test
    fun stockReportListsTransfersMadeAndReceivedAndPurchasesTheReceived() {
        val d = dashboardAfterPurchase()
        d.transfer("9123456780", "200", "Anil Sharma")
        // The stock report holds both directions, latest first; the purchase report below keeps
        // only the received transfer.
        val stock = d.open(R.id.btn_stock_report_link, StockReportActivity::class.java).waitForRows(2)
        assertEquals(listOf(listOf("Transferred to Anil Sharma", "WB1002", "₹ 200.00"),
            listOf("Received from Suresh Distributors", "WB1000", "₹ 1000.00")),
            stock.map { it.texts(R.id.txt_head, R.id.txt_accno, R.id.txt_stock) })
        val purchase = d.open(R.id.btn_purchase_report_link, MyPuchaseActivity::class.java).waitForRows(1)
        assertEquals(listOf("Received from Suresh Distributors", "WB1000", "₹ 1000.00"),
            purchase[0].texts(R.id.txt_head, R.id.txt_accno, R.id.txt_stock))
    }

    @Test
    fun commissionListsEveryOperatorsCommission() {
        // There are nine commission rows; the first and fourth are checked for amount, operator
        // and category.
        val rows = logIn().open(R.id.btn_commission_list_link, MyCommissionActivity::class.java).waitForRows(9)
        assertEquals(listOf("₹ 2.50", "Airtel", "prepaid"), rows[0].texts(R.id.txt_comm, R.id.txt_operator, R.id.txt_category))
        assertEquals(listOf("₹ 3.50", "Tata Play", "DTH"), rows[3].texts(R.id.txt_comm, R.id.txt_operator, R.id.txt_category))
    }

    @Test
    fun aepsListsSettlementBanksAndSettlements() {
        val aeps = logIn().open(R.id.btn_aeps_link, AEPSActivity::class.java)
        // The AEPS screen has two lists, so each read names its list: one settlement bank, then
        // two settlements in the order shown.
        assertEquals(listOf("Ravi Kumar", "30112233445", "SBIN0000691"),
            aeps.waitForRows(1, R.id.rv_banks)[0].texts(R.id.txt_acc_name, R.id.txt_accno, R.id.txt_ifsc))
        assertEquals(listOf(listOf("2026-11-02 11:20:05", "State Bank of India", "IMPS", "Success"),
            listOf("2026-11-20 16:45:10", "State Bank of India", "NEFT", "Pending")),
            aeps.waitForRows(2, R.id.rv_settlements).map { it.texts(R.id.txt_date, R.id.txt_bank, R.id.txt_mode, R.id.txt_status) })
    }

    @Test
    fun emptyReportsSayNoRecordFound() {
        val d = logIn()
        // Each report is opened right after login with no transaction made in the test, and each
        // is expected to show the No Record Found popup.
        for ((button, screen) in listOf(R.id.btn_rech_list_link to RechargeReportActivity::class.java,
                R.id.btn_ledger_report_link to LedgerReportActivity::class.java,
                R.id.btn_stock_report_link to StockReportActivity::class.java,
                R.id.btn_purchase_report_link to MyPuchaseActivity::class.java))
            assertEquals("No Record Found", popupOn(d.open(button, screen)).message())
    }
}
