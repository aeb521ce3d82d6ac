/*
 * Gathers an amount and a payment type and hands them to PaytmWebView; no request is posted from
 * this screen. The type label opens ApiRequest.pick on paytm_types, keeps the row id in type and
 * shows the row name.
 */
package com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.R

class AddStockMoney : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var txt_type: TextView
    lateinit var edt_amount: EditText
    lateinit var btn_add_money: Button
    /**
     * Stays empty until a type is picked. Submit checks only the amount, so an empty type can be
     * passed on.
     */
    var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_stock_money)
        back_link = findViewById(R.id.back_link)
        txt_type = findViewById(R.id.txt_type)
        edt_amount = findViewById(R.id.edt_amount)
        btn_add_money = findViewById(R.id.btn_add_money)

        back_link.setOnClickListener { onBackPressed() }

        txt_type.setOnClickListener {
            ApiRequest.pick(this, ApiInfo.paytm_types, "Select Payment Type:-", "name") { row ->
                type = row.getString("id")
                txt_type.text = row.getString("name")
            }
        }

        btn_add_money.setOnClickListener {
            // Only emptiness is checked, so text such as "0" or non-numeric input still opens
            // PaytmWebView.
            if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(this, PaytmWebView::class.java)
                intent.putExtra("amount", edt_amount.text.toString())
                // Both extras are strings: the amount exactly as typed and the id of the picked
                // type.
                intent.putExtra("type", type)
                startActivity(intent)
            }
        }
    }
}
