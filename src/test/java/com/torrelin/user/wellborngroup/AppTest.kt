package com.torrelin.user.wellborngroup

import android.app.Activity
import android.app.ProgressDialog
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.robolectric.RuntimeEnvironment

import backend.Backend

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.RechargeActivity
import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity
import com.torrelin.user.wellborngroup.Activities.Login

import java.net.ServerSocket
import java.nio.file.Path

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Each test gets a fresh back end stand-in (seed state) on the port that ApiInfo.BASE_URL points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: Backend

    companion object {
        /**
         * Picked once per JVM: a socket on port 0 gets a free port and is closed again. base_url
         * is set before any test runs, and every test's server reuses this port.
         */
        val port: Int = ServerSocket(0).use { it.localPort }.also {
            System.setProperty("base_url", "http://127.0.0.1:$it/")
        }
        const val DEVICE = "device-1"
    }

    @Before
    fun startServer() {
        // Reloaded from the seed file for every test, so changes never carry over. The path is
        // relative to the working directory.
        server = Backend(Path.of("stubs/server/backend/seed.json"))
        server.start(port)
        // Every test starts on DEVICE; otpLoginFromAnotherPhone changes the user's registered
        // device instead.
        setDevice(DEVICE)
    }

    @After
    fun stopServer() {
        // Frees the port for the next test's server.
        server.stop()
    }

    fun setDevice(id: String) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID, id)
    }

    /** Idles the main looper (where Volley answers) until cond holds, or fails after 10 s. */
    fun waitFor(what: String, cond: () -> Boolean) {
        // For example, a 10 000 ms deadline. The 20 ms sleep lets Volley's network threads make
        // progress between idles.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun waitForToast(text: String) = waitFor("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * setup() runs the create, start and resume steps; setClass keeps the extras of a passed
     * intent.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The activity that the given one started (waiting until it starts one, as after a server's answer), launched in turn. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // peek does not consume the intent; it is then taken and launched with its extras.
        waitFor("${cls.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        val started = shadowOf(from).nextStartedActivity
        assertTrue("expected $cls, got $started", started?.component?.className == cls.name)
        return launch(cls, started)
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, value: String) = findViewById<TextView>(id).setText(value)

    /**
     * Fails when the view has no click listener, since performClick then returns false.
     */
    fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Types the user and password on the Login screen and clicks login. */
    fun submit(login: Login, user: String = "WB1001", password: String = "pass@123") {
        login.type(R.id.edt_userid, user)
        login.type(R.id.edt_password, password)
        login.click(R.id.btn_login)
    }

    /** Logs in on the Login screen (WB1001 by default) and launches the dashboard that it starts. */
    fun logIn(user: String = "WB1001", password: String = "pass@123", login: Login = launch(Login::class.java)): DashboardActivity {
        submit(login, user, password)
        waitFor("dashboard started") { login.isFinishing }
        return next(login, DashboardActivity::class.java)
    }

    /** Clicks a button of this screen and launches the screen it started. */
    fun <T : Activity> Activity.open(button: Int, cls: Class<T>): T {
        click(button)
        return next(this, cls)
    }

    /** The rows that a list of this screen shows, laid out. */
    fun Activity.rows(list: Int = R.id.RecyclerView): List<View> {
        val rv = findViewById<RecyclerView>(list)
        // A fixed 1080×20000 size lays out every row at once, as long as the rows fit in that
        // height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Waits for the list to show n rows and returns them. */
    fun Activity.waitForRows(n: Int, list: Int = R.id.RecyclerView): List<View> {
        waitFor("$n rows") { rows(list).size == n }
        return rows(list)
    }

    /** The latest dialog a screen showed, not counting the "Please Wait..." ProgressDialog of a request. */
    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeUnless { it is ProgressDialog }

    fun Dialog.message() = text(R.id.txt_message)

    /** Waits for a popup whose view `id` shows text, and returns the popup. */
    fun waitForPopup(id: Int, text: String): AlertDialog {
        waitFor("popup \"$text\"") { dialog()?.findViewById<TextView>(id)?.text?.toString() == text }
        return dialog()!!
    }

    /** Runs the action and returns the AlertDialog (OTP, amount or popup) that it led to. */
    fun dialogAfter(action: () -> Unit): AlertDialog {
        val before = dialog()
        action()
        // Compared by identity, so a dialog already showing before the action does not count.
        waitFor("a dialog") { dialog().let { it != null && it !== before } }
        return dialog()!!
    }

    /** The popup that a screen opened on its own (e.g. its list is empty). */
    fun popupOn(activity: Activity): AlertDialog {
        // Unwraps wrappers such as a themed context; it stops at an Activity, which is itself a
        // ContextWrapper.
        fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
        waitFor("a popup") { dialog()?.let { owner(it.context) === activity } == true }
        return dialog()!!
    }

    /** Types the OTP into an OTP dialog (its view is the input) and clicks its OK. */
    fun enterOtp(dialog: AlertDialog, otp: String) {
        (shadowOf(dialog).view as EditText).setText(otp)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The last word of the last SMS that the stand-in sent to the mobile (an OTP, a password, a username). */
    fun smsCode(mobile: String) = server.sms[mobile]!!.substringAfterLast(' ')

    /** Clicks a picker (an AlertDialog list, often loaded from the server), picks the named item, returns all items. */
    fun Activity.pick(picker: Int, item: String): List<String> {
        click(picker)
        fun items() = dialog()?.listView?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }.orEmpty()
        // The picker is often filled from the server, so the test waits for the item to appear.
        waitFor("picker with $item") { item in items() }
        val items = items()
        shadowOf(dialog()).clickOnItem(items.indexOf(item))
        return items
    }

    /** On the recharge screen: types number and amount, clicks recharge_button and waits for the server's answer. */
    fun RechargeActivity.pay(number: String, amount: String) {
        type(R.id.edt_mobile, number)
        type(R.id.edt_amount, amount)
        click(R.id.recharge_button)
        // Relies on recharge_button being enabled again once the answer arrives.
        waitFor("recharge answer") { findViewById<View>(R.id.recharge_button).isEnabled }
    }

    /** A recharge made as the app makes it: the dashboard's prepaid button, a number of a seeded Airtel series
     *  (98765…, 91234…) whose operator check-operator finds, the amount, recharge_button, until the success popup. */
    fun DashboardActivity.recharge(number: String, amount: String) {
        val prepaid = open(R.id.btn_prepaid, RechargeActivity::class.java)
        prepaid.type(R.id.edt_mobile, number)
        // The operator lookup must finish before paying.
        waitFor("operator of $number") { prepaid.text(R.id.tvOperator) == "Airtel" }
        prepaid.pay(number, amount)
        waitForPopup(R.id.txt_message, "Recharge Success")
    }

    /** Transfers stock to a member on the stock transfer screen, until its success popup. */
    fun DashboardActivity.transfer(mobile: String, amount: String, name: String) {
        val st = open(R.id.btn_stock_transfer_link, StockTransferActivity::class.java)
        st.type(R.id.edt_mobile, mobile)
        st.type(R.id.edt_amount, amount)
        st.click(R.id.btn_transfer_link)
        // The amount is given as a whole number and the popup adds ".00"; for example, "500"
        // expects "₹ 500.00 transferred to …".
        waitForPopup(R.id.txt_message, "₹ $amount.00 transferred to $name")
    }
}
