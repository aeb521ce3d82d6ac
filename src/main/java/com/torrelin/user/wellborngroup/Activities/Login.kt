/*
 * Runs the login screen: if a login key is already stored it jumps straight to DashboardActivity,
 * otherwise it shows the login form with signup and forgot-password links. HitLoginPostApi posts
 * the username, password and device id, then reads the first object of the "server" array in the
 * reply. Status "0" shows a warning. Otherwise the "OTP" field decides between an OTP dialog that
 * calls HitLoginValidateOtpApi and storing user_key under AppInfo.login_key before opening the
 * dashboard. Each request shows a progress dialog before it is queued, and its listeners hide it
 * again.
 */
package com.torrelin.user.wellborngroup.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class Login : AppCompatActivity() {
    /**
     * Set from the text fields on every login click, so each attempt uses the current input.
     */
    lateinit var userid: String
    lateinit var password: String
    lateinit var saveLoginCheckBox: CheckBox
    lateinit var btnSignup:TextView
    lateinit var btn_forgot_password_link:TextView
    /**
     * Null until onCreate reads the "saveLogin" flag from the loginPrefs file, which gives false
     * when the flag is absent.
     */
    var saveLogin:Boolean?=null
    /**
     * Like the view fields, this lateinit is assigned only in onCreate's else branch; reading it
     * when onCreate forwarded to the dashboard throws UninitializedPropertyAccessException.
     */
    lateinit var loginPrefsEditor:SharedPreferences.Editor
    lateinit var edt_userid:EditText
    lateinit var edt_password:EditText
    lateinit var btn_login:Button
    /**
     * Filled from Settings.Secure.ANDROID_ID and sent as the third value of every login request.
     */
    lateinit var android_id:String
    lateinit var MANUFACTURER:String
    lateinit var MODEL:String
         override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-empty stored login key means an earlier login finished, so the form is skipped.
        if (!TokenInfo.getSharedPreferences(this, AppInfo.login_key).equals("")) {

            val intent = Intent(this, DashboardActivity::class.java)

            startActivity(intent)
            // Finishing removes Login from the back stack, so Back from the dashboard does not
            // land here.
            finish()

        } else {

            // The layout is inflated only in this branch, so all view bindings and listeners below
            // exist only when no key is stored.
            setContentView(R.layout.activity_login)

            edt_userid = findViewById(R.id.edt_userid)
            edt_password = findViewById(R.id.edt_password)

            saveLoginCheckBox = findViewById(R.id.rember)
            btn_forgot_password_link = findViewById(R.id.btn_forgot_password_link)
            btnSignup = findViewById(R.id.btnSignup)
            btn_login = findViewById(R.id.btn_login)

            android_id = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID)

            MANUFACTURER = Build.MANUFACTURER
            MODEL = Build.MODEL
            btnSignup.setOnClickListener {
                val intent = Intent(this, Signup::class.java)
                startActivity(intent)
            }
            //---------------------Forgot Password ----------------------------------------------
            btn_forgot_password_link.setOnClickListener {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.forgotpopup,null)
                val customDialog = AlertDialog.Builder(this)
                        .setView(dialogView)
                        .show()
                // Safe calls skip the animation if the dialog has no window or attributes.
                customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
                val edt_mobile = dialogView.findViewById<EditText>(R.id.edt_mobile)
                val btn_forgot = dialogView.findViewById<Button>(R.id.btn_forgot)
                btn_forgot.setOnClickListener {
                    // Only an exactly empty field is rejected; "  " passes and is sent as the
                    // mobile number.
                    if(edt_mobile.text.toString().equals("")){
                        Toast.makeText(this,"Please Enter Mobile",Toast.LENGTH_SHORT).show()
                    }else{
                        HitForgotPasswordApi(edt_mobile.text.toString())
                        // The popup closes as soon as the request is queued; the result appears
                        // later as a Toast from HitForgotPasswordApi.
                        customDialog.dismiss()
                    }

                }
            }

            // This "loginPrefs" file is separate from the store TokenInfo uses for the login key.
            val loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            loginPrefsEditor = loginPreferences.edit()
            saveLogin = loginPreferences.getBoolean("saveLogin", false);

            btn_login.setOnClickListener {

                userid = edt_userid.text.toString()
                password = edt_password.text.toString()

                // Checks run in order, so with both fields empty only the username warning
                // appears.
                if (userid.equals("")) {
                    val alrt = MDToast.makeText(this, "Please Enter Username !!", 3, MDToast.TYPE_WARNING)
                    // Combining TOP and RIGHT places the warning in the top-right corner.
                    alrt.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                    alrt.show()

                } else if (password.equals("")) {
                    val alrt = MDToast.makeText(this, "Please Enter Password !!", 3, MDToast.TYPE_WARNING)
                    alrt.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                    alrt.show()
                } else {
                     HitLoginPostApi(userid, password,android_id)
                }
            }

        }
    }

    //--------------------------------------------------------------------Forgot Password----------------------
    fun HitForgotPasswordApi(mob:String){
        // Shown before the try block; both listeners hide it once the server answers or the
        // request fails.
        PopupTools.showProgressDialog(this)
        try {
            val URL= ApiInfo.reset_password
            val listener= Response.Listener<String> {
                    response ->
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val array = jsonObject.getJSONArray("server")
                    var inobject = array.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val checkmes = inobject.getString("MESSAGE")
                    // Statuses "0" and "1" both show the server message; any other status shows
                    // nothing, although the progress dialog is already hidden.
                    if (checkst.equals("0")) {
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()
                    } else if(checkst.equals("1")) {
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()
                    }
                }catch (e:Exception){
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listenerError=Response.ErrorListener {
                    error ->
                PopupTools.hideProgreesDialog(this)

                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest = ForgotPasswordRequest(mob,URL,listener,listenerError)
            val queue = ApiRequest.queue(this)
            queue.add(registerRequest)
            registerRequest.setRetryPolicy(ForgotPasswordRetryPolicy())
        }catch (e:Exception){

        }
    }



    /**
     * Sends the credentials and device id, then branches on the reply: warning, OTP dialog, or
     * stored key plus dashboard.
     */
    fun HitLoginPostApi(username:String,password:String,android_id:String) {
        PopupTools.showProgressDialog(this)
        try {
            val URL= ApiInfo.login
            val listener= Response.Listener<String> {
                response ->
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val array = jsonObject.getJSONArray("server")
                    var inobject = array.getJSONObject(0)
                    // getString throws when a key is missing, so "RESPONSESTATUS", "message" and
                    // "user_key" must all be present even on status "0"; otherwise the catch shows
                    // "Error !!".
                    val STATUS=inobject?.getString("RESPONSESTATUS")
                    val MSG=inobject?.getString("message")
                    val key=inobject?.getString("user_key")


                    // Only "0" counts as failure; every other status, "1" included, goes down the
                    // success path.
                    if(STATUS=="0") {
                        val alrt = MDToast.makeText(this, MSG, 3, MDToast.TYPE_WARNING)
                        alrt.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        alrt.show()
                    }else{
                        // Every key read from the first "data" object is required, because a
                        // missing one throws into the catch below.
                        val other = inobject.getJSONArray("data")
                        var insider = other.getJSONObject(0)
                        val name=insider?.getString("UName")
                        val Umobile=insider?.getString("UMobile")
                        var UType=insider?.getString("UType")
                        var UBalStock=insider?.getString("UBalStock")
                        var UUsername=insider?.getString("UUsername")
                        var UDMRStock=insider?.getString("UDMRStock")
                        val OTP : String? =insider?.getString("OTP")

                        // With OTP "1" the key is stored only after HitLoginValidateOtpApi
                        // succeeds; any other value stores it right away.
                        if( OTP=="1"){
                            var builder : AlertDialog.Builder=AlertDialog.Builder(this)
                            builder.setTitle("Enter OTP");

                            var input : EditText= EditText(this)
                            input.setInputType(InputType.TYPE_CLASS_PHONE);
                            builder.setView(input);
                            // The empty handler makes the builder create the OK button; its real
                            // listener is attached after show().
                            builder.setPositiveButton("OK") { dialog, which ->

                            }
                            builder.setNegativeButton("Cancel", { dialog, which ->
                                dialog.cancel();
                            })

                            var dialog : AlertDialog=builder.create()
                            dialog.show()
                            // Back and outside taps cannot close the dialog, so OK and Cancel are
                            // the only ways out.
                            dialog.setCancelable(false);
                            // Bound after show() so a click does not dismiss the dialog automatically
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {

                                // The typed OTP is not checked and may be empty when sent.
                                var OTPVAL=input.getText().toString()

                                if (key != null) {
                                    // The user_key goes in as username, the OTP flag value ("1")
                                    // as otp_key and the typed code as otp; the dialog stays open
                                    // during validation.
                                    HitLoginValidateOtpApi(key,OTP,OTPVAL)
                                }
                            }

                        }else{
                            // Storing the key makes the next onCreate skip straight to the
                            // dashboard.
                            TokenInfo.setSharedPreferences(this, AppInfo.login_key, key)
                            val intent = Intent(this, DashboardActivity::class.java)
                            startActivity(intent)
                            finish()
                        }

                    }

                }catch (e:Exception){

                    PopupTools.hideProgreesDialog(this)
                    println("ddddddd  "+e)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            // On a network failure the progress dialog is hidden and the error is only logged; the
            // user sees no message.
            val listenerError= Response.ErrorListener {
                    error ->
                PopupTools.hideProgreesDialog(this)
                println("ddddddd  "+error)
                Log.d("ERROR", "could not resolve: "+error)
            }

            val registerRequest =LoginPostRequest(username,password,android_id, URL,listener,listenerError)
            val queue = ApiRequest.queue(this)
            queue.add(registerRequest)
            registerRequest.setRetryPolicy(LoginPostRetryPolicy())
        }catch (e:Exception){
        }
    }

    /**
     * Validates the typed OTP and, on success, stores the returned user_key and opens the
     * dashboard.
     */
    fun HitLoginValidateOtpApi(username:String,otp_key:String,otp:String) {
        PopupTools.showProgressDialog(this)
        try {
            val URL= ApiInfo.validate_login_otp
            val listener= Response.Listener<String> {
                    response ->
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val array = jsonObject.getJSONArray("server")
                    var inobject = array.getJSONObject(0)
                    val STATUS=inobject.getString("RESPONSESTATUS")
                    val MSG=inobject.getString("message")
                    // "user_key" is required even when validation fails, because a missing key
                    // throws into the catch and shows "Error !!" instead of the server message.
                    val key=inobject.getString("user_key")


                    // Success is decided by the exact message text, not by STATUS; for example,
                    // "Login Successful" with one "l" falls into the warning branch.
                    if(MSG=="Login Successfull") {
                        TokenInfo.setSharedPreferences(this, AppInfo.login_key, key)
                        val intent = Intent(this, DashboardActivity::class.java)
                        startActivity(intent)
                        finish()
                    }else{
                        val alrt = MDToast.makeText(this, MSG, 3, MDToast.TYPE_WARNING)
                        alrt.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        alrt.show()

                    }

                }catch (e:Exception){

                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listenerError= Response.ErrorListener {
                    error ->
                PopupTools.hideProgreesDialog(this)
                println("ddddddd  "+error)
                Log.d("ERROR", "could not resolve: "+error)
            }

            val registerRequest =OtpValidateRequest(username,otp_key,otp, URL,listener,listenerError)
            val queue = ApiRequest.queue(this)
            queue.add(registerRequest)
            registerRequest.setRetryPolicy(OtpValidateRetryPolicy())
        }catch (e:Exception){
        }
    }

    /**
     * Back closes Login instead of returning to any earlier screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
