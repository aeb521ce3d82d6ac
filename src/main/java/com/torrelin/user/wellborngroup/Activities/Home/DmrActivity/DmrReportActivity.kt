package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.torrelin.user.wellborngroup.Adapters.Dmr.DmrStockReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class DmrReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_report)
        HitDmrReportApi(this, ApiInfo.dmr_list)
    }

    companion object {
        /** Fills the report's RecyclerView with the rows of dmr/dmr-list or dmr/dmr-transfer-list. */
        fun HitDmrReportApi(activity: AppCompatActivity, URL: String) {
            val RecyclerView = activity.findViewById<RecyclerView>(R.id.RecyclerView)
            activity.findViewById<ImageView>(R.id.back_link).setOnClickListener { activity.onBackPressed() }
            val Token = TokenInfo.getSharedPreferences(activity, AppInfo.login_key)
            val model_list = ArrayList<DmrStockReportModel>()
            PopupTools.showProgressDialog(activity)
            val registerRequest: StringRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->
                    PopupTools.hideProgreesDialog(activity)
                    try {
                        val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                        if (inobject.getString("RESPONSESTATUS") == "0") {
                            PopupTools.NoRecordPopup(activity, inobject.getString("MESSAGE"))
                        } else {
                            val inside = inobject.getJSONArray("data")
                            for (i in 0 until inside.length()) {
                                val insider = inside.getJSONObject(i)
                                model_list.add(DmrStockReportModel(
                                    insider.getString("head"),
                                    insider.getString("date"),
                                    insider.getString("acc"),
                                    insider.getString("stock"),
                                    insider.getString("status"),
                                    insider.getString("successid"),
                                    insider.getString("mobile"),
                                    insider.getString("txnno")
                                ))
                            }
                            RecyclerView.layoutManager = LinearLayoutManager(activity)
                            RecyclerView.itemAnimator = DefaultItemAnimator()
                            RecyclerView.adapter = DmrStockReport_Adapter(activity, model_list)
                            if (model_list.isEmpty()) {
                                PopupTools.NoRecordPopup(activity, "No Record Found")
                            }
                        }
                    } catch (e: Exception) {
                        println("ExceptionDmrReport" + e)
                    }
                },
                Response.ErrorListener {
                    PopupTools.hideProgreesDialog(activity)
                }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            Volley.newRequestQueue(activity).add(registerRequest)
        }
    }
}
