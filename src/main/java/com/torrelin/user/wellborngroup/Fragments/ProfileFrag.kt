/*
 * Profile tab: posts the saved login key to the profile endpoint and shows the returned name,
 * mobile, type, username and two balances. onCreateView binds the six TextViews and reads the key
 * before calling HitProfileApi, because the response listener writes into those views and
 * getParams reads Token when Volley sends the request. The answer's server[0] object is read:
 * status "1" fills the views from data[0], and any other status shows a toast with the server's
 * message.
 */
package com.torrelin.user.wellborngroup.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class ProfileFrag : Fragment() {
    lateinit var txt_name: TextView
    lateinit var txt_mobile: TextView
    lateinit var txt_type: TextView
    lateinit var txt_username: TextView
    lateinit var txt_wallet: TextView
    lateinit var txt_dmr_wallet: TextView
    /**
     * The value is posted as the username form field; it stays empty until onCreateView sets it.
     */
    var Token = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        txt_name = view.findViewById(R.id.txt_name)
        txt_mobile = view.findViewById(R.id.txt_mobile)
        txt_type = view.findViewById(R.id.txt_type)
        txt_username = view.findViewById(R.id.txt_username)
        txt_wallet = view.findViewById(R.id.txt_wallet)
        txt_dmr_wallet = view.findViewById(R.id.txt_dmr_wallet)
        // While the fragment has no activity, the let yields null and the string template turns it
        // into the text "null".
        Token = "${activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) }}"
        HitProfileApi()
        return view
    }

    fun HitProfileApi() {
        // The anonymous subclass exists so getParams can supply the form field, which Volley reads
        // when it encodes the POST body.
        val registerRequest = object : StringRequest(Method.POST, ApiInfo.my_profile,
            Response.Listener { s ->
                try {
                    val inobject = JSONObject(s).getJSONArray("server").getJSONObject(0)
                    if (inobject.getString("RESPONSESTATUS") == "1") {
                        // Only the first data row is read; an empty data array throws here and
                        // ends in the catch below.
                        val insider = inobject.getJSONArray("data").getJSONObject(0)
                        txt_name.text = insider.getString("UName")
                        txt_mobile.text = insider.getString("UMobile")
                        txt_type.text = insider.getString("UType")
                        txt_username.text = insider.getString("UUsername")
                        // Balances get a rupee prefix, so a UBalStock of "5000.00" shows as "₹
                        // 5000.00", the form the dashboard test checks.
                        txt_wallet.text = "₹ " + insider.getString("UBalStock")
                        txt_dmr_wallet.text = "₹ " + insider.getString("UDMRStock")
                    } else {
                        Toast.makeText(activity, inobject.getString("message"), Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    // Parse failures and missing keys end here; the toast is shown only while an
                    // activity is attached.
                    activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() }
                }
            },
            Response.ErrorListener { activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() } }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = Token
                return params
            }
        }
        // requireContext throws if the fragment is detached; the request joins the app-wide queue.
        ApiRequest.queue(requireContext()).add(registerRequest)
    }
}
