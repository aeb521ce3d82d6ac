/*
 * Lets the user look up recharge records for one mobile number. onCreate reads the stored login
 * token and wires the search button to HitRechargeListByNumberApi. That method clears the shared
 * model_list, shows a blocking progress dialog and posts the token and the typed number through
 * the Volley queue. The response handler reads the first "server" object: status "0" shows the
 * server message in a popup, and status "1" turns each "data" entry into a RechargeReportModel
 * shown in the RecyclerView. The adapter is created only when the first non-empty result arrives,
 * so every refresh checks isInitialized first.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.wellborngroup.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.MODELS.Reports.RechargeReportModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class RechargeSearchActivity : AppCompatActivity() {

    lateinit var edt_number: EditText
    lateinit var back_link: ImageView
    lateinit var btn_search_link: Button
    lateinit var RecyclerView: RecyclerView
    /**
     * Filled in onCreate from shared preferences under the login key, and sent as the "username"
     * parameter of every search.
     */
    var Token = ""
    private lateinit var adapter: RechargeReport_Adapter
    /**
     * Owned by the activity and handed to each adapter it builds; emptied at the start of each
     * search and refilled from the response.
     */
    val model_list = ArrayList<RechargeReportModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_search)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        edt_number = findViewById(R.id.edt_number)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        btn_search_link = findViewById(R.id.btn_search_link)

        back_link.setOnClickListener {
            onBackPressed()
        }
        btn_search_link.setOnClickListener {
            HitRechargeListByNumberApi()
        }

    }

    fun HitRechargeListByNumberApi() {
        // Emptying the list and then notifying any existing adapter blanks the old rows at once,
        // so a failed or empty search never leaves earlier results on screen.
        model_list.clear()
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()

        // The dialog cannot be cancelled, so input stays blocked until one of the two listeners
        // below dismisses it.
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        loading.show()

        try {
            val URL = ApiInfo.recharge_search
            val registerRequest =
                object : StringRequest(
                        Request.Method.POST, URL,
                        Response.Listener { response ->
                            println("fffff" + response)
                            // The dialog is dismissed before parsing, so it closes even when the
                            // JSON is malformed.
                            loading.dismiss()
                            try {
                                val json = JSONObject(response)
                                val jsonArray = json.getJSONArray("server")
                                // Only the first element of "server" is read; inobject is reused
                                // later as the loop variable.
                                var inobject: JSONObject = jsonArray.getJSONObject(0)
                                val RESPONSESTATUS = inobject.getString("RESPONSESTATUS")
                                // The status is compared as a string. Any value other than "0" or
                                // "1" leaves the list cleared and shows nothing.
                                if (RESPONSESTATUS == "0") {

                                    val MSG = inobject.getString("message")
                                    if (::adapter.isInitialized) adapter.notifyDataSetChanged()
                                    PopupTools.NoRecordPopup(this, MSG)

                                } else if (RESPONSESTATUS == "1") {
                                    val inside = inobject.getJSONArray("data")
                                    if (inside.length() > 0) {
                                        // For example, a "data" array of three entries makes the
                                        // list grow to sizes 1, 2 and 3. The last adapter set
                                        // shows three rows.
                                        for (i in 0 until inside.length()) {
                                            inobject = inside.getJSONObject(i)

                                            // Every key must be present, or getString throws and
                                            // control jumps to the catch below. Models added
                                            // before the failing entry stay in the list.
                                            val model = RechargeReportModel(
                                                inobject.getString("t_no"),
                                                inobject.getString("t_date"),
                                                inobject.getString("acc_name"),
                                                inobject.getString("op_name"),
                                                inobject.getString("rch_no"),
                                                inobject.getString("amount"),
                                                inobject.getString("t_status"),
                                                inobject.getString("success_opr_id"),
                                                inobject.getString("closing_bal"),
                                                inobject.getString("opening_bal"),
                                                inobject.getString("op_name"),
                                                inobject.getString("acc_no")
                                            )
                                            model_list.add(model)
                                            // A new adapter and layout manager are attached on
                                            // every iteration, each wrapping the same model_list.
                                            adapter = RechargeReport_Adapter(this, model_list)
                                            val mLayoutManager = LinearLayoutManager(
                                                applicationContext
                                            )
                                            RecyclerView.setLayoutManager(mLayoutManager)
                                            RecyclerView.setItemAnimator(DefaultItemAnimator())
                                            RecyclerView.setAdapter(adapter)

                                            adapter.notifyDataSetChanged()
                                        }
                                    } else {
                                        // No adapter exists yet when the first search returns nothing
                                        if (::adapter.isInitialized) {
                                            adapter.notifyDataSetChanged()
                                        }
                                        PopupTools.NoRecordPopup(this, "No Record Found")
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse failure only shows a generic toast; the list keeps
                                // whatever entries were parsed before the error.
                                loading.dismiss()
                                println("fffff+" + e)
                                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                            }
                        },
                        Response.ErrorListener { error ->
                            loading.dismiss()
                            // On a network or HTTP error the list stays cleared from the start of
                            // the search.
                            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                        }) {
                    // These are the form fields of the POST. The number is read from the field
                    // when Volley builds the request body, not when the button is pressed.
                    override fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        params["username"] = Token
                        params["mob"] = edt_number.text.toString()
                        return params
                    }

                }
            // This only queues the request, so the method returns with the dialog still showing;
            // the results arrive later through the listeners above.
            ApiRequest.queue(this).add(registerRequest)
        } catch (e: Exception) {

        }
    }


}
