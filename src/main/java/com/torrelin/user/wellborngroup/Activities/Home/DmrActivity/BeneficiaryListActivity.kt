package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.torrelin.user.wellborngroup.Adapters.Dmr.BenefiaryList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class BeneficiaryListActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var btn_add_link: Button
    lateinit var RecyclerView: RecyclerView
    var Token = ""
    var cusmobile = ""
    var cusname = ""
    val model_list = ArrayList<BenefiaryListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beneficiary_list)
        back_link = findViewById(R.id.back_link)
        btn_add_link = findViewById(R.id.btn_add_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        cusmobile = intent.extras!!.getString("cusmobile").toString()
        cusname = intent.extras!!.getString("cusname").toString()

        back_link.setOnClickListener { onBackPressed() }

        btn_add_link.setOnClickListener {
            val intent = Intent(this, AddBenefiaryActivity::class.java)
            intent.putExtra("cusmobile", cusmobile)
            intent.putExtra("cusname", cusname)
            startActivity(intent)
        }

        HitBeneficiaryListApi()
    }

    fun HitBeneficiaryListApi() {
        model_list.clear()
        PopupTools.showProgressDialog(this)
        val registerRequest: StringRequest = object : StringRequest(
            Method.POST, ApiInfo.beneficiary_list,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    if (inobject.getString("RESPONSESTATUS") == "0") {
                        PopupTools.NoRecordPopup(this, inobject.getString("MESSAGE"))
                    } else {
                        val inside = inobject.getJSONArray("data")
                        for (i in 0 until inside.length()) {
                            val insider = inside.getJSONObject(i)
                            model_list.add(BenefiaryListModel(
                                insider.getString("customer_mob"),
                                insider.getString("ben_name"),
                                insider.getString("customer_name"),
                                insider.getString("bank_acno"),
                                insider.getString("bank_name"),
                                insider.getString("ifsc"),
                                insider.getString("ben_id"),
                                insider.getString("customer_id"),
                                insider.getString("otp")
                            ))
                        }
                        RecyclerView.layoutManager = LinearLayoutManager(applicationContext)
                        RecyclerView.itemAnimator = DefaultItemAnimator()
                        RecyclerView.adapter = BenefiaryList_Adapter(this, model_list)
                        if (model_list.isEmpty()) {
                            PopupTools.NoRecordPopup(this, "No Record Found")
                        }
                    }
                } catch (e: Exception) {
                    println("ExceptionBeneficiaryList" + e)
                }
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = Token
                params["customer_mob"] = cusmobile
                return params
            }
        }
        Volley.newRequestQueue(this).add(registerRequest)
    }
}
