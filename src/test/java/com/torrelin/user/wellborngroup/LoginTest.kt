/*
 * Starts the app through its launcher intent, as a home screen would, and drives the login form
 * through an empty username, a wrong password and then the right one. It ends on the dashboard of
 * WB1001 and checks that account's two wallet balances.
 */
package com.torrelin.user.wellborngroup

import org.robolectric.RuntimeEnvironment

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.Activities.Login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun launcherLoginChecksFieldsAndOpensDashboardWithWallet() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(Login::class.java.name, launcher.component!!.className)
        val login = launch(Login::class.java, launcher)

        login.click(R.id.btn_login)
        assertEquals("Please Enter Username !!", ShadowToast.getTextOfLatestToast())

        login.type(R.id.edt_userid, "WB1001")
        login.type(R.id.edt_password, "wrong")
        login.click(R.id.btn_login)
        // Two clicks send two failing attempts. The wait below passes only when no dialog is still
        // showing, so each reply has to dismiss its own progress dialog.
        login.click(R.id.btn_login)
        waitForToast("Invalid Username or Password")
        waitFor("both answers hide the progress dialog") { ShadowDialog.getShownDialogs().none { it.isShowing } }

        login.type(R.id.edt_password, "pass@123")
        login.click(R.id.btn_login)
        // The right password finishes Login, and only after that is the DashboardActivity it
        // started fetched.
        waitFor("dashboard started") { login.isFinishing }
        val dashboard = next(login, DashboardActivity::class.java)
        // The main wallet is polled until it reads 5000.00; the DMR wallet and the account are
        // then read once.
        waitFor("wallet balance") { dashboard.text(R.id.tvWalletBal) == "₹ 5000.00" }
        assertEquals("₹ 3000.00", dashboard.text(R.id.tvDMRWalletBal))
        assertEquals("WB1001", dashboard.text(R.id.tvAccount))
    }
}
