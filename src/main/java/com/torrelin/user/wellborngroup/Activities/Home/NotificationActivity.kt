package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class NotificationActivity : AppCompatActivity() {
    lateinit var txt_news: TextView
    var Token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        txt_news = findViewById(R.id.txt_news)
        Token = TokenInfo.getSharedPreferences(this, AppInfo.login_key)
        HitNewsApi()
    }

    fun HitNewsApi() {
        PopupTools.showProgressDialog(this)
        val registerRequest = object : StringRequest(Request.Method.POST, ApiInfo.news_list,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    if (inobject.getString("RESPONSESTATUS") == "0") {
                        PopupTools.NoRecordPopup(this, inobject.getString("MESSAGE"))
                    } else {
                        val inside = inobject.getJSONArray("data")
                        val news = ArrayList<String>()
                        for (i in 0 until inside.length()) {
                            news.add(inside.getJSONObject(i).getString("news_text"))
                        }
                        if (news.isEmpty()) {
                            PopupTools.NoRecordPopup(this, "No Record Found")
                        }
                        txt_news.text = news.joinToString("\n\n")
                    }
                } catch (e: Exception) {
                }
            },
            Response.ErrorListener { PopupTools.hideProgreesDialog(this) }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = Token
                return params
            }
        }
        Volley.newRequestQueue(this).add(registerRequest)
    }
}
