package com.torrelin.user.wellborngroup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView

import org.robolectric.RuntimeEnvironment

import backend.Backend

import java.net.ServerSocket
import java.nio.file.Path

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each test gets a fresh back end stand-in (seed state) on the port that ApiInfo.BASE_URL points at. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: Backend

    companion object {
        val port: Int = ServerSocket(0).use { it.localPort }.also {
            System.setProperty("base_url", "http://127.0.0.1:$it/")
        }
        const val DEVICE = "device-1"
    }

    @Before
    fun startServer() {
        server = Backend(Path.of("stubs/server/backend/seed.json"))
        server.start(port)
        setDevice(DEVICE)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    fun setDevice(id: String) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID, id)
    }

    /** Idles the main looper (where Volley answers) until cond holds, or fails after 10 s. */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun waitForToast(text: String) = waitFor("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The activity that the given one started, launched in turn. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertTrue("expected $cls, got $started", started?.component?.className == cls.name)
        return launch(cls, started)
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, value: String) = findViewById<TextView>(id).setText(value)

    fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())
}
