package com.torrelin.user.wellborngroup

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity
import com.torrelin.user.wellborngroup.Activities.Login
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo

import java.net.HttpURLConnection
import java.net.URL

import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** A form POST, answered with the body. */
fun httpPost(url: String, body: ByteArray): String {
    val c = URL(url).openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { it.write(body) }
    return c.inputStream.bufferedReader().readText()
}

/** Tests that start on a member's dashboard (WB1001 by default), logged in through the Login screen. */
abstract class SignedInTest : AppTest() {
    fun dashboard(user: String = "WB1001", password: String = "pass@123"): DashboardActivity {
        val login = launch(Login::class.java)
        login.type(R.id.edt_userid, user)
        login.type(R.id.edt_password, password)
        login.click(R.id.btn_login)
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

    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    /** Waits for a popup whose view `id` shows text, and returns the popup. */
    fun waitForPopup(id: Int, text: String): AlertDialog {
        waitFor("popup \"$text\"") { dialog()?.findViewById<TextView>(id)?.text?.toString() == text }
        return dialog()!!
    }

    /** Clicks a picker's list (an AlertDialog list loaded from the server) and returns its items. */
    fun Activity.pick(picker: Int, item: Int): List<String> {
        click(picker)
        waitFor("picker") { dialog()?.listView?.adapter != null }
        val adapter = dialog()!!.listView.adapter
        val items = (0 until adapter.count).map { adapter.getItem(it).toString() }
        org.robolectric.Shadows.shadowOf(dialog()).clickOnItem(item)
        return items
    }

    /** Test setup: a recharge recorded by the stand-in's own do-recharge, sent with the logged-in user's key. */
    fun recharge(number: String, amount: String) {
        val key = TokenInfo.getSharedPreferences(RuntimeEnvironment.getApplication(), AppInfo.login_key)
        httpPost(server.baseUrl() + "web-services/mobile-url-go-new/do-recharge",
            "username=$key&operator=1&number=$number&amount=$amount".toByteArray())
    }

    /** Transfers stock to a member on the stock transfer screen, until its success popup. */
    fun DashboardActivity.transfer(mobile: String, amount: String, name: String) {
        val st = open(R.id.btn_stock_transfer_link, StockTransferActivity::class.java)
        st.type(R.id.edt_mobile, mobile)
        st.type(R.id.edt_amount, amount)
        st.click(R.id.btn_transfer_link)
        waitForPopup(R.id.txt_message, "₹ $amount.00 transferred to $name")
    }
}
