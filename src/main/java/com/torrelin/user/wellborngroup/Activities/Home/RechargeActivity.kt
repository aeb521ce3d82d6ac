/*
 * Drives one recharge or bill-payment screen. It reads the operator, category, amount, number and
 * circle from the launching intent, adapts labels and visible controls to the category, and posts
 * the payment to the server. Every server call follows the same shape: a Volley POST StringRequest
 * whose form fields include the saved login token as "username", and a listener that parses the
 * first object of the JSON "server" array. The fields oprname, imgid and circle hold the chosen
 * operator and circle. They start from the intent, can be overwritten by the number lookup or the
 * two picker dialogs, and are read at submit time and when the plan or offer screens open.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.DTHViewPlan
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.RechargeViewOffers
import com.torrelin.user.wellborngroup.Activities.Home.OfferPages.ViewPlan
import com.torrelin.user.wellborngroup.Activities.Home.Reports.ViewOfferActivity
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Widgets are lateinit fields bound in onCreate, so none of them may be touched before
 * setContentView and the findViewById calls have run.
 */
class RechargeActivity : AppCompatActivity() {
    lateinit var back_link:ImageView
    lateinit var btn_contact_link:ImageView
    lateinit var recharge_button:Button
    lateinit var edt_mobile:EditText
    lateinit var edt_amount:EditText
    lateinit var opr_icon:ImageView
    lateinit var txt_bal:TextView
    lateinit var etMpin:EditText
    lateinit var txt_header:TextView
    lateinit var txt_opr_name:TextView
    lateinit var view_offer:TextView
    lateinit var btn_offer:Button
    lateinit var btn_dth_info:Button
    lateinit var btn_plan:Button
    lateinit var lnOpr:LinearLayout
    lateinit var lnViewPlan:LinearLayout
    lateinit var tvCircle:TextView
    lateinit var tvOperator:TextView


    /**
     * Circle names, filled in step with arrylistID by hitCircle, so position i in one list matches
     * position i in the other; both lists are replaced on each successful load.
     */
    var arrylistName: ArrayList<String>?=null
    /**
     * Operator names and IDs, filled in step by hitOpr so that the same index refers to the same
     * operator in both lists.
     */
    var arrylistOprName: ArrayList<String>? = null
    var arrylistOprID: ArrayList<String>? = null

    var arrylistID: ArrayList<String>?=null

    /**
     * oprname and imgid are the current operator; imgid starts from the intent, is used in the
     * icon URL, and is sent as the "operator" field on submit unless auto_get_opr or the operator
     * picker has replaced it.
     */
    var oprname = ""
    var imgid = ""
    var category = ""
    var Token = ""
    var amt = ""
    var num = ""
    /**
     * circle is filled later (the CIRCLE text from the number lookup or an ID from the circle
     * picker) and is passed to the plan screens; circle1 is only the circle text received in the
     * intent, shown in tvCircle.
     */
    var circle = ""
    var  circle1 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        //Initialization of widget
        opr_icon = findViewById(R.id.opr_icon)
        back_link = findViewById(R.id.back_link)
        btn_contact_link = findViewById(R.id.btn_contact_link)
        txt_bal = findViewById(R.id.txt_bal)
        txt_header = findViewById(R.id.txt_header)
        txt_opr_name = findViewById(R.id.txt_opr_name)
        view_offer = findViewById(R.id.view_offer)
        tvCircle = findViewById(R.id.tvCircle)
        tvOperator = findViewById(R.id.tvOperator)
        recharge_button = findViewById(R.id.recharge_button)
        btn_offer = findViewById(R.id.btn_offer)
        btn_dth_info = findViewById(R.id.btn_dth_info)
        btn_plan = findViewById(R.id.btn_plan)
        lnViewPlan = findViewById(R.id.lnViewPlan)
        lnOpr = findViewById(R.id.lnOpr)

        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amount = findViewById(R.id.edt_amount)
        etMpin = findViewById(R.id.etMpin)

        //Getting value from intent
        val bundle = intent.extras!!

