/*
 * Shows one customer's name and amount, taken from the launching intent, and hands them on to the
 * beneficiary list screen. onCreate binds the views, reads the login token from shared
 * preferences, and copies the "name", "no" and "amt" extras into fields. It then shows the name
 * and the amount with a prefix character. It wires the back arrow and the search button, which
 * forwards the three values under new keys.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

class DmrCusDetailsActivity : AppCompatActivity() {
    lateinit var back_link : ImageView
    lateinit var txt_name : TextView
    lateinit var txt_amount : TextView
    lateinit var btn_search_link : Button
    var Token: String = ""
    var name: String = ""
    var no: String = ""
    var amt: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_cus_details)

        back_link=findViewById(R.id.back_link)
        txt_name=findViewById(R.id.txt_name)
        txt_amount=findViewById(R.id.txt_amount)
        btn_search_link=findViewById(R.id.btn_search_link)
        Token=TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        val bundle : Bundle? = intent.extras
        // The `!!` throws if the activity was started without extras. A missing key gives null,
        // and `toString()` turns that into the text "null", so the field is never null.
        name = bundle!!.getString("name").toString()
        no = bundle.getString("no").toString()
        amt = bundle.getString("amt").toString()

        txt_name.setText(name)
        txt_amount.setText("\u20B9"+amt)

        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_search_link.setOnClickListener {
            val intent= Intent(this, BeneficiaryListActivity::class.java)
            // The keys are renamed on the way out: name goes as "cusname", no as "cusmobile", and
            // amt keeps "amt".
            intent.putExtra("cusname",name)
            intent.putExtra("amt",amt)
            intent.putExtra("cusmobile",no)
           startActivity(intent)
        }
    }
}
