/*
 * Reuses the DMR report layout and hands this activity and the dmr_transfer_list URL to
 * DmrReportActivity.HitDmrReportApi, so this screen runs that companion routine instead of its own
 * request code.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.R

class DmrStockTransferReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_report)
        DmrReportActivity.HitDmrReportApi(this, ApiInfo.dmr_transfer_list)
    }
}
