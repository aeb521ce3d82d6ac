/*
 * Shows a scrollable report of server rows. onCreate sets the layout and calls the companion
 * function with ApiInfo.dmr_list. Because that function takes the activity and URL as arguments,
 * it works for any activity whose layout has views with the ids back_link and RecyclerView.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.Adapters.Dmr.DmrStockReport_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.wellborngroup.R

class DmrReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_report)
        HitDmrReportApi(this, ApiInfo.dmr_list)
    }

    companion object {
        // Fills the report's RecyclerView with the rows of dmr/dmr-list or dmr/dmr-transfer-list.
        fun HitDmrReportApi(activity: AppCompatActivity, URL: String) {
            // The back arrow is wired here rather than in onCreate, so every caller of this
            // function gets it. If the layout has no back_link view, this line throws.
            activity.findViewById<ImageView>(R.id.back_link).setOnClickListener { activity.onBackPressed() }
            // One list instance is given both to the adapter and to ApiRequest.list, so both work
            // on the same rows.
            val model_list = ArrayList<DmrStockReportModel>()
            ApiRequest.list(activity, URL, HashMap(), activity.findViewById(R.id.RecyclerView),
                DmrStockReport_Adapter(activity, model_list), model_list) { insider ->
                DmrStockReportModel(
                    insider.getString("head"),
                    insider.getString("date"),
                    insider.getString("acc"),
                    insider.getString("stock"),
                    insider.getString("status"),
                    insider.getString("successid"),
                    insider.getString("mobile"),
                    insider.getString("txnno")
                )
            }
        }
    }
}
