/*
 * Shows the stock-transfer report, loaded once in onCreate from stock_transfer_list into
 * model_list through StockReport_Adapter.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.Reports.StockReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Reports.StockReportModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class StockReportActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView
    val model_list = ArrayList<StockReportModel>()

    /**
     * Because transfer sits in the companion, it can be called without an instance, which is how
     * MyPuchaseActivity uses it. Changing its keys or argument order changes both reports.
     */
    companion object {
        // A row of stock-transfer-list and purchase-list.
        fun transfer(row: JSONObject) =
            StockReportModel(row.getString("head"), row.getString("date"), row.getString("acc"), row.getString("stock"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_report)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }

        // Rows missing head, date, acc or stock make getString throw JSONException.
        ApiRequest.list(this, ApiInfo.stock_transfer_list, HashMap(), RecyclerView,
            StockReport_Adapter(this, model_list), model_list, ::transfer)
    }
}
