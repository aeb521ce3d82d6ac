/*
 * Walks the recharge and bill-pay screens as WB1001, starting from a wallet of ₹ 5000.00. It
 * covers prepaid with operator and circle found from the number, bills reached through operator
 * lists, electricity, plans, offers, and picking a number from contacts. Helpers chain the
 * screens: dash logs in on first use in each test instance, openRecharge and operator return a
 * ready RechargeActivity, and paid checks a success dialog and the new balance. Lists are read
 * through shownRows, which waits for rows to appear first. The contacts test registers an
 * in-process ContentProvider under the contacts authority so the picker's result URI can be
 * resolved.
 */
package com.torrelin.user.wellborngroup

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.DTHViewPlan
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.RechargeViewOffers
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.ViewPlan
import com.torrelin.user.wellborngroup.Activities.Home.RechargeActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.OperatorListActivity
import com.torrelin.user.wellborngroup.Activities.Home.Reports.ViewOfferActivity
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo

import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RechargeTest : AppTest() {
    /** Contacts the picker hands back: content://com.android.contacts/data/<row> → its number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The query ignores its projection, selection and sort order and always returns a single
         * row. Row 1 gives a formatted number; any other row gives a five-digit one.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("display_name", "data1")).apply {
                addRow(arrayOf("Friend", if (uri.lastPathSegment == "1") "+91 98765-43210" else "12345"))
            }
        /**
         * The other operations return null or zero and change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Logged in once (Login remembers the key), as WB1001. */
    private val dash: DashboardActivity by lazy { logIn() }

    /** The dashboard's button that opens RechargeActivity directly. */
    private fun openRecharge(button: Int) = dash.open(button, RechargeActivity::class.java).also { r ->
        waitFor("balance") { r.text(R.id.txt_bal) == "₹ 5000.00" }
    }

    /** Prepaid, with a number of the seeded Airtel series typed: operator and circle found. */
    private fun prepaid() = openRecharge(R.id.btn_prepaid).also { r ->
        r.type(R.id.edt_mobile, "9876543210")
        // The operator field fills from the typed number alone, without any picker.
        waitFor("operator of the number") { r.text(R.id.tvOperator) == "Airtel" }
    }

    /** The dashboard's button that lists the operators, then the named operator's image. */
    private fun operator(button: Int, name: String): RechargeActivity {
        // Rows are matched by their header text and the click goes to the operator's image. The
        // RechargeActivity that the click starts is the one returned.
        val list = dash.open(button, OperatorListActivity::class.java)
        list.row(R.id.RecyclerView, R.id.header, name).findViewById<View>(R.id.opr_img).performClick()
        return next(list, RechargeActivity::class.java)
    }

    /** The rows of a list, once it shows some. */
    private fun Activity.shownRows(list: Int): List<View> {
        // Waits until the list has rows, then reads them again so the views returned are the
        // current ones.
        waitFor("rows") { rows(list).isNotEmpty() }
        return rows(list)
    }

    private fun Activity.texts(list: Int, id: Int) = shownRows(list).map { it.text(id) }

    /**
     * first throws NoSuchElementException when no row shows the text, which fails the test at that
     * call.
     */
    private fun Activity.row(list: Int, id: Int, text: String) = shownRows(list).first { it.text(id) == text }

    private fun RechargeActivity.paid(amount: String, balance: String) {
        // Checks the success dialog's message and amount, then the balance header of this same
        // activity.
        assertEquals("Recharge Success", dialog()!!.message())
        assertEquals("₹  $amount", dialog()!!.text(R.id.txt_amount))
        assertEquals("₹ $balance", text(R.id.txt_bal))
    }

    @Test
    fun prepaidRechargeFindsOperatorPaysAndRefusesAboveBalance() {
        val r = prepaid()
        // Number 9876543210 places the user in Delhi NCR. The circle field is visible and can
        // still be changed by hand, and so can the operator.
        assertEquals("Delhi NCR", r.text(R.id.tvCircle))
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.tvCircle).visibility)
        r.pick(R.id.tvCircle, "Mumbai")
        assertEquals("Mumbai", r.text(R.id.tvCircle))
        r.pick(R.id.tvOperator, "Jio")
        assertEquals("Jio", r.text(R.id.tvOperator))
        // 98765 has five digits, short of ten, so it is refused; the next case keeps ten digits
        // and leaves the amount empty.
        r.pay("98765", "10")
        waitForToast("Invalid Mobile Number !")
        r.pay("9876543210", "")
        waitForToast("Enter Amount !")

        // 6000 exceeds the 5000.00 wallet, so the dialog reports it and the header balance stays
        // unchanged.
        r.pay("9876543210", "6000")
        assertEquals(" Insufficient Balance", dialog()!!.message())
        assertEquals("₹ 5000.00", r.text(R.id.txt_bal))

        // 199 succeeds: 5000.00 − 199 = 4801.00, shown here and on the dashboard that OK opens
        // after finishing this screen.
        r.pay("9876543210", "199")
        r.paid("199", "4801.00")
        dialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(r.isFinishing)
        val dash = next(r, DashboardActivity::class.java)
        waitFor("wallet lower") { dash.text(R.id.tvWalletBal) == "₹ 4801.00" }
    }

    @Test
    fun billsFromOperatorListShowTheirScreenAndPay() {
        // Each pair is a dashboard button and what its operator's screen should show: operator
        // name, header, hint of the number field and button text.
        for ((button, screen) in listOf(
                R.id.btn_postpaid to listOf("Airtel Postpaid", "Postpaid Recharge", "Mobile Number", "Recharge"),
                R.id.btn_gas to listOf("Indraprastha Gas", "Gas Bill", "Customer ID", "Bill Pay"),
                R.id.btn_Insurance to listOf("LIC", "Insurance Bill", "Customer ID", "Bill Pay"),
                R.id.btn_dth to listOf("Tata Play", "DTH Recharge", "Customer ID", "Bill Pay"))) {
            val r = operator(button, screen[0])
            assertEquals(screen, listOf(r.text(R.id.txt_opr_name), r.text(R.id.txt_header),
                r.findViewById<EditText>(R.id.edt_mobile).hint.toString(), r.text(R.id.recharge_button)))
        }
        val list = dash.open(R.id.btn_dth, OperatorListActivity::class.java)
        // The DTH list has two operators: the first shows no status and the second is marked down.
        assertEquals(listOf("", "(DOWN)"), list.texts(R.id.RecyclerView, R.id.status))

        val tataPlay = operator(R.id.btn_dth, "Tata Play")
        // Tata Play is up, so 300 is taken from 5000.00, leaving 4700.00.
        tataPlay.pay("3011223344", "300")
        tataPlay.paid("300", "4700.00")

        val dishTv = operator(R.id.btn_dth, "Dish TV")
        // Dish TV is the operator marked down, so the same payment is refused with its name in the
        // message.
        dishTv.pay("3011223344", "300")
        assertEquals(" Dish TV is down, try later", dialog()!!.message())
    }

    @Test
    fun electricityBillPicksTheBoardAndPays() {
        // Electricity opens RechargeActivity directly, and the board is chosen in the operator
        // picker; paying 850 leaves 4150.00.
        val r = openRecharge(R.id.btn_Electricity)
        assertEquals("Electricity Bill", r.text(R.id.txt_header))
        r.pick(R.id.tvOperator, "BSES Rajdhani")
        r.pay("CA-5566", "850")
        r.paid("850", "4150.00")
        // With the server stopped, the same payment gets only the generic error toast. The server
        // is started again on the same port before the test ends.
        server.stop()
        r.pay("CA-5566", "850")
        waitForToast("Error !!")
        server.start(port)
    }

    @Test
    fun prepaidPlansOfTheCircleFillAmount() {
        val r = prepaid()
        val plans = r.open(R.id.btn_plan, ViewPlan::class.java)
        // The plans shown are those of the circle found for the number: ₹ 199 and ₹ 299.
        assertEquals(listOf("₹ 199", "₹ 299"), plans.texts(R.id.viewplan_rec, R.id.txt_amount))
        val row = plans.row(R.id.viewplan_rec, R.id.txt_amount, "₹ 299")
        assertEquals("1.5GB/day, unlimited calls", row.text(R.id.txt_description))
        assertEquals("28 days", row.text(R.id.txt_validity))
        // Choosing a plan returns to a new RechargeActivity. It carries the amount without the
        // rupee sign, along with the number and operator already entered.
        row.performClick()
        val back = next(plans, RechargeActivity::class.java)
        assertEquals(listOf("299", "9876543210", "Airtel"),
            listOf(back.text(R.id.edt_amount), back.text(R.id.edt_mobile), back.text(R.id.txt_opr_name)))
    }

    @Test
    fun dthPlansPerPeriodFillAmount() {
        val r = operator(R.id.btn_dth, "Tata Play")
        r.type(R.id.edt_mobile, "3011223344")
        val plans = r.open(R.id.btn_plan, DTHViewPlan::class.java)
        // Each period button must replace the list with that period's amounts. btn_6 is clicked
        // last, so ₹ 2000, which only its list holds, is on screen for the click after the loop.
        for ((button, amounts) in listOf(R.id.btn_1 to "250 350 180", R.id.btn_3 to "720 1020 520",
                R.id.btn_year to "", R.id.btn_6 to "1400 2000 1000")) {
            plans.click(button)
            waitFor("$amounts") { plans.texts(R.id.dthviewplan_rec, R.id.txt_amount) == amounts.split(" ").map { "₹ $it" } }
        }
        plans.row(R.id.dthviewplan_rec, R.id.txt_amount, "₹ 2000").performClick()
        assertEquals("2000", next(plans, RechargeActivity::class.java).text(R.id.edt_amount))

        val dishTv = operator(R.id.btn_dth, "Dish TV")
        dishTv.open(R.id.btn_plan, DTHViewPlan::class.java)
        // Dish TV has no DTH plans, so the plan screen shows a dialog saying Plan not Available.
        waitFor("no plans") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txt_message)?.text(R.id.txt_message) == "Plan not Available" }
    }

    @Test
    fun offersFillAmountAndOfferPagesLoadForOperator() {
        val r = prepaid()
        val offers = r.open(R.id.btn_offer, RechargeViewOffers::class.java)
        // Offers for the Airtel number list their descriptions; picking the ₹ 49 offer puts 49 in
        // the amount field.
        assertEquals(listOf("6GB data for 1 day", "Unlimited data for 2 days"), offers.texts(R.id.viewplan_rec, R.id.txt_description))
        offers.row(R.id.viewplan_rec, R.id.txt_amount, "₹ 49").performClick()
        assertEquals("49", next(offers, RechargeActivity::class.java).text(R.id.edt_amount))

        // The stored login key travels as username in the offer page's query, so it is read back
        // from shared preferences to build the expected URL.
        val key = TokenInfo.getSharedPreferences(r, AppInfo.login_key)
        assertTrue(page(r.open(R.id.view_offer, ViewOfferActivity::class.java), "operator=1&number=9876543210&username=$key").contains("6GB data for 1 day"))

        val dth = operator(R.id.btn_dth, "Tata Play")
        dth.type(R.id.edt_mobile, "3011223344")
        val dthOffers = dth.open(R.id.btn_offer, RechargeViewOffers::class.java)
        assertEquals(listOf("₹ 150"), dthOffers.texts(R.id.viewplan_rec, R.id.txt_amount))
        // For the DTH operator, the info button builds the same query with operator=10 and the
        // customer ID as number.
        assertTrue(page(dth.open(R.id.btn_dth_info, ViewOfferActivity::class.java), "operator=10&number=3011223344&username=$key").contains("Extra 10 days"))
    }

    /** The page the offer screen's WebView loads (the query it sends), as the stand-in serves it. */
    private fun page(a: ViewOfferActivity, query: String): String {
        // The shadowed WebView only records the URL it is asked to load. So the URL is compared
        // exactly and then fetched with a plain GET to read the page.
        val url = shadowOf(a.findViewById<WebView>(R.id.activity_main_webview)).lastLoadedUrl
        assertEquals(ApiInfo.check_offer + "?" + query, url)
        return URL(url).readText()
    }

    @Test
    fun contactPickFillsTenDigitNumberOrWarns() {
        // Registers Contacts under the contacts authority so the app's query on the picked URI
        // reaches it.
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        val r = openRecharge(R.id.btn_prepaid)
        // Row 1 yields +91 98765-43210, which the field shows as 9876543210, the ten digits after
        // the country code. Row 2 yields 12345, which is too short, so the field stays empty.
        for ((row, shown) in listOf("1" to "9876543210", "2" to "")) {
            r.click(R.id.btn_contact_link)
            val picker = shadowOf(r).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, picker.intent.action)
            assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.data)
            // The field is cleared before each result so the assertion sees only what that result
            // wrote.
            r.type(R.id.edt_mobile, "")
            shadowOf(r).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://com.android.contacts/data/$row")))
            assertEquals(shown, r.text(R.id.edt_mobile))
        }
        // This toast is raised by the short number from row 2.
        waitForToast("Invalid Mobile Number !")
    }
}
