/*
 * Registers a new payee for a customer by collecting a name, account number, bank and bank code,
 * then sending them through a chain of form POSTs. Each reply is JSON whose "server" array holds
 * the status in its first element. On creation the screen reads the customer mobile and name from
 * the launching intent and loads the token. It then fetches the server's bank list into a
 * filterable recycler under the bank field, and also offers a fixed pick list that fills the bank
 * name and code together. Submitting posts the form; when the server reports an OTP was sent, the
 * returned id is kept in BENEFICIARYID and a prompt sends the OTP to the verify endpoint. Either
 * success path opens BeneficiaryListActivity with the same customer extras and finishes this
 * screen.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.wellborngroup.Adapters.Dmr.BankList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.MODELS.Dmr.BankListModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

/**
 * All three requests share the token, customer and beneficiary-id fields, so HitCheckOtpApi only
 * has a usable ben_id after HitAddBenefiaryApi has stored BENEFICIARYID.
 */
class AddBenefiaryActivity : AppCompatActivity() {

    /**
     * Bound in onCreate; these are lateinit, so touching them before setContentView and the
     * findViewById calls throws.
     */
    lateinit var btn_submit_link: Button
    lateinit var back_link: ImageView
    lateinit var txt_bank: TextView
    lateinit var edt_account_no: EditText
    lateinit var edt_name: EditText

    /**
     * These live in the companion, so they are shared by every instance of this screen and
     * reachable without one; each onCreate overwrites them with the newest screen's views.
     */
    companion object {
        lateinit var et_bank: EditText
        lateinit var RecyclerView: RecyclerView
        lateinit var edt_ifsc: EditText
    }

    private lateinit var adapter: BankList_Adapter
    /**
     * Login token read in onCreate and posted as the username parameter by all three requests.
     */
    var Token = ""
    /**
     * Lower-cased contents of et_bank, set by its TextWatcher just before filter runs; when empty
     * it matches every bank.
     */
    var newText: String = ""
    /**
     * Full bank list from the latest HitBankListApi reply; filter reads it but never narrows it,
     * so each keystroke starts again from every bank.
     */
    val model_list = ArrayList<BankListModel>()

