package com.torrelin.user.wellborngroup.ApiTools

import android.app.Activity
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONObject

class FormPost {
    companion object {
        /** Posts a form; Toasts the answer's MESSAGE and finishes the screen when RESPONSESTATUS is "1". */
        fun toastAndFinish(activity: Activity, URL: String, params: HashMap<String, String>) {
            PopupTools.showProgressDialog(activity)
            val registerRequest = object : StringRequest(Request.Method.POST, URL,
                Response.Listener { response ->
                    PopupTools.hideProgreesDialog(activity)
                    try {
                        val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                        Toast.makeText(activity, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                        if (inobject.getString("RESPONSESTATUS") == "1") {
                            activity.finish()
                        }
                    } catch (e: Exception) {
                    }
                },
                Response.ErrorListener {
                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
                }) {
                override fun getParams(): Map<String, String> = params
            }
            Volley.newRequestQueue(activity).add(registerRequest)
        }
    }
}
