/*
 * Lists the beneficiaries saved for one customer and leads to the screen that adds another. The
 * customer's mobile and name arrive as intent extras. The mobile becomes the customer_mob filter
 * of the list request, and both values are passed on unchanged to AddBenefiaryActivity.
 */
package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.Dmr.BenefiaryList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.wellborngroup.R

class BeneficiaryListActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var btn_add_link: Button
    lateinit var RecyclerView: RecyclerView
    var cusmobile = ""
    var cusname = ""
    val model_list = ArrayList<BenefiaryListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beneficiary_list)
        back_link = findViewById(R.id.back_link)
        btn_add_link = findViewById(R.id.btn_add_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        // extras!! throws if the activity is started without extras. A missing key gives null,
        // which toString() turns into the text "null" rather than an empty string, and that text
        // is then sent as the filter.
        cusmobile = intent.extras!!.getString("cusmobile").toString()
        cusname = intent.extras!!.getString("cusname").toString()

        back_link.setOnClickListener { onBackPressed() }

        btn_add_link.setOnClickListener {
            val intent = Intent(this, AddBenefiaryActivity::class.java)
            intent.putExtra("cusmobile", cusmobile)
            intent.putExtra("cusname", cusname)
            startActivity(intent)
        }

        // Runs once in onCreate. There is no onResume here, so the list is not reloaded when the
        // user comes back from AddBenefiaryActivity.
        HitBeneficiaryListApi()
    }

    fun HitBeneficiaryListApi() {
        // Each row must carry all nine keys read below, or getString throws JSONException. The
        // values are passed to BenefiaryListModel by position, so their order must match its
        // constructor.
        ApiRequest.list(this, ApiInfo.beneficiary_list, hashMapOf("customer_mob" to cusmobile), RecyclerView,
            BenefiaryList_Adapter(this, model_list), model_list) { insider ->
            BenefiaryListModel(
                insider.getString("customer_mob"),
                insider.getString("ben_name"),
                insider.getString("customer_name"),
                insider.getString("bank_acno"),
                insider.getString("bank_name"),
                insider.getString("ifsc"),
                insider.getString("ben_id"),
                insider.getString("customer_id"),
                insider.getString("otp")
            )
        }
    }
}
