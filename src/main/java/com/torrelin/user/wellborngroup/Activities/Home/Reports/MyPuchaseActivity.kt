/*
 * Shows the purchase report with the same adapter and model as the stock report, loading it once
 * in onCreate from purchase_list.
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

class MyPuchaseActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView
    val model_list = ArrayList<StockReportModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_puchase)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }

        // StockReportActivity::transfer is reused as the row mapper. Purchase rows therefore need
        // the same head, date, acc and stock keys as stock-transfer rows, and changing transfer
        // changes both reports.
        ApiRequest.list(this, ApiInfo.purchase_list, HashMap(), RecyclerView,
            StockReport_Adapter(this, model_list), model_list, StockReportActivity::transfer)
    }
}
