package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class SendDmrStockActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_amount: EditText
    lateinit var btn_transfer_link: Button
    var Token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_dmr_stock)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amount = findViewById(R.id.edt_amount)
        btn_transfer_link = findViewById(R.id.btn_transfer_link)
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link.setOnClickListener { onBackPressed() }
        btn_transfer_link.setOnClickListener { HitDmrStockTransferApi() }
    }

    fun HitDmrStockTransferApi() {
        PopupTools.showProgressDialog(this)
        val registerRequest: StringRequest = object : StringRequest(
            Method.POST, ApiInfo.dmr_stock_transfer,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    val MESSAGE = inobject.getString("MESSAGE")
                    if (inobject.getString("RESPONSESTATUS") == "1") {
                        PopupTools.StockTransferPopUp(this, MESSAGE)
                    } else {
                        PopupTools.StockTransferFailurePopUp(this, MESSAGE)
                    }
                } catch (e: Exception) {
                    println("ExceptionDmrStockTransfer" + e)
                }
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = Token
                params["mobile"] = edt_mobile.text.toString()
                params["amount"] = edt_amount.text.toString()
                return params
            }
        }
        Volley.newRequestQueue(this).add(registerRequest)
    }
}
