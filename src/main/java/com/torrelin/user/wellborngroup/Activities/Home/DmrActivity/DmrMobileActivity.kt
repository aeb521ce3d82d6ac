/*
 * Finds a customer by a 10-digit mobile or registers one, then opens DmrCusDetailsActivity. A
 * failed lookup shows the name field and the register button. A registration whose reply has
 * OTPSENT "1" opens otpDialog, and a verified OTP runs the lookup again. Every request goes
 * through HitDmrApi, which adds whatever edt_mobile holds at that moment.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class DmrMobileActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_name: EditText
    lateinit var btn_search_link: Button
    lateinit var btn_register_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_mobile)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_name = findViewById(R.id.edt_name)
        btn_search_link = findViewById(R.id.btn_search_link)
        btn_register_link = findViewById(R.id.btn_register_link)

        back_link.setOnClickListener { onBackPressed() }

        btn_search_link.setOnClickListener {
            // Only the length is checked, so any 10 characters pass. Registration does not repeat
            // this check, and it sends whatever the field holds when it is tapped.
            if (edt_mobile.text.toString().length != 10) {
                Toast.makeText(this, "Please Enter 10 Digit Mobile Number !", Toast.LENGTH_LONG).show()
            } else {
                HitCustomerGetApi()
            }
        }

        btn_register_link.setOnClickListener {
            if (edt_name.text.toString() == "") {
                Toast.makeText(this, "Please Enter Name !", Toast.LENGTH_LONG).show()
            } else {
                HitDmrApi(ApiInfo.customer_add, mapOf("name" to edt_name.text.toString())) { inobject ->
                    if (inobject.getString("OTPSENT") == "1") otpDialog()
                }
            }
        }
    }

    fun HitCustomerGetApi() {
        HitDmrApi(ApiInfo.customer_get, mapOf()) { inobject ->
            val insider = inobject.getJSONArray("data").getJSONObject(0)
            val intent = Intent(this, DmrCusDetailsActivity::class.java)
            intent.putExtra("name", insider.getString("name"))
            intent.putExtra("no", insider.getString("mobile"))
            intent.putExtra("amt", insider.getString("limit"))
            startActivity(intent)
        }
    }

    private fun otpDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Enter OTP")
        val input = EditText(this)
        // Masks the OTP as it is typed, the way a password field does.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        builder.setView(input)
        builder.setCancelable(false)
        // The OTP gets no empty check. On success the lambda ignores its argument and repeats the
        // lookup, which is what opens the details screen.
        builder.setPositiveButton("OK") { dialog, which ->
            HitDmrApi(ApiInfo.customer_verify_otp, mapOf("otp" to input.text.toString())) { HitCustomerGetApi() }
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // Posts the mobile (and more) to a dmr/customer-* endpoint; "1" goes to onSuccess, "0" shows the name field.
    private fun HitDmrApi(URL: String, more: Map<String, String>, onSuccess: (JSONObject) -> Unit) {
        // mapOf results are read-only, so a mutable copy is needed before mobile can be added.
        // Because mobile is set after the copy, it replaces any mobile already in more.
        val params = HashMap(more)
        params["mobile"] = edt_mobile.text.toString()
        ApiRequest.post(this, URL, params) { inobject ->
            if (inobject.getString("RESPONSESTATUS") == "1") {
                onSuccess(inobject)
            } else {
                Toast.makeText(this, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                // Only a failed lookup shows the registration fields. A failed registration or OTP
                // step just shows the message.
                if (URL == ApiInfo.customer_get) {
                    edt_name.visibility = View.VISIBLE
                    btn_register_link.visibility = View.VISIBLE
                }
            }
        }
    }
}