    /**
     * Customer mobile and name taken from the launching intent; both are forwarded to
     * BeneficiaryListActivity, and the mobile is also posted as customer_mob.
     */
    var cusmobile = ""
    var cusname = ""
    /**
     * Set from the add reply when its status is not "0"; the verify call posts it as ben_id.
     */
    var BENEFICIARYID = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_benefiary)
        back_link = findViewById<ImageView>(R.id.back_link)
        txt_bank = findViewById<TextView>(R.id.txt_bank)
        edt_ifsc = findViewById<EditText>(R.id.edt_ifsc)
        edt_name = findViewById<EditText>(R.id.edt_name)
        edt_account_no = findViewById<EditText>(R.id.edt_account_no)
        et_bank = findViewById<EditText>(R.id.et_bank)
        btn_submit_link = findViewById<Button>(R.id.btn_submit_link)
        RecyclerView = findViewById<RecyclerView>(R.id.RecyclerView)
        val bundle = intent.extras
        // The !! throws if the intent carries no extras; a missing key instead yields the text
        // "null", because toString on a null String? returns that word.
        cusmobile = bundle!!.getString("cusmobile").toString()
        cusname = bundle.getString("cusname").toString()
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        back_link.setOnClickListener { onBackPressed() }

        txt_bank.setOnClickListener { getbank() }

        // Only name and account number are checked; bank name and code may still be empty when
        // they are posted.
        btn_submit_link.setOnClickListener {
            if (edt_name.text.toString() == "") {
                Toast.makeText(this, "Please Enter Name !", Toast.LENGTH_LONG).show()
            } else if (edt_account_no.text.toString() == "") {
                Toast.makeText(this, "Please Enter Account Number !", Toast.LENGTH_LONG).show()
            } else {
                HitAddBenefiaryApi()
            }
        }

        // Both typing and a pick from getbank change et_bank, so either one narrows the recycler
        // through filter.
        et_bank.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {
                newText = editable.toString().toLowerCase()
                filter()
            }
        })

        // The server bank list is visible only while the bank field has focus and is hidden as
        // soon as focus moves away.
        et_bank.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                RecyclerView.visibility = View.VISIBLE
            } else {
                RecyclerView.visibility = View.GONE
            }
        }

        // Started after all views and listeners exist, so the reply can bind the recycler and
        // later typing can filter it.
        HitBankListApi()
    }

    /**
     * Keeps each bank whose lower-cased name contains newText, for example newText "axis" keeps a
     * bank named "Axis Bank" because "axis bank" contains it, then passes the new list to the
     * adapter without touching model_list.
     */
    fun filter() {
        val temp = ArrayList<BankListModel>()
        for (d in model_list) {
            if (d.bank.toLowerCase().contains(newText)) {
                temp.add(d)
            }
        }
        // Before the first bank list reply there is no adapter, so typing that early has no
        // visible effect.
        if (::adapter.isInitialized) adapter.updateList(temp)
    }

    fun HitBankListApi() {
        // Cleared first so that a repeated fetch does not append a second copy of every bank.
        model_list.clear()
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...")
        // Not cancelable, so it blocks the screen until the response or error listener dismisses
        // it.
        loading.setCancelable(false)
        loading.show()

        try {
            val URL = ApiInfo.dmr_bank_list
            val registerRequest: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->
                    println("bank_list_response" + response)
                    loading.dismiss()
                    try {

                        var jsonObject = JSONObject(response)
                        // A missing "server" key or an empty array throws here and lands in the
                        // catch below.
                        var jsonArray = jsonObject.getJSONArray("server")
                        var inobject = jsonArray.getJSONObject(0)
                        // Only status "1" loads banks; any other status just closes the dialog and
                        // leaves the list empty.
                        if (inobject.getString("RESPONSESTATUS").equals("1"))
                        {
                            var inside = inobject.getJSONArray("data")
                            if(inside.length() > 0)
                            {
                                for(i in 0 until inside.length())
                                {
                                    var insider = inside.getJSONObject(i)

                                    var bankName = insider.getString("bank_name")
                                    var ifsc = insider.getString("ifsc")

                                    var model = BankListModel(
                                        bankName,
                                        ifsc
                                    )
                                    // Each entry is appended before the adapter is built around
                                    // model_list, so after the last pass the recycler shows every
                                    // bank, and later filter calls hand it narrowed lists through
                                    // updateList.
                                    model_list.add(model)
                                    adapter = BankList_Adapter(
                                            applicationContext,
                                    model_list
                                    )
                                    val layoutManager = LinearLayoutManager(applicationContext)
                                    RecyclerView.setLayoutManager(layoutManager)
                                    RecyclerView.setItemAnimator(DefaultItemAnimator())
                                    RecyclerView.setAdapter(adapter)
                                    adapter.notifyDataSetChanged()

                                }
                            }
                            else
                            {
                                // An empty data array shows a no-record popup instead of a list.
                                PopupTools.NoRecordPopup(
                                    this@AddBenefiaryActivity,
                                    "No Bank Found"
                                )
                            }

                        }


                    } catch (e: Exception) {
                        loading.dismiss()
                        println("ExceptionBankList" + e)
                        // Covers malformed JSON and any entry lacking bank_name or ifsc; entries
                        // parsed before the failing one stay in model_list.
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                },
                Response.ErrorListener { error ->
                    loading.dismiss()
                    println("ErrorListenerBankList" + error)
                    // Network failures only log and close the dialog, leaving the recycler without
                    // an adapter.
                    Log.d("ERROR", "could not resolve: " + error)
                }) {

                // Volley calls this while building the form body; only the token is sent for the
                // bank list.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            // Because retry rethrows at once, Volley gives up after the first attempt and the
            // first timeout or network error goes straight to the error listener.
            registerRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

                override fun retry(error: VolleyError) {
                    throw error
                }
            })
            // Sending is asynchronous, so this method returns while the dialog is still showing.
            val requestQueue = ApiRequest.queue(this)
            requestQueue.add(registerRequest)

        } catch (e: Exception) {

        }
    }

    /**
     * Shows a fixed list of bank names in a dialog; the second adapter is never displayed and only
     * serves to look up the code at the same position as the chosen name.
     */
    private fun getbank() {
        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setTitle("Select Bank Name:-")
        val arrayAdapter =
            ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item)
        // The order of these entries is the index used to look up arrayAdapter1, and each list
        // holds 63 entries.
        arrayAdapter.add("Abhyudaya Co-operative Bank")
        arrayAdapter.add("ADARSH CO OPERATIVE BANK LTD")
        arrayAdapter.add("ALLAHABAD BANK")
        arrayAdapter.add("AXIS BANK")
        arrayAdapter.add("BANK OF INDIA (BOI)")
        arrayAdapter.add("Bank Of India Credit Card")
        arrayAdapter.add("BANK OF MAHARASHTRA")
        arrayAdapter.add("CANARA BANK")
        arrayAdapter.add("Canara Bank Credit Card ")
        arrayAdapter.add("Central Bank of India")
        arrayAdapter.add("STATE BANK OF INDIA")
        arrayAdapter.add("State Bank of India Credit Card ")
        arrayAdapter.add("Allahabad UP Gramin Bank")
        arrayAdapter.add("AIRTEL PAYMENTS BANK")
        arrayAdapter.add("AKHAND ANAND CO OP BANK LTD")
        arrayAdapter.add("HDFC BANK LTD")
        arrayAdapter.add("HDFC CREDIT CARD")
        arrayAdapter.add("HSBC")
        arrayAdapter.add("HSBC Bank")
        arrayAdapter.add("HSBC Credit Card")
        arrayAdapter.add("Aditya Birla Idea Payments Bank")
        arrayAdapter.add("Ahmedabad District Cooperative Bank")
        arrayAdapter.add("Ahmednagar Merchant Co-op Bank Ltd")
        arrayAdapter.add("Akola District Central Co-Op Bank")
        arrayAdapter.add("Almora Urban Co.operative Bank")
        arrayAdapter.add("Almora Zila Sahakari Bank Ltd.")
        arrayAdapter.add("ANDHRA BANK")
        arrayAdapter.add("ANDAMAN AND NICOBAR STATE COOP BANK LTD")
        arrayAdapter.add("American Express Credit Card")
        arrayAdapter.add("AMBARNATH JAI HIND COOP BANK LTD")
        arrayAdapter.add("Andhra Pradesh Grameena Vikas Bank")
        arrayAdapter.add("Andhra Pradesh State Co-Op Bank")
        arrayAdapter.add("Andhra Pragathi Grameena Bank")
        arrayAdapter.add("ANGUL CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("APNA Sahakari Bank Ltd")
        arrayAdapter.add("Arunachal Pradesh Rural Bank")
        arrayAdapter.add("Aryavat Gramin Bank")
        arrayAdapter.add("ASKA CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Assam Gramin Vikash Bank")
        arrayAdapter.add("AU SMALL FINANCE BANK LIMITED")
        arrayAdapter.add("Bank of Baroda")
        arrayAdapter.add("BANKI CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("BARCLAYS BANK PLC")
        arrayAdapter.add("Barclays Credit Card")
        arrayAdapter.add("Baroda Gujarat Gramin Bank")
        arrayAdapter.add("Baroda Rajasthan Kshetriya Gramin Bank")
        arrayAdapter.add("Baroda Uttar Pradesh Gramin Bank")
        arrayAdapter.add("Bassein Catholic Co-operative Bank Ltd")
        arrayAdapter.add("BERHAMPORE CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Bhagini Nivedita Sahakari Bank Ltd., Pune")
        arrayAdapter.add("Bharatiya Mahila Bank")
        arrayAdapter.add("BHAWANIPATNA CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Bihar Kshetriya Gramin Bank")
        arrayAdapter.add("Bihar State Co-operative Bank Ltd")
        arrayAdapter.add("BNP PARIBAS")
        arrayAdapter.add("BOLANGIR CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK")
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK LTD")
        arrayAdapter.add("BOUDH CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("C.G. RAJYA SAHAKARI BANK MYDT. RAIPUR")
        arrayAdapter.add("CORPORATION BANK")
        arrayAdapter.add("ICICI BANK LTD")
        arrayAdapter.add("IDFC Bank")
        // IFSC codes, index-aligned with the bank names above
        val arrayAdapter1 =
            ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)

        arrayAdapter1.add("ABHY0065012")
        arrayAdapter1.add("HDFC0CADARS")
        arrayAdapter1.add("ALLA0212050")
        arrayAdapter1.add("UTIB0000001")
        arrayAdapter1.add("AUCB0000019")
        arrayAdapter1.add("BKID0000101")
        arrayAdapter1.add("MAHB0000001")
        arrayAdapter1.add("CNRB0002823")
        arrayAdapter1.add("CNRB0001912")
        arrayAdapter1.add("CBIN0280658")
        arrayAdapter1.add("SBIN0000001")
        arrayAdapter1.add("SBIN00CARDS")
        arrayAdapter1.add("BKID0ARYAGB")
        arrayAdapter1.add("AIRP0000001")
        arrayAdapter1.add("HDFC0CAACOB")
        arrayAdapter1.add("HDFC0000001")
        arrayAdapter1.add("HDFC0000002")
        arrayAdapter1.add("HSBC0110007")
        arrayAdapter1.add("HSBC0000001")
        arrayAdapter1.add("HSBC0400002")
        arrayAdapter1.add("ABPB0000001")
        arrayAdapter1.add("GSCB0ADC001")
        arrayAdapter1.add("HDFC0CMBANK")
        arrayAdapter1.add("ADCC0000001")
        arrayAdapter1.add("AUCB0000019")
        arrayAdapter1.add("YESB0AZSB01")
        arrayAdapter1.add("ANDB0000001")
        arrayAdapter1.add("HDFC0CANSCB")
        arrayAdapter1.add("SCBL0036020")
        arrayAdapter1.add("ICIC00AJHCB")
        arrayAdapter1.add("SBIN0RRAPGB")
        arrayAdapter1.add("ALBL0000001")
        arrayAdapter1.add("APGB0005059")
        arrayAdapter1.add("YESB0ACCB01")
        arrayAdapter1.add("ASBL0000056")
        arrayAdapter1.add("SBIN0RRARGB")
        arrayAdapter1.add("BKID0ARYAGB")
        arrayAdapter1.add("UTIB0SASKAC")
        arrayAdapter1.add("UTBI0RRBAGB")
        arrayAdapter1.add("AUBL0002016")
        arrayAdapter1.add("BARB0NAJDEL")
        arrayAdapter1.add("YESB0BNKCCB")
        arrayAdapter1.add("BARC0000001")
        arrayAdapter1.add("BARC0INBBIR")
        arrayAdapter1.add("BARB0BGGBXX")
        arrayAdapter1.add("BARB0BRGBXX")
        arrayAdapter1.add("BARB0BUPGBX")
        arrayAdapter1.add("BACB0000001")
        arrayAdapter1.add("IBKL0216BCB")
        arrayAdapter1.add("HDFC0CBNBNK")
        arrayAdapter1.add("BMBL0000001")
        arrayAdapter1.add("ICIC00BHCCB")
        arrayAdapter1.add("UCBA0RRBBKG")
        arrayAdapter1.add("YESB0BSCB01")
        arrayAdapter1.add("BNPA0000001")
        arrayAdapter1.add("YESB0BDCB00")
        arrayAdapter1.add("HDFC0CBMC14")
        arrayAdapter1.add("UTIB0000002")
        arrayAdapter1.add("YESB0BCCB00")
        arrayAdapter1.add("CBIN0CGDCBN")
        arrayAdapter1.add("CORP0000001")
        arrayAdapter1.add("ICIC0000001")
        arrayAdapter1.add("IDFB0041204")

        builderSingle.setNegativeButton(
            "cancel"
        ) { dialog, which -> dialog.dismiss() }

        // Tapping an item closes the dialog and passes the item's position as which.
        builderSingle.setAdapter(
            arrayAdapter
        ) { dialog, which ->
            val strName = arrayAdapter.getItem(which)

            // Setting et_bank fires its TextWatcher, which filters the recycler by the chosen
            // name; edt_ifsc gets the code at the same position, so picking the fourth name, "AXIS
            // BANK", fills in the fourth code.
            txt_bank.text = arrayAdapter.getItem(which)
            et_bank.setText(strName)
            edt_ifsc.setText(arrayAdapter1.getItem(which))

        }
        builderSingle.show()


    }

    /**
     * Posts the beneficiary form and branches on the reply: status "0" shows the server message
     * and keeps the form; any other status stores BENEFICIARYID, and OTPSENT then decides between
     * an OTP prompt and going straight to the beneficiary list.
     */
    fun HitAddBenefiaryApi() {

        // Shown through PopupTools and hidden again on every listener path, including the catch.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_add
            val registerRequest: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->
                    println("ffffffffffdddsd " + response)
                    try {
                        // Hidden before parsing so that the dialog is already gone if parsing
                        // fails; the catch hides it once more.
                        PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)

                        var jsonObject = JSONObject(response)
                        var jsonArray = jsonObject.getJSONArray("server")

                        var inobject = jsonArray.getJSONObject(0)
                        var checkst = inobject.getString("RESPONSESTATUS")
                        var MESSAGE = inobject.getString("MESSAGE")
                        if (checkst.equals("0")) {
                            Toast.makeText(this@AddBenefiaryActivity, MESSAGE, Toast.LENGTH_LONG)
                                .show()
                        } else {
                            // Stored before the OTP branch because HitCheckOtpApi posts it as
                            // ben_id.
                            BENEFICIARYID = inobject.getString("BENEFICIARYID")
                            var OTPSENT = inobject.getString("OTPSENT")
                            // Any value other than "1" is treated as no OTP needed, and the add
                            // counts as complete.
                            if (OTPSENT.equals("1")) {

                                val builder = AlertDialog.Builder(this)
                                builder.setTitle("Enter OTP")

                                val input = EditText(this)
                                // Text input with the password variation masks the OTP as it is
                                // typed.
                                input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                builder.setView(input)
                                // Not cancelable, so only OK or Cancel closes the prompt; Cancel
                                // leaves the user on this form with no verify call made.
                                builder.setCancelable(false)
                                builder.setPositiveButton(
                                    "OK"
                                ) { dialog, which ->
                                    var check_otp = input.text.toString()
                                    // Sends whatever was typed, including an empty string, because
                                    // no local check is made.
                                    HitCheckOtpApi(check_otp)
                                }
                                builder.setNegativeButton(
                                    "Cancel"
                                ) { dialog, which -> dialog.cancel() }

                                builder.show()
                            } else {
                                Toast.makeText(this@AddBenefiaryActivity, MESSAGE, Toast.LENGTH_LONG)
                                    .show()
                                // The customer extras are passed on under the same keys this
                                // screen read them from, and finish removes this form from the
                                // back stack.
                                val i = Intent(this, BeneficiaryListActivity::class.java)
                                i.putExtra("cusmobile", cusmobile)
                                i.putExtra("cusname", cusname)
                                startActivity(i)
                                finish()
                            }
                        }


                    } catch (e: Exception) {
                        println("ffffffffffdddss" + response)

                        PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)
                        // Reached for an unparsable reply or a missing key such as MESSAGE or
                        // BENEFICIARYID; the form stays filled so it can be submitted again.
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                },
                Response.ErrorListener { error ->
                    PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }) {

                // Field values are read when Volley builds the body, not when this request object
                // is created, so they hold whatever typing or the pick list last left there.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    params["bank_name"] = et_bank.text.toString()
                    params["customer_mob"] = cusmobile
                    params["ben_name"] = edt_name.text.toString()
                    params["bank_acno"] = edt_account_no.text.toString()
                    params["ifsc"] = edt_ifsc.text.toString()

                    return params
                }
            }
            // Same no-retry policy as the bank list request.
            registerRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

                override fun retry(error: VolleyError) {
                    throw error
                }
            })
            val requestQueue = ApiRequest.queue(this)
            requestQueue.add(registerRequest)

        } catch (e: Exception) {

        }
    }


    /**
     * Verifies an OTP for the beneficiary in BENEFICIARYID. Success requires a status other than
     * "0" and a MESSAGE exactly equal to "Beneficiary added successfully". Any other non-zero
     * reply reopens the prompt, and its OK button calls this method again, so the loop repeats
     * until that message arrives or the user cancels.
     */
    fun HitCheckOtpApi(OTP:String) {

        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_add_verify_otp
            val registerRequest: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->
                    println("ffffffffffddd" + response)
                    try {
                        PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)

                        var jsonObject = JSONObject(response)
                        var jsonArray = jsonObject.getJSONArray("server")

                        var inobject = jsonArray.getJSONObject(0)
                        var checkst = inobject.getString("RESPONSESTATUS")
                        var MESSAGE = inobject.getString("MESSAGE")
                        // Status "0" shows the server message and ends without reopening the
                        // prompt.
                        if (checkst.equals("0")) {
                            Toast.makeText(this@AddBenefiaryActivity, MESSAGE, Toast.LENGTH_LONG)
                                .show()
                        } else {
                            // The match is exact and case-sensitive, so any other wording with a
                            // non-zero status takes the re-prompt branch.
                            if(MESSAGE.equals("Beneficiary added successfully"))
                            {
                                val i = Intent(this, BeneficiaryListActivity::class.java)
                                i.putExtra("cusmobile", cusmobile)
                                i.putExtra("cusname", cusname)
                                startActivity(i)
                                finish()
                            }
                            else
                            {
                                    // Same masked, non-cancelable prompt as in HitAddBenefiaryApi,
                                    // reopened for another attempt.
                                    val builder = AlertDialog.Builder(this)
                                    builder.setTitle("Enter OTP")

                                    val input = EditText(this)
                                    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    builder.setView(input)
                                    builder.setCancelable(false)
                                    builder.setPositiveButton(
                                        "OK"
                                    ) { dialog, which ->
                                        var check_otp = input.text.toString()
                                        HitCheckOtpApi(check_otp)
                                    }
                                    builder.setNegativeButton(
                                        "Cancel"
                                    ) { dialog, which -> dialog.cancel() }

                                    builder.show()
                            }
                        }


                    } catch (e: Exception) {
                        PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                },
                Response.ErrorListener { error ->
                    PopupTools.hideProgreesDialog(this@AddBenefiaryActivity)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }) {

                // ben_id is the id saved from the add reply, sent together with the same token and
                // customer mobile.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    params["customer_mob"] = cusmobile
                    params["ben_id"] = BENEFICIARYID
                    params["otp"] = OTP

                    return params
                }
            }
            // Because retry rethrows, a timeout shows "Error !!" without resending the OTP.
            registerRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

                override fun retry(error: VolleyError) {
                    throw error
                }
            })
            val requestQueue = ApiRequest.queue(this)
            requestQueue.add(registerRequest)

        } catch (e: Exception) {

        }
    }

}
