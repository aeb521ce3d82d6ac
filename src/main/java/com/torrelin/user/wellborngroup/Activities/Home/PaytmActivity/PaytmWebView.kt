/*
 * Opens a payment page inside a WebView by POSTing the stored login token together with the "type"
 * and "amount" intent extras. onCreate binds the views, reads the extras, and points the go-back
 * button at the dashboard. It loads the token, sets a WebViewClient so navigation stays inside the
 * WebView, and enables JavaScript. It then URL-encodes the body and posts it to ApiInfo.paytm.
 */
package com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PaytmWebView : AppCompatActivity() {
    var Token: String = ""
    lateinit var amount: String
    lateinit var type : String
    lateinit var paytm_webview: WebView
    lateinit var  btn_go_back: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm_web_view)
        btn_go_back=findViewById(R.id.btn_go_back)
        paytm_webview=findViewById(R.id.paytm_webview)

        val bundle : Bundle? = intent.extras
        // A missing extra becomes the text "null", and that text is then encoded into the body as
        // is.
        amount = bundle!!.getString("amount").toString()
        type = bundle.getString("type").toString()

        btn_go_back.setOnClickListener {

            // Starts DashboardActivity with a plain intent and sets no flags. This screen is not
            // finished.
            val intent= Intent(this, DashboardActivity::class.java)
            startActivity(intent)
        }

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        paytm_webview.setWebViewClient( WebViewClient())

        val webSettings = paytm_webview.getSettings()
        webSettings.setJavaScriptEnabled(true)

        val URL = ApiInfo.paytm

        try {
            // Form-encoded POST body for the payment page
            val postdata = "username=" + URLEncoder.encode(Token, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8")

            // `toByteArray()` uses UTF-8 by default in Kotlin, which matches the charset used for
            // encoding.
            paytm_webview.postUrl(URL, postdata.toByteArray())
            paytm_webview.setWebViewClient(WebViewClient())


        } catch (ex: UnsupportedEncodingException) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run. If
            // it did, nothing would be posted and the WebView would stay empty.
            ex.printStackTrace()
        }

    }
}
