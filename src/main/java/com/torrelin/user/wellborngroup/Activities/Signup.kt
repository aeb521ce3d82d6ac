/*
 * Collects signup details and sends them to the signup endpoint. Tapping the designation text
 * opens a server-backed picker that stores the chosen id. The signup button checks name and
 * mobile, then hands every field to ApiRequest.toastAndFinish.
 */
package com.torrelin.user.wellborngroup.Activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.R

class Signup : AppCompatActivity() {
    lateinit var edt_name: EditText
    lateinit var edt_mobile: EditText
    lateinit var edt_email: EditText
    lateinit var edt_password: EditText
    lateinit var txt_designation: TextView
    lateinit var btn_signup: Button
    /**
     * Holds the picked designation id; stays empty, and is sent empty, if the user never picks
     * one.
     */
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
            // Only name and mobile are required; email, password and designation may be sent
            // empty.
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
        // The lambda gets the chosen item: its "name" is shown to the user and its "id" is kept
        // for the signup request.
        ApiRequest.pick(this, ApiInfo.designation_signup, "Select Designation", "name") { insider ->
            txt_designation.text = insider.getString("name")
            designation = insider.getString("id")
        }
    }

    fun HitSignupApi() {
        // Sends the id from the picker as designation, not the name shown in txt_designation.
        ApiRequest.toastAndFinish(this, ApiInfo.signup, hashMapOf("name" to edt_name.text.toString(),
            "mobile" to edt_mobile.text.toString(), "email" to edt_email.text.toString(),
            "password" to edt_password.text.toString(), "designation" to designation))
    }
}
