/*
 * Builds Volley POST requests whose bodies are form fields. LoginFormRequest keeps a map and
 * returns it from getParams, and the three subclasses fix the field names for each call. The retry
 * policy classes are plain DefaultRetryPolicy types.
 */
package com.torrelin.user.wellborngroup.Activities

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

// Login's form-encoded POSTs (validate-login-new, validate-login-otp, reset-password) and their retry policies
open class LoginFormRequest(URL: String, private val form: Map<String, String>,
                            listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(Method.POST, URL, listener, errorListener) {
    /**
     * Volley reads this map when it encodes the POST body, so the keys here are the exact field
     * names sent.
     */
    override fun getParams(): Map<String, String> {
        return form
    }
}

/**
 * The device's android_id is sent with the credentials in the same form.
 */
class LoginPostRequest(username: String, password: String, android_id: String, URL: String,
                       listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    LoginFormRequest(URL, mapOf("username" to username, "password" to password, "android_id" to android_id), listener, errorListener)

class OtpValidateRequest(username: String, otp_key: String, otp: String, URL: String,
                         listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    LoginFormRequest(URL, mapOf("username" to username, "otp_key" to otp_key, "otp" to otp), listener, errorListener)

class ForgotPasswordRequest(mobile: String, URL: String,
                            listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    LoginFormRequest(URL, mapOf("mobile" to mobile), listener, errorListener)

/**
 * Overrides nothing, so the timeout and retry counts are DefaultRetryPolicy's defaults, as for the
 * two below.
 */
class LoginPostRetryPolicy : DefaultRetryPolicy()
class OtpValidateRetryPolicy : DefaultRetryPolicy()
class ForgotPasswordRetryPolicy : DefaultRetryPolicy()
