package com.torrelin.user.wellborngroup.Activities

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.FormPost
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class Signup : AppCompatActivity() {
    lateinit var edt_name: EditText
    lateinit var edt_mobile: EditText
    lateinit var edt_email: EditText
    lateinit var edt_password: EditText
    lateinit var txt_designation: TextView
    lateinit var btn_signup: Button
    var designation = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        edt_name = findViewById(R.id.edt_name)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_email = findViewById(R.id.edt_email)
        edt_password = findViewById(R.id.edt_password)
        txt_designation = findViewById(R.id.txt_designation)
        btn_signup = findViewById(R.id.btn_signup)

        txt_designation.setOnClickListener {
            HitDesignationApi()
        }

        btn_signup.setOnClickListener {
            if (edt_name.text.toString().equals("")) {
                Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show()
            } else if (edt_mobile.text.toString().equals("")) {
                Toast.makeText(this, "Please Enter Mobile", Toast.LENGTH_SHORT).show()
            } else {
                HitSignupApi()
            }
        }
    }

    fun HitDesignationApi() {
        PopupTools.showProgressDialog(this)
        val registerRequest = StringRequest(Request.Method.POST, ApiInfo.designation_signup,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    val inside = inobject.getJSONArray("data")
                    val names = ArrayList<String>()
                    val ids = ArrayList<String>()
                    for (i in 0 until inside.length()) {
                        names.add(inside.getJSONObject(i).getString("name"))
                        ids.add(inside.getJSONObject(i).getString("id"))
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Select Designation")
                    builder.setItems(names.toTypedArray<CharSequence>()) { dialog, which ->
                        txt_designation.text = names[which]
                        designation = ids[which]
                    }
                    builder.create().show()
                } catch (e: Exception) {
                }
            },
            Response.ErrorListener { PopupTools.hideProgreesDialog(this) })
        Volley.newRequestQueue(this).add(registerRequest)
    }

    fun HitSignupApi() {
        FormPost.toastAndFinish(this, ApiInfo.signup, hashMapOf("name" to edt_name.text.toString(),
            "mobile" to edt_mobile.text.toString(), "email" to edt_email.text.toString(),
            "password" to edt_password.text.toString(), "designation" to designation))
    }
}
