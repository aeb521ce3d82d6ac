/*
 * Shows one transaction's details, passed in as intent extras, and lets the user raise a ticket
 * about it with a message. onCreate fills the labels from the extras and keeps txnid for
 * HitCreateTicketApi. That method posts txnid and the message, always toasts the server's message,
 * and closes the screen only when the status is "1".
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
import com.torrelin.user.wellborngroup.R

class RechargeDetailsActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var edt_message: EditText
    lateinit var btn_submit_link: Button
    var txnid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_details)
        back_link = findViewById(R.id.back_link)
        edt_message = findViewById(R.id.edt_message)
        btn_submit_link = findViewById(R.id.btn_submit_link)

        val bundle = intent.extras
        // bundle!! throws if no extras were sent. A missing txnid key becomes the text "null"
        // through toString(), and that text is then shown and posted.
        txnid = bundle!!.getString("txnid").toString()
        findViewById<TextView>(R.id.txt_txn_id).text = "TXNID -$txnid"
        // The other extras are shown as they arrive. A missing key leaves a plain label blank, but
        // where the value is joined to text, as with date and amount, the word null appears.
        findViewById<TextView>(R.id.txt_opr_name).text = bundle.getString("oprname")
        findViewById<TextView>(R.id.txt_rech_no).text = bundle.getString("number")
        findViewById<TextView>(R.id.txt_date).text = "Date :" + bundle.getString("date")
        findViewById<TextView>(R.id.txt_rech_amt).text = "\u20b9 " + bundle.getString("amount")
        findViewById<TextView>(R.id.txt_status).text = bundle.getString("status")
        findViewById<TextView>(R.id.txt_successid).text = bundle.getString("successid")

        back_link.setOnClickListener { onBackPressed() }

        btn_submit_link.setOnClickListener {
            if (edt_message.text.toString() == "") {
                Toast.makeText(this, "Please Enter Message !", Toast.LENGTH_LONG).show()
            } else {
                HitCreateTicketApi()
            }
        }
    }

    fun HitCreateTicketApi() {
        val params = HashMap<String, String>()
        params["txnid"] = txnid
        params["message"] = edt_message.text.toString()
        ApiRequest.post(this, ApiInfo.create_ticket, params) { inobject ->
            Toast.makeText(this, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
            // On failure the screen stays open with the message kept, so the user can edit it and
            // submit again.
            if (inobject.getString("RESPONSESTATUS") == "1") {
                finish()
            }
        }
    }
}
