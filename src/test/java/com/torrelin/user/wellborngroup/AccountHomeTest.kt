/*
 * Robolectric tests for login, OTP, forgotten password, signup, logout, the dashboard and home
 * tabs, profile, help, news, and password and MPIN changes. Each test runs the real activities,
 * clicks views by id, and checks toasts, started intents, the fragment in frame_fragment, text
 * colours and view text. Backend data is read and changed through the base class's server.
 * started, idle and shown are small wrappers over Robolectric shadows: they take the next started
 * intent, drain the main looper, and find the current fragment.
 */
package com.torrelin.user.wellborngroup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import backend.Backend

import com.android.volley.NetworkDispatcher

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.ChangeMpin
import com.torrelin.user.wellborngroup.Activities.Home.ChangePasswordActivity
import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.wellborngroup.Activities.Home.NotificationActivity
import com.torrelin.user.wellborngroup.Activities.Login
import com.torrelin.user.wellborngroup.Activities.MainHomeActivity
import com.torrelin.user.wellborngroup.Activities.Signup
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.Fragments.DashboardFrag
import com.torrelin.user.wellborngroup.Fragments.HelpFrag

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AccountHomeTest : AppTest() {
    /**
     * This is the first news text the seed supplies; the dashboard marquee and the notifications
     * list are both compared against it.
     */
    private val NEWS = "Welcome to Wellborn Group: recharge and money transfer services are running normally."

    /**
     * nextStartedActivity removes the intent it returns, so successive calls walk through the
     * started screens in order.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * Fragment transactions are committed asynchronously, so tab clicks need the main looper
     * drained before the shown fragment is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentById(R.id.frame_fragment)

    @Test
    fun otpLoginFromAnotherPhone() {
        // With a different device on record, login opens an OTP dialog. A wrong code leaves the
        // dialog and the Login screen open; the code sent to the account's mobile finishes Login
        // and starts the dashboard.
        server.users["WB1001"]!!.device = "old-phone"
        val login = launch(Login::class.java)
        val dialog = dialogAfter { submit(login) }
        assertEquals("Enter OTP", shadowOf(dialog).title)
        enterOtp(dialog, "000000")
        waitForToast("Invalid OTP")
        assertTrue(dialog.isShowing)
        assertFalse(login.isFinishing)

        enterOtp(dialog, smsCode("9876543210"))
        waitFor("dashboard started") { login.isFinishing }
        next(login, DashboardActivity::class.java)
    }

    @Test
    fun forgotPasswordSendsANewOneThatLogsIn() {
        val login = launch(Login::class.java)
        val dialog = dialogAfter { login.click(R.id.btn_forgot_password_link) }
        val send = dialog.findViewById<Button>(R.id.btn_forgot)
        send.performClick()
        assertEquals("Please Enter Mobile", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edt_mobile).setText("9876543210")
        send.performClick()
        waitForToast("New password sent to your registered mobile")
        assertFalse(dialog.isShowing)
        logIn(password = smsCode("9876543210"), login = login)
    }

    @Test
    fun signupPicksDesignationChecksFieldsAndTheNewAccountLogsIn() {
        val login = launch(Login::class.java)
        login.click(R.id.btnSignup)
        val signup = next(login, Signup::class.java)
        assertEquals(listOf("Retailer"), signup.pick(R.id.txt_designation, "Retailer"))
        assertEquals("Retailer", signup.text(R.id.txt_designation))

        signup.click(R.id.btn_signup)
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        signup.type(R.id.edt_name, "Meena Gupta")
        signup.click(R.id.btn_signup)
        assertEquals("Please Enter Mobile", ShadowToast.getTextOfLatestToast())
        signup.type(R.id.edt_mobile, "9876543210")
        signup.type(R.id.edt_email, "meena@example.com")
        signup.type(R.id.edt_password, "meena@123")
        signup.click(R.id.btn_signup)
        waitForToast("Mobile Number Already Registered")
        assertFalse(signup.isFinishing)

        signup.type(R.id.edt_mobile, "9988776655")
        signup.click(R.id.btn_signup)
        waitForToast("Account created: your username is WB1003")
        assertTrue(signup.isFinishing)
        logIn("WB1003", "meena@123")
    }

    @Test
    fun logoutClearsTheKeyAndASavedKeySkipsLogin() {
        val dashboard = logIn()
        dashboard.click(R.id.btn_logout_link)
        assertEquals("", TokenInfo.getSharedPreferences(dashboard, AppInfo.login_key))
        assertTrue(dashboard.isFinishing)
        logIn(login = next(dashboard, Login::class.java))

        val again = launch(Login::class.java)
        assertTrue(again.isFinishing)
        assertEquals(DashboardActivity::class.java.name, started(again).component!!.className)
    }

    @Test
    fun dashboardTabsShowProfileHelpAndOpenDmr() {
        val dashboard = logIn()
        val red = ContextCompat.getColor(dashboard, R.color.red_100)
        val black = ContextCompat.getColor(dashboard, R.color.light_black)
        fun colors() = listOf(R.id.home_link, R.id.profile_link, R.id.help_link)
            .map { dashboard.findViewById<TextView>(it).currentTextColor }
        assertEquals(listOf(red, black, black), colors())

        dashboard.click(R.id.txt_profile_link)
        waitFor("profile") { dashboard.findViewById<TextView>(R.id.txt_name)?.text.toString() == "Ravi Kumar" }
        assertEquals(listOf("9876543210", "Retailer", "WB1001", "₹ 5000.00", "₹ 3000.00"),
            listOf(R.id.txt_mobile, R.id.txt_type, R.id.txt_username, R.id.txt_wallet, R.id.txt_dmr_wallet).map { dashboard.text(it) })
        assertEquals(listOf(black, red, black), colors())

        dashboard.click(R.id.txt_help_link)
        idle()
        assertEquals(listOf(black, black, red), colors())
        // Each help number starts ACTION_DIAL with a tel: URI, which only opens the dialer and
        // places no call.
        for ((id, uri) in listOf(R.id.txt_mobile to "tel:01140000001", R.id.txt_mobile1 to "tel:01140000002")) {
            dashboard.click(id)
            val dial = started(dashboard)
            assertEquals(Intent.ACTION_DIAL to uri, dial.action to dial.dataString)
        }
        dashboard.click(R.id.txt_email)
        val mail = started(dashboard)
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@wellborngroup.example", mail.action to mail.dataString)

        dashboard.click(R.id.txt_dmr_link)
        assertEquals(DmrMobileActivity::class.java.name, started(dashboard).component!!.className)
        dashboard.click(R.id.txt_home_link)
        idle()
        assertTrue(shown(dashboard) is DashboardFrag)
        assertEquals(listOf(red, black, black), colors())
    }

    @Test
    fun mainHomeNeedsAKeyShowsDashboardLinksAndClosesOnBack() {
        val noKey = launch(MainHomeActivity::class.java)
        assertTrue(noKey.isFinishing)
        assertEquals(Login::class.java.name, started(noKey).component!!.className)

        logIn()
        val home = launch(MainHomeActivity::class.java)
        fun line(id: Int) = home.findViewById<View>(id).visibility
        assertTrue(shown(home) is DashboardFrag)
        assertEquals(View.VISIBLE, line(R.id.view_line_home))
        home.click(R.id.txt_profile_link)
        waitFor("profile") { home.findViewById<TextView>(R.id.txt_username)?.text.toString() == "WB1001" }
        assertEquals(View.VISIBLE to View.GONE, line(R.id.view_line_profile) to line(R.id.view_line_home))
        home.click(R.id.txt_help_link)
        idle()
        assertTrue(shown(home) is HelpFrag)
        assertEquals(View.VISIBLE, line(R.id.view_line_help))
        home.click(R.id.txt_dmr_link)
        assertEquals(DmrMobileActivity::class.java.name, started(home).component!!.className)

        home.click(R.id.txt_home_link)
        idle()
        assertTrue(shown(home) is DashboardFrag)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun dashboardShowsNewsRechargeCountsSliderAndSupport() {
        val dashboard = logIn()
        waitFor("news") { dashboard.text(R.id.MarqueeTextNews) == NEWS }
        // A fresh user has no recharges, so the counts start at "₹ 0.00(0)".
        waitFor("counts") { dashboard.text(R.id.tvSuccessAmt) == "Success : ₹ 0.00(0)" }

        val pager = dashboard.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(6, pager.adapter!!.count)
        val dots = listOf(R.id.dot_indicator1, R.id.dot_indicator2, R.id.dot_indicator3,
            R.id.dot_indicator4, R.id.dot_indicator5, R.id.dot_indicator6)
        pager.setCurrentItem(3, false)
        // Only the dot for the current page, index 3 of 6, is filled; the other five show the
        // outline icon.
        assertEquals(List(6) { if (it == 3) R.drawable.ic_baseline_brightness_1_24 else R.drawable.ic_baseline_panorama_fish_eye_24 },
            dots.map { shadowOf(dashboard.findViewById<ImageView>(it).drawable).createdFromResId })

        // Volley's default queue runs four NetworkDispatcher threads, so a count of exactly 4
        // means every screen opened so far has shared ApiRequest.queue's single queue.
        assertEquals("the app's one request queue", 4, Thread.getAllStackTraces().keys.count { it is NetworkDispatcher })
        // java.util.Timer threads are named "Timer-N" by default. Leaving the dashboard fragment
        // must cancel its slider timer, so the count drops by exactly one.
        fun sliderTimers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val timers = sliderTimers()
        dashboard.click(R.id.btnSupport)
        idle()
        assertTrue(shown(dashboard) is HelpFrag)
        waitFor("slider timer stopped with the dashboard's view") { sliderTimers() == timers - 1 }

        // For WB1001 the successes add up to 100 + 50 = 150 in 2 hits, with one failed of 20 and
        // one pending of 10. WB1002's 70 must not be counted.
        for ((user, status, amount) in listOf(Triple("WB1001", "Success", 100.0), Triple("WB1001", "Success", 50.0),
                Triple("WB1001", "Failed", 20.0), Triple("WB1001", "Pending", 10.0), Triple("WB1002", "Success", 70.0))) {
            server.recharges.add(Backend.Recharge().also { it.user = user; it.status = status; it.amount = amount })
        }
        // Blanking the first news text makes the returning home tab show "No News Available".
        server.seed.getAsJsonArray("news")[0].asJsonObject.addProperty("news_text", "")
        dashboard.click(R.id.txt_home_link)
        waitFor("counts") { dashboard.text(R.id.tvSuccessAmt) == "Success : ₹ 150.00(2)" }
        assertEquals("Failed : ₹ 20.00(1)", dashboard.text(R.id.tvFailedHits))
        assertEquals("Pending : ₹ 10.00(1)", dashboard.text(R.id.tvPendingHits))
        waitFor("no news") { dashboard.text(R.id.MarqueeTextNews) == "No News Available" }
    }

    @Test
    fun dashboardButtonsOpenTheirScreens() {
        val dashboard = logIn()
        // the started screen, below Activities.Home, and its "category" extra
        val screens = listOf(R.id.btn_prepaid to "RechargeActivity/prepaid",
            R.id.btn_Electricity to "RechargeActivity/Electricity", R.id.btn_dth to "Reports.OperatorListActivity/DTH",
            R.id.btn_postpaid to "Reports.OperatorListActivity/postpaid", R.id.btn_gas to "Reports.OperatorListActivity/gas",
            R.id.btn_Insurance to "Reports.OperatorListActivity/Insurance", R.id.btnDmr to "DmrActivity.DmrMobileActivity/null",
            R.id.tv_addMoney to "PaytmActivity.AddStockMoney/null", R.id.tv_addMoneyNew to "PaytmActivity.AddStockMoney/null",
            R.id.company_notify to "NotificationActivity/null", R.id.btn_add_account to "AddMemberActivity/null",
            R.id.btn_change_password_link to "ChangePasswordActivity/null", R.id.btnChangeMPIN to "ChangeMpin/null",
            R.id.btn_payment_request to "PaymentrequestActivity/null", R.id.btn_rech_list_link to "Reports.RechargeReportActivity/null",
            R.id.btn_aeps_link to "AEPS.AEPSActivity/null", R.id.btn_rch_search_link to "Reports.RechargeSearchActivity/null",
            R.id.btn_ledger_report_link to "Reports.LedgerReportActivity/null",
            R.id.btn_stock_report_link to "Reports.StockReportActivity/null",
            R.id.btn_purchase_report_link to "Reports.MyPuchaseActivity/null",
            R.id.btn_commission_list_link to "Reports.MyCommissionActivity/null",
            R.id.btn_userlist_link to "Reports.UserListActivity/null", R.id.btn_stock_transfer_link to "StockTransferActivity/null",
            R.id.btn_check_status_link to "CheckStatusActivity/null",
            R.id.btn_dmr_transfer_link to "DmrActivity.SendDmrStockActivity/null",
            R.id.btn_dmr_stock_report_link to "DmrActivity.DmrStockTransferReportActivity/null",
            R.id.btn_dmr_report_link to "DmrActivity.DmrReportActivity/null")
        for ((id, screen) in screens) {
            dashboard.click(id)
            val intent = started(dashboard)
            val name = intent.component!!.className.removePrefix("com.torrelin.user.wellborngroup.Activities.Home.")
            assertEquals(screen, name + "/" + intent.getStringExtra("category"))
        }
    }

    @Test
    fun notificationsListEveryNews() {
        val dashboard = logIn()
        dashboard.click(R.id.company_notify)
        val notes = next(dashboard, NotificationActivity::class.java)
        waitFor("news") { notes.text(R.id.txt_news) == "$NEWS\n\nDTH bill payments now earn 3.5% on Tata Play." }
    }

    @Test
    fun changePasswordAndMpinCheckTheOldValue() {
        val dashboard = logIn()
        dashboard.click(R.id.btn_change_password_link)
        val change = next(dashboard, ChangePasswordActivity::class.java)
        change.click(R.id.btn_submit)
        assertEquals("Please Enter Old Password", ShadowToast.getTextOfLatestToast())
        change.type(R.id.edt_old, "wrong")
        change.click(R.id.btn_submit)
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast())
        change.type(R.id.edt_new, "new@123")
        change.click(R.id.btn_submit)
        waitForToast("Old Password is Wrong")
        assertFalse(change.isFinishing)
        change.type(R.id.edt_old, "pass@123")
        change.click(R.id.btn_submit)
        waitForToast("Password Changed Successfully")
        assertTrue(change.isFinishing)

        dashboard.click(R.id.btnChangeMPIN)
        val mpin = next(dashboard, ChangeMpin::class.java)
        mpin.click(R.id.btn_submit)
        assertEquals("Please Enter Old MPIN", ShadowToast.getTextOfLatestToast())
        mpin.type(R.id.edt_old, "1234")
        mpin.type(R.id.edt_new, "4321")
        mpin.click(R.id.btn_submit)
        waitForToast("MPIN Changed Successfully")
        dashboard.click(R.id.btnChangeMPIN)
        val again = next(dashboard, ChangeMpin::class.java)
        again.type(R.id.edt_old, "1234")
        again.type(R.id.edt_new, "5555")
        again.click(R.id.btn_submit)
        waitForToast("Old MPIN is Wrong")

        dashboard.click(R.id.btn_logout_link)
        logIn(password = "new@123", login = next(dashboard, Login::class.java))
    }
}
