/*
 * Looks up one transaction by the number typed in and shows the result in a popup. The check
 * button calls HitCheckStatusApi, which posts the number as txnid. Status "1" shows the
 * transaction number, status, amount and mobile from the response; anything else shows the
 * server's message.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.R

class CheckStatusActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var edt_txn_no: EditText
    lateinit var btn_check_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_status)
        back_link = findViewById(R.id.back_link)
        edt_txn_no = findViewById(R.id.edt_txn_no)
        btn_check_link = findViewById(R.id.btn_check_link)

        back_link.setOnClickListener { onBackPressed() }
        // There is no empty check here, so a blank field is posted as an empty txnid and the
        // server's reply decides what is shown.
        btn_check_link.setOnClickListener { HitCheckStatusApi() }
    }

    fun HitCheckStatusApi() {
        val params = HashMap<String, String>()
        params["txnid"] = edt_txn_no.text.toString()
        ApiRequest.post(this, ApiInfo.check_status, params) { inobject ->
            if (inobject.getString("RESPONSESTATUS") == "1") {
                PopupTools.RechStatusPopup(this, inobject.getString("TXNO"), inobject.getString("STATUS"),
                    inobject.getString("AMOUNT"), inobject.getString("MOBILE"))
            } else {
                PopupTools.Popup(this, inobject.getString("MESSAGE"))
            }
        }
    }
}
