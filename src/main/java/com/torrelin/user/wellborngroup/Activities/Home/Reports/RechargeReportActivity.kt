/*
 * Shows the recharge report list, loaded once in onCreate from recharge_list. Row mapping lives in
 * the companion function recharge, which is passed to ApiRequest.list as a function reference.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Reports.RechargeReportModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class RechargeReportActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView
    val model_list = ArrayList<RechargeReportModel>()

    /**
     * recharge passes twelve arguments by position into RechargeReportModel, so their order here
     * must match the model's constructor. Any missing key makes getString throw JSONException.
     */
    companion object {
        // A row of recharge-list (the rows of recharge-search).
        fun recharge(row: JSONObject) = RechargeReportModel(row.getString("t_no"), row.getString("t_date"),
            row.getString("acc_name"), row.getString("op_name"), row.getString("rch_no"), row.getString("amount"),
            row.getString("t_status"), row.getString("success_opr_id"), row.getString("closing_bal"),
            row.getString("opening_bal"), row.getString("op_name"), row.getString("acc_no"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_report)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }

        // ::recharge refers to the companion's function, so the mapper receives one JSON row and
        // returns one model.
        ApiRequest.list(this, ApiInfo.recharge_list, HashMap(), RecyclerView,
            RechargeReport_Adapter(this, model_list), model_list, ::recharge)
    }
}
