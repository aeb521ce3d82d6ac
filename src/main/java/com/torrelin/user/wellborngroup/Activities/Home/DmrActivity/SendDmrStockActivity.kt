/*
 * Posts the typed mobile and amount to the dmr_stock_transfer endpoint through
 * StockTransferActivity.HitTransferApi. This screen supplies only its layout, its fields and that
 * URL.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.R

class SendDmrStockActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_amount: EditText
    lateinit var btn_transfer_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_dmr_stock)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amount = findViewById(R.id.edt_amount)
        btn_transfer_link = findViewById(R.id.btn_transfer_link)

        back_link.setOnClickListener { onBackPressed() }
        // Nothing is validated here. The raw texts, empty or not, are passed on, and any checking
        // happens in HitTransferApi.
        btn_transfer_link.setOnClickListener { HitDmrStockTransferApi() }
    }

    fun HitDmrStockTransferApi() {
        StockTransferActivity.HitTransferApi(this, ApiInfo.dmr_stock_transfer, edt_mobile.text.toString(),
            edt_amount.text.toString())
    }
}
