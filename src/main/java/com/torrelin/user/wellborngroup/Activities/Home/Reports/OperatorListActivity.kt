/*
 * Loads the operators for one category and shows them in a two-column grid. onCreate reads the
 * login token and the "category" extra, wires the back arrow, then calls HitOperatorListApi. That
 * method shows a blocking progress dialog, clears model_list, and queues a Volley POST that sends
 * username and category as form parameters. The response listener reads the first element of
 * "server" and builds an OperatorListModel from each "data" entry only when RESPONSESTATUS is "1".
 * Every model is tagged with this screen's category. Both Volley listeners dismiss the dialog
 * before doing anything else.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.wellborngroup.Adapters.Reports.OperatorList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.MODELS.Reports.OperatorListModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONArray
import org.json.JSONObject

class OperatorListActivity : AppCompatActivity() {
    var Token: String = ""
    private lateinit var adapter: OperatorList_Adapter
    /**
     * This list is owned by the activity and shared with the adapter, so the adapter shows
     * whatever rows this list holds.
     */
    val model_list = ArrayList<OperatorListModel>()
    lateinit var RecyclerView: RecyclerView
    lateinit var back_link: ImageView
    var category: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operator_list)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)

        val bundle : Bundle? = intent.extras
        // `!!` throws without extras. A missing "category" becomes the text "null", which is then
        // sent to the server and stored in every model.
        category = bundle!!.getString("category").toString()

        back_link.setOnClickListener {
            onBackPressed()
        }

        HitOperatorListApi()
    }

    fun HitOperatorListApi(){
        // The dialog cannot be cancelled, so the user waits until one of the listeners below
        // dismisses it.
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        loading.show()

        // The list is cleared before the request, so calling this method again replaces the rows
        // instead of appending duplicates.
        model_list.clear()

        try {
            val URL = ApiInfo.load_opr
            val registerRequest1 = object : StringRequest(Request.Method.POST, URL,
                Response.Listener<String> { response ->
                    println("fffff" + response);
                    loading.dismiss()
                    try {
                        // The expected shape is
                        // {"server":[{"RESPONSESTATUS":"1","data":[{"std_op_id":..,"std_op_name":..,"status":..}]}]}.
                        // If any of these keys is missing, the catch below runs.
                        val jsonObject = JSONObject(response)
                        var jsonArray : JSONArray = jsonObject.getJSONArray("server")
                        var inobject : JSONObject = jsonArray.getJSONObject(0)
                        var status : String = inobject.getString("RESPONSESTATUS")

                        // Any status other than "1", including "0", leaves the grid empty and
                        // shows no message.
                        if (status != "0") {
                            if (status == "1") {
                                val inside: JSONArray = inobject.getJSONArray("data")
                                if (inside.length() > 0) {

                                    for (n in 0 until inside.length()) {
                                        var insider: JSONObject = inside.getJSONObject(n)
                                        var op_id = insider.getString("std_op_id")
                                        var op_name = insider.getString("std_op_name")
                                        var op_status = insider.getString("status")

                                        val datamodel = OperatorListModel(op_id,op_name,op_status,category)
                                        model_list.add(datamodel)

                                        // Each pass creates a fresh adapter over the shared list
                                        // and sets it again. After the loop, the adapter set on
                                        // the final pass shows all rows. For example, three
                                        // operators give three adapters, and the last one lists
                                        // all three.
                                        this.adapter = OperatorList_Adapter(applicationContext, model_list)
                                        // With two spans, five operators fill three rows, and the
                                        // last row holds one item.
                                        val mLayoutManager = GridLayoutManager(applicationContext, 2)
                                        RecyclerView.setLayoutManager(mLayoutManager)
                                        RecyclerView.setItemAnimator(DefaultItemAnimator())
                                        RecyclerView.setAdapter(adapter)
                                        adapter.notifyDataSetChanged()
                                    }
                                } else if (inside.length() == 0) {
                                    // An empty "data" array with status "1" is the only case that
                                    // shows this popup.
                                    PopupTools.Popup(this, "No Record Found");
                                }
                            }
                        }

                    } catch (e:Exception){
                        // This catch covers malformed JSON and missing keys. The grid keeps
                        // whatever rows were added before the failure.
                        loading.dismiss()
                        println("fffff+"+e);
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                },
                Response.ErrorListener { error ->
                    loading.dismiss()
                    println("fffff+"+error);
                    Log.d("ERROR", "could not resolve: " + error)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }) {
                // Volley calls this to build the form-encoded POST body. The values are the token
                // and category read in onCreate.
                override fun getParams(): MutableMap<String, String>? {
                    val params = HashMap<String, String>()
                    params["username"] = Token
                    params["category"] = category
                    return params
                }

            }
            // The request is added to the queue returned by ApiRequest.queue and completes later
            // through one of the two listeners above.
            ApiRequest.queue(this).add(registerRequest1)
        } catch (e:Exception){
        }

    }
}
