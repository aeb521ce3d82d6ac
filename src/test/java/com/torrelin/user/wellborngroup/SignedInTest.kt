package com.torrelin.user.wellborngroup

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Login

import org.robolectric.shadows.ShadowAlertDialog

/** Tests that start on the dashboard of WB1001, logged in through the Login screen. */
abstract class SignedInTest : AppTest() {
    fun dashboard(): DashboardActivity {
        val login = launch(Login::class.java)
        login.type(R.id.edt_userid, "WB1001")
        login.type(R.id.edt_password, "pass@123")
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
}
