/*
 * Shows an operator's offer page for one number in a WebView. onCreate reads the login token,
 * takes "oprid" and "num" from the launching intent and appends them with the token as a query
 * string to ApiInfo.check_offer. The page is loaded with JavaScript enabled.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

class ViewOfferActivity : AppCompatActivity() {
    private var mWebView: WebView? = null
    lateinit var back_link: ImageView
    var Token = ""
    var oprid = ""
    var num = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_offer)
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        back_link = findViewById(R.id.back_link)
        back_link.setOnClickListener {
            finish()
        }
        // The activity must be started with extras, or this throws. A missing key makes getString
        // return null, and toString turns that into the text "null".
        val bundle: Bundle = intent.extras!!
        oprid = bundle.getString("oprid").toString()
        num = bundle.getString("num").toString()
        // The values are appended as they are, with no URL encoding.
        val str = "?operator=$oprid&number=$num&username=$Token"
        try {
            mWebView = findViewById<WebView>(R.id.activity_main_webview)
            mWebView?.settings?.javaScriptEnabled = true
            mWebView?.settings?.loadWithOverviewMode = true
            mWebView?.settings?.useWideViewPort = true
            // Setting a client keeps link navigation inside this WebView instead of handing it to
            // another app.
            mWebView?.webViewClient = WebViewClient()
            mWebView?.loadUrl(ApiInfo.check_offer + str)
        } catch (e: Exception) {

        }
    }

    class WebViewClient : android.webkit.WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only when
        // there is none left.
        if (mWebView?.canGoBack()!!) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
