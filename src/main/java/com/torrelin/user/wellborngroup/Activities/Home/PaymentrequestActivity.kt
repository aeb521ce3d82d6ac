/*
 * Submits a payment request made of a bank picked from a server list, an amount and a reference
 * number. Tapping the bank label opens ApiRequest.pick on get_bank and stores the picked
 * bank_name. Submit checks the three inputs in order and shows a toast for the first one missing.
 * HitPaymentRequestApi then posts them and shows a popup with the amount on success, or a toast
 * with the server message otherwise.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.R

class PaymentrequestActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var txt_bank: TextView
    lateinit var edt_amount: EditText
    lateinit var edt_ref_no: EditText
    lateinit var btn_submit_link: Button
    /**
     * Holds the bank's name itself, not an id, because the pick stores the bank_name column both
     * here and in the label. Empty means no pick yet.
     */
    var bank = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paymentrequest)
        back_link = findViewById(R.id.back_link)
        txt_bank = findViewById(R.id.txt_bank)
        edt_amount = findViewById(R.id.edt_amount)
        edt_ref_no = findViewById(R.id.edt_ref_no)
        btn_submit_link = findViewById(R.id.btn_submit_link)

        back_link.setOnClickListener { onBackPressed() }

        txt_bank.setOnClickListener {
            ApiRequest.pick(this, ApiInfo.get_bank, "Select Bank Name:-", "bank_name") { row ->
                bank = row.getString("bank_name")
                txt_bank.text = bank
            }
        }

        btn_submit_link.setOnClickListener {
            // The bank is checked before the two text fields. The amount is only checked for
            // emptiness, so non-numeric or zero text is still sent.
            if (bank == "") {
                Toast.makeText(this, "Please Select Bank !", Toast.LENGTH_LONG).show()
            } else if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else if (edt_ref_no.text.toString() == "") {
                Toast.makeText(this, "Please Enter Reference No. !", Toast.LENGTH_LONG).show()
            } else {
                HitPaymentRequestApi()
            }
        }
    }

    fun HitPaymentRequestApi() {
        // The amount is read once into a local, so the popup shows the same amount that was posted
        // even if the field is edited while the request runs.
        val amount = edt_amount.text.toString()
        val params = HashMap<String, String>()
        params["bank"] = bank
        params["amount"] = amount
        params["ref_no"] = edt_ref_no.text.toString()
        ApiRequest.post(this, ApiInfo.pmt_request_insert, params) { inobject ->
            val MESSAGE = inobject.getString("MESSAGE")
            if (inobject.getString("RESPONSESTATUS") == "1") {
                PopupTools.StockRequestPopup(this, MESSAGE, amount)
            } else {
                Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
            }
        }
    }
}
