/*
 * Shows one money-transfer beneficiary passed in through Intent extras and lets the user transfer
 * an amount to it, verify its bank account, or delete it, then go back to the beneficiary list.
 * Each action posts form fields with Volley and reads the first element of the "server" array in
 * the JSON reply. The beneficiary and customer fields are filled once in onCreate, and every
 * request reads them from there. Deletion takes two steps: HitDeleteBenefiaryApi may ask for an
 * OTP, and only then does HitDeleteApi send that OTP.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import java.util.HashMap

import org.json.JSONObject

/**
 * Holds one beneficiary's details and the login token as plain fields, so the button handlers and
 * request bodies can read them after onCreate.
 */
class DmrTransferActivity : AppCompatActivity() {
    /**
     * Read from shared preferences in onCreate and sent as the username parameter in every
     * request.
     */
    var Token = ""
    /**
     * These fields are set from Intent extras in onCreate and reused unchanged by the verify, pay
     * and delete requests.
     */
    var ben_name = ""
    var cusname = ""
    var bank = ""
    var bankacc = ""
    var benid = ""
    var ifsc = ""
    var mob = ""
    lateinit var back_link: ImageView
    lateinit var btn_transfer_link: TextView
    lateinit var btn_delete_link: TextView
    lateinit var btn_verify_link: TextView
    lateinit var txt_name: TextView
    lateinit var txt_accno: TextView
    lateinit var txt_ifsc: TextView
    lateinit var txt_bank: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_transfer)

         back_link=findViewById(R.id.back_link)
         txt_name=findViewById(R.id.txt_name)
         txt_accno=findViewById(R.id.txt_accno)
         txt_ifsc=findViewById(R.id.txt_ifsc)
         txt_bank=findViewById(R.id.txt_bank)
        btn_transfer_link=findViewById(R.id.btn_transfer_link)
        btn_delete_link=findViewById(R.id.btn_delete_link)
        btn_verify_link=findViewById(R.id.btn_verify_link)

        // The token is read once here, so a login change during this screen's life is not picked
        // up until it is recreated.
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        // Uses the same path as the system back key, so both return to BeneficiaryListActivity
        // with the customer extras.
        back_link.setOnClickListener {
            onBackPressed()
        }


        btn_transfer_link.setOnClickListener {


            // The amount prompt is built fresh on each tap from the dmr_topup layout, so no text
            // is kept between taps.
            val inflater: LayoutInflater = this.getSystemService (Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate (R.layout.dmr_topup, null)

            val customDialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .show()
            // This runs after show() has created the dialog window, and the ?. calls skip it when
            // there is no window or attributes.
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1

            val edt_amount = dialogView.findViewById<EditText>(R.id.edt_amount)
            val btn_ok = dialogView.findViewById<Button>(R.id.btn_ok)

            // The dialog closes before the request starts, and the typed text is passed as is, so
            // an empty field sends an empty Amt.
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val AMOUNT = edt_amount.text.toString()
                HitPayAmoutApi(AMOUNT)
            }



        }



        btn_verify_link.setOnClickListener {
            HitVerifyBenefiaryApi()
        }

        btn_delete_link.setOnClickListener {
            HitDeleteBenefiaryApi()
        }




        // The Intent must carry extras; if it has none, !! throws and onCreate fails.
        val bundle = intent.extras!!

        // Concatenating with a String turns the nullable result into a non-null String, so a
        // missing key becomes the text "null" and is sent that way in the requests.
        ben_name  = ""+bundle.getString("name")
        cusname  = ""+bundle.getString("cusname")
        bank = ""+bundle.getString("bank")
        bankacc  = ""+bundle.getString("bankacc")
        benid = ""+bundle.getString("benid")
        ifsc  = ""+bundle.getString("ifsc")
        mob  = ""+bundle.getString("mob")


        // Only four details are shown; cusname, benid and mob are kept just for the requests and
        // for the back navigation.
        txt_name.setText(ben_name)
        txt_bank.setText(bank)
        txt_accno.setText(bankacc)
        txt_ifsc.setText(ifsc)

    }


    // Delete Beneficiary
    fun HitDeleteBenefiaryApi() {
        // Starts deletion. The progress dialog is shown before the request is queued and is hidden
        // by each listener path. The OTP branch then hands off to HitDeleteApi.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_deactivate
            val listener =
                    Response.Listener { s: String ->
                        try {
                            PopupTools.hideProgreesDialog(this)
                            val jsonObject = JSONObject(s)
                            // The reply is expected to be an object with a "server" array; only
                            // its first element is read, and a missing key or array throws into
                            // the catch below.
                            val inobject: JSONObject = jsonObject.getJSONArray("server").getJSONObject(0)
                            val checkst = inobject.getString("RESPONSESTATUS")
                            val MESSAGE = inobject.getString("MESSAGE")

                            // When RESPONSESTATUS is "0", the server's MESSAGE is shown and no OTP
                            // step follows.
                            if (checkst == "0") {
                                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                            } else {

                                // The OTP prompt opens only when OTPSENT is exactly "1"; any other
                                // value shows MESSAGE instead.
                                if (inobject.getString("OTPSENT") == "1") {

                                    val builder = android.app.AlertDialog.Builder(this)
                                    builder.setTitle("Enter OTP")
                                    // Set up the input
                                    val input = EditText(this)
                                    // Specify the type of input expected
                                    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    // The text-password input type set just above masks the typed
                                    // OTP.
                                    builder.setView(input)
                                    // Because the dialog cannot be cancelled, a tap outside does
                                    // not close it; only OK or Cancel does.
                                    builder.setCancelable(false)

                                    builder.setPositiveButton("OK") { dialog, which ->
                                        // Here you get get input text from the Edittext
                                        val check_otp = input.text.toString()
                                        // OK sends whatever was typed, even empty text, to the
                                        // second deletion call; Cancel sends nothing.
                                        HitDeleteApi(check_otp)
                                    }

                                    builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                                    builder.show()

                                } else {
                                    Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                                }

                            }


                        } catch (e: Exception) {
                            // Catches JSON parsing errors or missing keys in a reply that did
                            // arrive, hides the progress dialog and shows a generic message.
                            PopupTools.hideProgreesDialog(this)
                            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                        }
                    }
            // Volley calls this for network failures, error status codes and timeouts, so the
            // progress dialog is hidden here too.
            val listenerError =
                    Response.ErrorListener {
                        PopupTools.hideProgreesDialog(this)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
            val registerRequest1: StringRequest =
                    // implement StringRequest's getParams() to do a POST
                    object : StringRequest(Method.POST, URL, listener, listenerError) {

                        // Volley form-encodes this map as the POST body; only the token and
                        // beneficiary id identify what to delete.
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            params["username"] = Token
                            params["ben_id"] = benid
                            return params
                        }

                    }
            // Fixed timeout, no retries
            registerRequest1.retryPolicy = object : RetryPolicy {
                // 50000 ms is the socket timeout for the single attempt.
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                // Reporting zero retries together with rethrowing in retry() makes Volley give up
                // on the first timeout or error and call listenerError.
                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
         // Adding the request starts it; by default Volley delivers the listeners on the main
         // thread, so they can show toasts and dialogs.
         val requestQueue1 = ApiRequest.queue(this)
            requestQueue1.add(registerRequest1)
        } catch (e: Exception) {
        }
    }

    // Delete Beneficiary

    fun HitDeleteApi(otp: String) {

        // Second step of deletion, called only from the OTP dialog's OK button. It sends the
        // beneficiary id, token and the entered OTP.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_deactivate_verify_otp
            val listener =
                    Response.Listener { s: String ->
                        println("ffffffffff" + s)

                        try {
                            PopupTools.hideProgreesDialog(this)
                            val jsonObject = JSONObject(s)
                            val inobject: JSONObject = jsonObject.getJSONArray("server").getJSONObject(0)
                            val checkst = inobject.getString("RESPONSESTATUS")
                            val MESSAGE = inobject.getString("MESSAGE")

                            // Both branches show the server MESSAGE, so the result only reaches
                            // the user through that text, and the screen stays open either way.
                            if (checkst == "0") {
                                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                            } else {

                                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()

                            }


                        } catch (e: Exception) {
                            PopupTools.hideProgreesDialog(this)
                            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                        }
                    }
            val listenerError =
                    Response.ErrorListener {
                        PopupTools.hideProgreesDialog(this)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
            val registerRequest1: StringRequest =
                    // implement StringRequest's getParams() to do a POST
                    object : StringRequest(Method.POST, URL, listener, listenerError) {
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            // Same identifiers as the first deletion step, plus the otp typed into
                            // the dialog.
                            params["ben_id"] = benid
                            params["username"] = Token
                            params["otp"] = otp
                            return params
                        }
                    }

            // Fixed timeout, no retries
            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
         val requestQueue1 = ApiRequest.queue(this)
            requestQueue1.add(registerRequest1)
        } catch (e: Exception) {
        }
    }

    //Verify Beneficiary Api


    fun HitVerifyBenefiaryApi() {

        // Asks the server to verify the beneficiary's bank account. It sends every customer and
        // beneficiary detail, and on success shows the returned account-holder name in a popup.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_verify_account
            val listener =
                    Response.Listener { s: String ->
                        println("ffffffffff" + s)

                        try {
                            PopupTools.hideProgreesDialog(this)
                            val jsonObject = JSONObject(s)
                            val inobject: JSONObject = jsonObject.getJSONArray("server").getJSONObject(0)
                            val checkst = inobject.getString("RESPONSESTATUS")
                            val MESSAGE = inobject.getString("MESSAGE")

                            if (checkst == "0") {
                                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                            } else {
                                // These two keys are read only when the status is not "0"; if
                                // either is missing, getString throws and the catch shows the
                                // generic error.
                                val TRANSACTIONSTATUS = inobject.getString("TRANSACTIONSTATUS")
                                val BENEFICIARYNAME = inobject.getString("BENEFICIARYNAME")

                                // The comparison is exact and case-sensitive, so any other text,
                                // such as "success", falls to the toast.
                                if (TRANSACTIONSTATUS == "Success") {

                                    // A space is put in front of the returned name before it is
                                    // passed to the popup.
                                    PopupTools.DmrBenVerifyPopUp(this, " " + BENEFICIARYNAME)

                                } else {
                                    Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                                }

                            }


                        } catch (e: Exception) {
                            PopupTools.hideProgreesDialog(this)
                            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                        }
                    }
            val listenerError =
                    Response.ErrorListener {
                        PopupTools.hideProgreesDialog(this)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
            val registerRequest1: StringRequest =
                    // implement StringRequest's getParams() to do a POST
                    object : StringRequest(Method.POST, URL, listener, listenerError) {

                        // Verification sends the same customer and beneficiary fields as the
                        // transfer, but no amount or mode.
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            params["username"] = Token
                            params["customer_mob"] = mob
                            params["customer_name"] = cusname
                            params["ben_id"] = benid
                            params["ben_name"] = ben_name
                            params["bank_acc_no"] = bankacc
                            params["ifsc"] = ifsc
                            params["bank_nm"] = bank

                            return params
                        }

                    }
            // Fixed timeout, no retries
            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
         val requestQueue1 = ApiRequest.queue(this)
            requestQueue1.add(registerRequest1)
        } catch (e: Exception) {
        }
    }


    //Pay Amount Api


    fun HitPayAmoutApi(amt: String) {

        // Sends a transfer of amt to this beneficiary. The reply is checked at two levels:
        // RESPONSESTATUS first, then TRANSACTIONSTATUS.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.transfer
            val listener =
                    Response.Listener { s: String ->
                        println("ffffffffff" + s)

                        try {
                            PopupTools.hideProgreesDialog(this)
                            val jsonObject = JSONObject(s)
                            val inobject: JSONObject = jsonObject.getJSONArray("server").getJSONObject(0)
                            // This local holds the RESPONSESTATUS field despite its name; the
                            // actual TRANSACTIONSTATUS field is read separately below.
                            val TRANSACTIONSTATUS = inobject.getString("RESPONSESTATUS")
                            val MESSAGE = inobject.getString("MESSAGE")

                            // RESPONSESTATUS "0" stops here and shows MESSAGE; the
                            // TRANSACTIONSTATUS key is not read in that case.
                            if (TRANSACTIONSTATUS == "0") {
                                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                            } else {
                                // The success popup appears only when TRANSACTIONSTATUS is exactly
                                // "Success", and it shows MESSAGE rather than any amount. Any
                                // other status shows MESSAGE as a toast.
                                if (inobject.getString("TRANSACTIONSTATUS") == "Success") {
                                    PopupTools.DmrPayAmountPopUp(this, " " + MESSAGE)
                                } else {
                                    Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                                }

                            }


                        } catch (e: Exception) {
                            PopupTools.hideProgreesDialog(this)
                            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                        }
                    }
            val listenerError =
                    Response.ErrorListener {
                        PopupTools.hideProgreesDialog(this)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
            val registerRequest1: StringRequest =
                    // implement StringRequest's getParams() to do a POST
                    object : StringRequest(Method.POST, URL, listener, listenerError) {

                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            params["username"] = Token
                            params["customer_mob"] = mob
                            params["customer_name"] = cusname
                            params["ben_id"] = benid
                            params["ben_name"] = ben_name
                            params["bank_acc_no"] = bankacc
                            params["ifsc"] = ifsc
                            params["bank_nm"] = bank
                            // The amount goes out as the raw text from the dialog; it is not
                            // parsed or formatted here.
                            params["Amt"] = amt
                            // The transfer mode is always sent as IMPS; this screen offers no
                            // other choice.
                            params["Mode"] = "IMPS"
                            return params
                        }

                    }
            // Fixed timeout, no retries
            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
         val requestQueue1 = ApiRequest.queue(this)
            requestQueue1.add(registerRequest1)
        } catch (e: Exception) {
        }
    }

    /**
     * Instead of the default back behaviour, this starts the beneficiary list again with this
     * customer's name and mobile, then finishes this screen so it is not left behind in the back
     * stack.
     */
    override fun onBackPressed() {
        val intent = Intent(this, BeneficiaryListActivity::class.java)
        intent.putExtra("cusname", cusname)
        intent.putExtra("cusmobile", mob)
        startActivity(intent)
        finish() // to end current activity
    }
}