        //getting Token which have saved in Prefs
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)


        // A string template over a null getString result produces the text "null", so a missing
        // key becomes the literal word null; for example, no "amt" extra puts null into the amount
        // box.
        oprname =  "${bundle.getString("oprname")}"
        imgid =  "${bundle.getString("imgid")}"
        category =  "${bundle.getString("category")}"
        amt =  "${bundle.getString("amt")}"
        num =  "${bundle.getString("num")}"
        circle1 =  "${bundle.getString("circle")}"


        txt_opr_name.text = oprname
        edt_amount.setText(amt)
        edt_mobile.setText(num)
        tvCircle.setText(circle1)

            // Matching is exact and case-sensitive, and an unmatched category keeps the layout
            // defaults. INVISIBLE hides the plan button but keeps its space. Every branch from DTH
            // down to OTT except postpaid turns the number field into free text labelled Customer
            // ID.
            if (category=="prepaid"){
                lnViewPlan.visibility = View.VISIBLE
                lnOpr.visibility = View.VISIBLE
            }
            else if (category=="DTH") {
                btn_offer.text = "View  Offer"
                btn_dth_info.visibility = View.VISIBLE

                edt_mobile.hint = "Customer ID"
                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "DTH Recharge"
                recharge_button.text = "Bill Pay"

            }
            else if (category=="Electricity") {
                btn_offer.text = "View  Info"
                btn_plan.visibility = View.INVISIBLE

                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "Electricity Bill"

            }
            else if (category=="postpaid") {
                btn_offer.text = "View  Info"
                btn_plan.visibility = View.INVISIBLE
                txt_header.text = "Postpaid Recharge"
            }

            else if (category=="gas") {
                btn_offer.text = "View  Info"
                btn_plan.visibility = View.INVISIBLE

                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "Gas Bill"

            }

            else if (category=="Insurance") {
                btn_offer.text = "View  Info"
                btn_plan.visibility = View.INVISIBLE

                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "Insurance Bill"

            }
            else if (category=="Loan") {
                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "Loan Bill"
            }
            else if (category=="Broadband") {

                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "Broadband Bill"
            }
            else if (category=="FASTag") {
                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "FASTag Bill"
            }
            else if (category=="OTT") {
                edt_mobile.hint = "Customer ID"
                recharge_button.text = "Bill Pay"

                edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
                txt_header.text = "OTT Bill"
            }

        //loading Image of Operator from link
        val imageurl = ApiInfo.IMG_URL + imgid + ".png"
        // Loaded once, using the imgid received in the intent; for example, an imgid of 12 loads
        // IMG_URL followed by "12.png".
        Glide.with(applicationContext).load(imageurl).into(opr_icon)

        // Runs asynchronously; txt_bal shows the layout's default text until the profile response
        // arrives.
        HitProfileApi()

        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_contact_link.setOnClickListener {
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            // Request code 2 is the value onActivityResult checks before handling the picked
            // contact.
            startActivityForResult(contactPickerIntent, 2)
        }

        view_offer.setOnClickListener {
            // Sends the number currently typed, which may differ from the one received in the
            // intent, and adds no category extra.
            val intent = Intent(this, ViewOfferActivity::class.java)
            intent.putExtra("oprid",imgid)
            intent.putExtra("num",edt_mobile.text.toString())
            startActivity(intent)
        }

        // Each tap fetches the list again from the server before the picker opens.
        tvCircle.setOnClickListener {
            hitCircle()
        }
        tvOperator.setOnClickListener {
            hitOpr()
        }

        //when recharge button clicked
        recharge_button.setOnClickListener {
            val MOBILE = edt_mobile.text.toString().trim()
            val AMOUNT = edt_amount.text.toString().trim()

            // && binds tighter than ||, so the length rule applies only to prepaid and postpaid.
            // Because it is checked first, an empty prepaid number gives "Invalid Mobile Number"
            // rather than "Enter Number", while an Electricity screen with an empty ID and amount
            // 100 reaches "Enter Number".
            if (category == "prepaid" && MOBILE.length != 10
                || category == "postpaid" && MOBILE.length != 10){
                Toast.makeText(this, "Invalid Mobile Number !", Toast.LENGTH_LONG).show()
            }
            else if (AMOUNT == ""){
                Toast.makeText(this, "Enter Amount !", Toast.LENGTH_LONG).show()
            }
            else if (MOBILE == ""){
                Toast.makeText(this, "Enter Number !", Toast.LENGTH_LONG).show()
            }
            else {
                // Passes imgid as it stands at click time, so any lookup or picker choice made
                // since launch is what gets submitted.
                finalrecharge(MOBILE, AMOUNT,imgid)
            }

        }

        // Registered after edt_mobile.setText(num) above, so the prefilled number starts no
        // lookup; later typing and contact picks do.
        operatorselect()

    }


    fun operatorselect(){
        edt_mobile.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Fires on every change that leaves exactly 10 characters, so typing the tenth
                // digit, pasting a 10-digit number or deleting an eleventh character each start a
                // new request. Clearing the field after a recharge leaves length 0 and does not.
                val len = edt_mobile.length()
                if (len == 10){
                    auto_get_opr()
                }

            }

            override fun afterTextChanged(s: Editable) { }

        })
    }
    //Api Call for getting Operator and Circle from number
    fun auto_get_opr(){
        // The progress dialog is shown before the request, and the success, parse-failure and
        // error paths each hide it.
        PopupTools.showProgressDialog(this)
        try {
            // Request a string response from the provided URL.
            val URL = ApiInfo.check_operator
            val loadResponseListener = Response.Listener<String> { response ->
                try {
                    System.out.println("loadResponseCheckOpr " + response)

                    PopupTools.hideProgreesDialog(this)

                    // parse the response string and call the related function

                    val jsonObject = JSONObject(response)
                    // If "server", its first element or RESPONSESTATUS is missing, a JSONException
                    // goes to the catch below, which only hides the dialog.
                    val jsonarray = jsonObject.getJSONArray("server")
                    val inobject = jsonarray.getJSONObject(0)

                    val checkst = inobject.getString("RESPONSESTATUS")
                    // Only status "1" updates the screen; any other status silently keeps the
                    // previous operator and circle.
                    if (checkst == "1") {
                        oprname = inobject.getString("OPR_NAME")
                        imgid = inobject.getString("OPR_ID")
                        // Here circle takes the server's CIRCLE text, which is also shown in
                        // tvCircle, unlike hitCircle, which stores an ID.
                        circle = inobject.getString("CIRCLE")
                        if (checkst!="0"){
                            tvCircle.visibility = View.VISIBLE
                            tvCircle.text = circle
                            tvOperator.text = oprname
                        }
                    }


                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                }

            }

            val loadErrorListener = Response.ErrorListener { // error
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = object : StringRequest(Request.Method.POST, URL, loadResponseListener, loadErrorListener) {
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["username"] = Token
                    // getParams is read when Volley builds the request body, so it sends the field
                    // text at that moment.
                    params["mobile"] = edt_mobile.text.toString().trim()

                    return params
                }

            }


            // Replaces the default policy with one that reports a zero timeout and zero retries,
            // and whose retry() returns without throwing; the other four requests in this class
            // use the same policy.
            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 0
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                }
            }
            ApiRequest.queue(this).add(registerRequest1)

        }
        catch (e: Exception){
        }

    }

    fun hitOpr() {
        PopupTools.showProgressDialog(this)
        try {
            // Request a string response from the provided URL.
            val URL = ApiInfo.load_opr
            val loadResponseListener = Response.Listener<String> { response ->
                try {
                    System.out.println("loadResponse " + response)

                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonarray = jsonObject.getJSONArray("server")
                    val inobject = jsonarray.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    // data is read before the status check, so a response without "data" ends in
                    // the catch even when the status is not "1"; the string is reparsed as a JSON
                    // array below.
                    val data = inobject.getString("data")

                    if (checkst == "1") {
                        // Fresh lists on each successful load keep repeated openings from piling
                        // up duplicate entries.
                        arrylistOprName = ArrayList()
                        arrylistOprID = ArrayList()

                        val inside = JSONArray(data)
                        for (i in 0 until inside.length()) {
                            val insider = inside.getJSONObject(i)
                            // Each entry supplies std_op_id and std_op_name; appending both in the
                            // same order keeps the two lists aligned.
                            val ID = insider.getString("std_op_id")
                            val name = insider.getString("std_op_name")
                            arrylistOprName!!.add(name)
                            arrylistOprID!!.add(ID)
                        }


                        val array1 = arrylistOprName!!.toTypedArray<CharSequence>()

                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("Choose Operator")
                        // which is the tapped position and indexes both lists; for example,
                        // tapping the third name makes arrylistOprID[2] the new imgid.
                        builder.setItems(array1) { dialog, which ->
                            tvOperator.text = array1[which].toString()
                            oprname = arrylistOprName!![which]
                            imgid = arrylistOprID!![which]
                            System.out.println("loadResponsedsf " + oprname)
                        }

                        val alert = builder.create()

                        // Touching outside does not dismiss the dialog, but the back key still
                        // cancels it and leaves the operator unchanged.
                        alert.setCanceledOnTouchOutside(false)
                        alert.show()



                    }


                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                }

            }

            val loadErrorListener = Response.ErrorListener { // error
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = object : StringRequest(Request.Method.POST, URL, loadResponseListener, loadErrorListener) {
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["username"] = Token
                    // Sends the screen's category along with the token.
                    params["category"] = category

                    return params
                }
            }

            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 0
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                }
            }
            ApiRequest.queue(this).add(registerRequest1)

        }
        catch (e: Exception){
        }
    }

    fun hitCircle() {
        PopupTools.showProgressDialog(this)
        try {
            // Request a string response from the provided URL.
            val URL = ApiInfo.circle_list
            val loadResponseListener = Response.Listener<String> { response ->
                try {
                    System.out.println("loadResponse " + response)

                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonarray = jsonObject.getJSONArray("server")
                    val inobject = jsonarray.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val data = inobject.getString("data")

                    if (checkst == "1") {

                        arrylistName = ArrayList()
                        arrylistID = ArrayList()


                        val inside = JSONArray(data)
                        for (i in 0 until inside.length()) {
                            val insider = inside.getJSONObject(i)
                            // Circle entries use the keys ID and NAME, appended in the same order
                            // so the indexes line up.
                            val ID = insider.getString("ID")
                            val name = insider.getString("NAME")
                            arrylistName!!.add(name)
                            arrylistID!!.add(ID)
                        }


                        val array1 = arrylistName!!.toTypedArray<CharSequence>()

                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("Choose Circle")
                        builder.setItems(array1) { dialog, which ->
                            tvCircle.text = array1[which].toString()
                            // Stores the circle's ID, while auto_get_opr stores a name; whichever
                            // ran last is what web_plan passes on.
                            circle = arrylistID!![which]
                        }

                        val alert = builder.create()

                        alert.setCanceledOnTouchOutside(false)
                        alert.show()



                    }


                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                }

            }

            val loadErrorListener = Response.ErrorListener { // error
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = object : StringRequest(Request.Method.POST, URL, loadResponseListener, loadErrorListener) {
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["username"] = Token

                    return params
                }
            }

            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 0
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                }
            }
            ApiRequest.queue(this).add(registerRequest1)

        }
        catch (e: Exception){
        }
    }

    //Actually Recharge the amount for your mobile Number
    fun finalrecharge(mob:String,amt:String,imgid:String) {
        // Disabling the button first stops a second tap from submitting again while the request is
        // pending; each response and error path turns it back on.
        recharge_button.isEnabled = false
        PopupTools.showProgressDialog(this)
        try {

            val URL =  ApiInfo.do_recharge


            // The parameters mob, amt and imgid shadow the fields of the same names, so the popups
            // show the submitted amount and not the intent's amt.
            val loadResponseListener = Response.Listener<String> { response ->

                System.out.println("dddddddResponse " + response)
                try {

                    PopupTools.hideProgreesDialog(this@RechargeActivity)

                    // parse the response string and show the matching popup
                    val jsonObject = JSONObject(response)
                    val jsonarray = jsonObject.getJSONArray("server")
                    val inobject = jsonarray.getJSONObject(0)

                    // RESPONSESTATUS is read, but the popup is chosen only by the MESSAGE text
                    // below.
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val checkmes = inobject.getString("MESSAGE")
                    // Balance must be present. If it is missing, getString throws and the catch
                    // re-enables the button and shows a toast, leaving both inputs filled.
                    val amtfinal = inobject.getString("Balance")

                    if (checkmes != null) {
                        // Exact text match: "Recharge Submitted" and "Recharge Received" give the
                        // pending popup, "Recharge Success" gives the success popup, and any other
                        // message gives the failed popup. Every branch clears both inputs and
                        // shows the new balance. Clearing the number leaves length 0, so the
                        // watcher starts no lookup.
                        when (checkmes) {
                            "Recharge Submitted" -> {
                                edt_mobile.setText("")
                                edt_amount.setText("")
                                txt_bal.text = "₹ " + amtfinal
                                recharge_button.isEnabled = true
                                PopupTools.RchPopupPending(this@RechargeActivity,checkmes,"₹  "+amt)
                            }

                            "Recharge Success" -> {
                                edt_mobile.setText("")
                                edt_amount.setText("")
                                txt_bal.text = "₹ " + amtfinal
                                recharge_button.isEnabled = true
                                PopupTools.RchPopupSuccess(this@RechargeActivity,checkmes,"₹  "+amt)
                            }

                            "Recharge Received" -> {
                                edt_mobile.setText("")
                                edt_amount.setText("")
                                txt_bal.text = "₹ " + amtfinal
                                recharge_button.isEnabled = true
                                PopupTools.RchPopupPending(this@RechargeActivity, " "+checkmes,"₹  "+amt)
                            }
                            else -> {
                                edt_mobile.setText("")
                                edt_amount.setText("")
                                txt_bal.text = "₹ " + amtfinal
                                recharge_button.isEnabled = true
                                PopupTools.RchPopupFailed(this@RechargeActivity," "+checkmes,"₹  "+amt)
                            }
                        }
                    }
                    else {
                        edt_mobile.setText("")
                        edt_amount.setText("")
                        txt_bal.text = "₹ " + amtfinal
                        recharge_button.isEnabled = true
                        PopupTools.RchPopupFailed(this@RechargeActivity," "+checkmes,"₹  "+amt)
                    }


                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this@RechargeActivity)
                    recharge_button.isEnabled = true
                    Toast.makeText(this@RechargeActivity, "Error !!", Toast.LENGTH_LONG).show()
                }

            }

            val loadErrorListener = Response.ErrorListener { // error
                PopupTools.hideProgreesDialog(this@RechargeActivity)
                recharge_button.isEnabled = true
                Toast.makeText(this@RechargeActivity, "Error !!", Toast.LENGTH_LONG).show()
            }



            // Posts token, operator ID, number and amount as form fields.
            val registerRequest1 = object : StringRequest(Request.Method.POST, URL, loadResponseListener, loadErrorListener) {
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["username"] = Token
                    params["operator"] = imgid
                    params["number"] = mob
                    params["amount"] = amt

                    return params
                }
            }
            registerRequest1.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 0
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                }
            }
            ApiRequest.queue(this).add(registerRequest1)
        }
        catch (e: Exception){

        }

    }

    //when contact link press and select your contact then it goes here
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 2 with RESULT_OK and non-null data reaches contactPicked; a cancelled
        // or failed pick is only logged.
        super.onActivityResult(reqCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when(reqCode) {
                (2) -> if (data != null) {
                    contactPicked(data)
                }
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact")
        }
    }
    //when contact link press
    private fun contactPicked(data: Intent) {
        try {
            // If the result has no URI or the query returns null, the assertion throws and the
            // catch prints it, leaving the number field unchanged.
            val contactData = data.data!!
            val cursor = contentResolver.query(contactData, null, null, null, null)!!
            // The picked URI points at a single phone row, so the first row holds the number and
            // display name.
            cursor.moveToFirst()

            val column = ContactsContract.CommonDataKinds.Phone.NUMBER
            val columnIndex: Int = cursor.getColumnIndex(column)

            val givenName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            val GnColumnIndex: Int = cursor.getColumnIndex(givenName)

            val phoneNo = cursor.getString(columnIndex)

            val givenNameNo = cursor.getString(GnColumnIndex)
            cursor.close()

            var mobile = phoneNo
            // Worked example: "+91 98765-43210" loses "+91", then the spaces, then the hyphens,
            // ending as "9876543210" with 10 characters.
            if (mobile.startsWith("+91")){
                mobile = mobile.substring(3)
            }

            mobile = mobile.replace("\\s".toRegex(), "")
            mobile = mobile.replace("-".toRegex(), "")
            // An 11-character number starting with 0 drops that digit ("09876543210" becomes
            // "9876543210"); any other length drops two characters ("919876543210" becomes
            // "9876543210"). Fewer than two characters throws and is caught below.
            if (mobile.length != 10){
                mobile = mobile.substring(if (mobile.length == 11 && mobile.startsWith("0")) 1 else 2)
            }

            if (mobile.length==10){
                // Setting exactly 10 characters fires the watcher, so picking a contact also
                // starts auto_get_opr.
                edt_mobile.setText(mobile)
            }
            else {
                // Shown when trimming still leaves a length other than 10; the field keeps its
                // previous text.
                val mdToast = MDToast.makeText(this, "Invalid Mobile Number !", 3, MDToast.TYPE_WARNING)
                mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                mdToast.show()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //loads the user's profile and shows the current balance
    fun HitProfileApi(){

        // No progress dialog is used, and both the error listener and the parse catch are empty,
        // so any failure leaves the balance text as it was.
        try {
            val URL = ApiInfo.my_profile
            val loadResponseListener = Response.Listener<String> { response ->
                try {
                    val json = JSONObject(response)
                    val json_array = json.getJSONArray("server")
                    val jorder = json_array.getJSONObject(0)
                    val STATUS = jorder.getString("RESPONSESTATUS")
                    val MSG = jorder.getString("message")
                    //to update my header values

                    if (STATUS == "0") {
                        val mdToast = MDToast.makeText(this, MSG, 3, MDToast.TYPE_WARNING)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()


                    } else {
                        val person = jorder.getJSONArray("data")
                        val jorderr = person.getJSONObject(0)
                        // All six keys are read before the balance is set, so if any one is
                        // missing, getString throws and the balance is not updated.
                        val UNAME = jorderr.getString("UName")
                        val UMOBILE = jorderr.getString("UMobile")
                        val UTYPE = jorderr.getString("UType")
                        val UBAL = jorderr.getString("UBalStock")
                        val UUSERNAME = jorderr.getString("UUsername")
                        val UDMR = jorderr.getString("UDMRStock")
                        // Uses the same rupee prefix that finalrecharge uses when it refreshes the
                        // balance after a recharge.
                        txt_bal.text = "₹ "+UBAL
                    }
                } catch (e: Exception) {
                }
            }

            val loadErrorListener = Response.ErrorListener {
            }

            val registerRequest = object : StringRequest(Request.Method.POST, URL, loadResponseListener, loadErrorListener) {
                override fun getParams(): Map<String, String> {
                    val params2 = HashMap<String, String>()
                    params2["username"] = Token
                    return params2
                }
            }

            registerRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 0
                }

                override fun getCurrentRetryCount(): Int {
                    return 0
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                }
            }
            ApiRequest.queue(this).add(registerRequest)


        }
        catch (e: Exception){
        }

    }
    //view offer on different type of plans
    fun web(view: View) {
        // Prepaid and DTH open RechargeViewOffers with the extras id, number, cat and opr_name.
        // Other categories open ViewOfferActivity with oprid, num and cat. The key names differ
        // between the two targets.
        if (category == "prepaid" || category == "DTH"){
            val intent = Intent(this, RechargeViewOffers::class.java)
            intent.putExtra("id",imgid)
            intent.putExtra("number",edt_mobile.text.toString().trim())
            intent.putExtra("cat",category)
            intent.putExtra("opr_name",oprname)
            startActivity(intent)
        }
        else{
            val intent = Intent(this, ViewOfferActivity::class.java)
            intent.putExtra("oprid",imgid)
            intent.putExtra("num",edt_mobile.text.toString().trim())
            intent.putExtra("cat",category)
            startActivity(intent)
        }

    }

    //view offers for the entered number
    fun web1(view: View) {
            // Always opens ViewOfferActivity with the same extras as the non-prepaid branch of
            // web, whatever the category.
            val intent = Intent(this, ViewOfferActivity::class.java)
            intent.putExtra("oprid",imgid)
            intent.putExtra("num",edt_mobile.text.toString().trim())
            intent.putExtra("cat",category)
            startActivity(intent)
    }

    fun web_plan(view: View) {
        // DTH opens DTHViewPlan and every other category opens ViewPlan. Both get the same extras,
        // including circle, which holds whatever the lookup or circle picker last set and stays
        // empty if neither has run.
        if (category == "DTH"){
            val intent = Intent(this, DTHViewPlan::class.java)
            intent.putExtra("id",imgid)
            intent.putExtra("number",edt_mobile.text.toString().trim())
            intent.putExtra("cat",category)
            intent.putExtra("opr_name",oprname)
            intent.putExtra("circle",circle)
            startActivity(intent)
        }
        else{
            val intent = Intent(this, ViewPlan::class.java)
            intent.putExtra("id",imgid)
            intent.putExtra("number",edt_mobile.text.toString().trim())
            intent.putExtra("cat",category)
            intent.putExtra("opr_name",oprname)
            intent.putExtra("circle",circle)
            startActivity(intent)
        }
    }

}
