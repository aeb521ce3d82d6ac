/*
 * Shows a ledger report list, loaded once in onCreate through ApiRequest.list with an empty
 * parameter map. The adapter is built on model_list, the same list handed to that call.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.Reports.LedgerReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Reports.LedgerReportModel
import com.torrelin.user.wellborngroup.R

class LedgerReportActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView
    val model_list = ArrayList<LedgerReportModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ledger_report)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }

        // Each row must carry head, date, from, txn_no, particular, balance, in_bal and out_bal.
        // The model takes them in that order, and a missing key makes getString throw
        // JSONException.
        ApiRequest.list(this, ApiInfo.ledger_list, HashMap(), RecyclerView,
            LedgerReport_Adapter(this, model_list), model_list) { row ->
            LedgerReportModel(row.getString("head"), row.getString("date"), row.getString("from"), row.getString("txn_no"),
                row.getString("particular"), row.getString("balance"), row.getString("in_bal"), row.getString("out_bal"))
        }
    }
}
