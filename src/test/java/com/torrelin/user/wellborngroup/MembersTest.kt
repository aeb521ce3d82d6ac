/*
 * Drives member management from WB1001's dashboard: adding a member, the user list, stock
 * transfers to members and their refusals, payment requests to a bank, and the add-money gateway
 * page. Each test opens its screen from a dashboard button and feeds one field at a time, checking
 * the toast or popup each gap gives in the order the form checks them. The user starts at a ₹
 * 5000.00 wallet and member Anil Sharma at ₹ 500.00 stock. The add-money test swaps in a WebView
 * shadow that really posts the form, so the gateway page's text can be read.
 */
package com.torrelin.user.wellborngroup

import android.view.View
import android.webkit.WebView

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.AddMemberActivity
import com.torrelin.user.wellborngroup.Activities.Home.PaymentrequestActivity
import com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity.AddStockMoney
import com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity.PaytmWebView
import com.torrelin.user.wellborngroup.Activities.Home.Reports.UserListActivity
import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity

import java.net.HttpURLConnection
import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

class MembersTest : AppTest() {
    @Test
    fun addMemberPicksDesignationAndTheMemberShowsInUserList() {
        val d = logIn()
        val add = d.open(R.id.btn_add_account, AddMemberActivity::class.java)
        // The list compared is what pick returns for the designation picker, so the choices must
        // be exactly Distributor and Retailer; the chosen one then shows in the field.
        assertEquals(listOf("Distributor", "Retailer"), add.pick(R.id.txt_designation, "Retailer"))
        assertEquals("Retailer", add.text(R.id.txt_designation))
        add.click(R.id.btn_submit_link)
        // Name is checked before mobile, so with both empty only the name toast appears.
        waitForToast("Please Enter Name !")
        add.type(R.id.edt_name, "Sunil Verma")
        add.click(R.id.btn_submit_link)
        waitForToast("Please Enter Mobile Number !")

        add.type(R.id.edt_mobile, "9000000009")
        add.click(R.id.btn_submit_link)
        // A new number creates the member under the next username, WB1003, which follows Anil
        // Sharma's WB1002 in the user list.
        waitForPopup(R.id.txt_head, "Member Sunil Verma added with username WB1003")
        // 9123456780 is Anil Sharma's number, so the same form now fails as a duplicate.
        add.type(R.id.edt_mobile, "9123456780")
        add.click(R.id.btn_submit_link)
        waitForPopup(R.id.txt_head, "Mobile Number Already Registered")

        val list = d.open(R.id.btn_userlist_link, UserListActivity::class.java)
        // After the add the list holds two rows, and the new member is the second one.
        assertEquals("Sunil Verma", list.waitForRows(2)[1].text(R.id.txt_name))
    }

    @Test
    fun userListShowsMembersWithTheirWallets() {
        val row = logIn().open(R.id.btn_userlist_link, UserListActivity::class.java).waitForRows(1)[0]
        // Columns in order are name, username, designation, mobile, stock wallet and DMR wallet,
        // with each money value shown with the rupee sign and two decimals.
        assertEquals(listOf("Anil Sharma", "WB1002", "Retailer", "9123456780", "₹ 500.00", "₹ 100.00"),
            listOf(R.id.txt_name, R.id.txt_username, R.id.txt_type, R.id.txt_mobile, R.id.txt_stock, R.id.txt_dmr)
                .map { row.text(it) })
    }

    @Test
    fun stockTransferFromMemberCardMovesStock() {
        val st = logIn().open(R.id.btn_stock_transfer_link, StockTransferActivity::class.java)
        st.waitForRows(1)
        // The search filters the loaded rows as text is typed: mohan matches nobody, while ANIL
        // matches Anil Sharma despite the different case.
        st.type(R.id.edt_search, "mohan")
        assertEquals(0, st.rows().size)
        st.type(R.id.edt_search, "ANIL")
        // The card's link button must handle the click. As the next assert shows, the click closes
        // this list and starts a new StockTransferActivity with the member's mobile already filled
        // in.
        assertTrue(st.rows()[0].findViewById<View>(R.id.btn_link).performClick())
        assertTrue(st.isFinishing)
        val st2 = next(st, StockTransferActivity::class.java)
        assertEquals("9123456780", st2.text(R.id.edt_mobile))

        st2.type(R.id.edt_amount, "200")
        st2.click(R.id.btn_transfer_link)
        // Pressing OK on the success popup leads to the dashboard, where the wallet drops from
        // 5000.00 by 200 to 4800.00.
        waitForPopup(R.id.txt_message, "₹ 200.00 transferred to Anil Sharma").findViewById<View>(R.id.btn_ok).performClick()
        val d = next(st2, DashboardActivity::class.java)
        waitFor("wallet after transfer") { d.text(R.id.tvWalletBal) == "₹ 4800.00" }
        val list = d.open(R.id.btn_userlist_link, UserListActivity::class.java)
        // Anil Sharma's stock goes from 500.00 by 200 to 700.00.
        assertEquals("₹ 700.00", list.waitForRows(1)[0].text(R.id.txt_stock))
    }

    @Test
    fun stockTransferRefusesEmptyFieldsOthersMembersAndMoreThanTheBalance() {
        val st = logIn().open(R.id.btn_stock_transfer_link, StockTransferActivity::class.java)
        // The checks run in order: mobile, then amount, then membership, then balance. Each step
        // supplies just enough to reach the next check.
        st.click(R.id.btn_transfer_link)
        waitForToast("Please Enter Mobile Number !")
        st.type(R.id.edt_mobile, "9000000001")
        st.click(R.id.btn_transfer_link)
        waitForToast("Please Enter Amount !")
        st.type(R.id.edt_amount, "100")
        st.click(R.id.btn_transfer_link)
        // 9000000001 belongs to no member of WB1001, so the popup names membership rather than the
        // amount.
        waitForPopup(R.id.txt_message, "This mobile is not your member")
        st.type(R.id.edt_mobile, "9123456780")
        // 5000.01 is one paisa over the 5000.00 wallet, and that smallest step over is already
        // refused.
        st.type(R.id.edt_amount, "5000.01")
        st.click(R.id.btn_transfer_link)
        waitForPopup(R.id.txt_message, "Insufficient Balance")
    }

    @Test
    fun paymentRequestPicksBankAndIsKeptPending() {
        val pay = logIn().open(R.id.btn_payment_request, PaymentrequestActivity::class.java)
        pay.click(R.id.btn_submit_link)
        waitForToast("Please Select Bank !")
        // Each bank option reads as the bank's name and account number; the ICICI one is chosen.
        assertEquals(listOf("HDFC Bank - 50200011223344", "ICICI Bank - 000405112233"), pay.pick(R.id.txt_bank, "ICICI Bank - 000405112233"))
        pay.type(R.id.edt_amount, "1000")
        pay.click(R.id.btn_submit_link)
        // With the bank and amount set, the reference number is the next field the form checks.
        waitForToast("Please Enter Reference No. !")
        pay.type(R.id.edt_ref_no, "UTR778899")
        pay.click(R.id.btn_submit_link)
        val popup = waitForPopup(R.id.txt_message, "Payment request UTR778899 received, status Pending")
        // The popup repeats the amount exactly as typed, without currency formatting.
        assertEquals("1000", popup.text(R.id.txt_amount))
    }

    /** A WebView that loads what postUrl posts, as a phone's would. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        /**
         * Holds the text of the response to the last postUrl call. It stays empty if postUrl is
         * never called, which makes every contains check in the test fail.
         */
        var page = ""

        @Implementation
        fun postUrl(url: String, postData: ByteArray) {
            // Sends postData as the body of a real HTTP POST on the calling thread and keeps the
            // whole response, so the page can be inspected without any rendering.
            val c = URL(url).openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { it.write(postData) }
            page = c.inputStream.bufferedReader().readText()
        }
    }

    @Test
    @Config(shadows = [PostingWebView::class])
    fun addMoneyOpensTheUnpaidGatewayPageAndTheWalletStays() {
        val d = logIn()
        d.click(R.id.tv_addMoneyNew)
        // Reads the intent that the tv_addMoneyNew button started, without launching it. The
        // tv_addMoney button is then used to get a running AddStockMoney.
        assertEquals(AddStockMoney::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
        val add = d.open(R.id.tv_addMoney, AddStockMoney::class.java)
        assertEquals(listOf("UPI", "Debit Card"), add.pick(R.id.txt_type, "UPI"))
        add.click(R.id.btn_add_money)
        waitForToast("Please Enter Amount !")
        add.type(R.id.edt_amount, "100")
        val web = add.open(R.id.btn_add_money, PaytmWebView::class.java)
        val page = Shadow.extract<PostingWebView>(web.findViewById(R.id.paytm_webview)).page
        // Each line must appear in the posted page. The page is passed as the failure message, so
        // a miss prints the whole page.
        for (shown in listOf("Amount: ₹ 100", "Type: UPI", "User: WB1001 (Ravi Kumar)", "Payment not completed"))
            assertTrue(page, page.contains(shown))

        val back = web.open(R.id.btn_go_back, DashboardActivity::class.java)
        // Back on the dashboard the wallet still reads 5000.00, matching the page's report that
        // the payment was not completed.
        waitFor("wallet") { back.text(R.id.tvWalletBal) == "₹ 5000.00" }
    }
}
