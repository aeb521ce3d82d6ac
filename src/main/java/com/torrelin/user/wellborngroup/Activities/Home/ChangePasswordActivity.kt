/*
 * Sends an old and a new value to a change endpoint once both fields are filled. A subclass
 * changes the screen, the endpoint, the parameter names and the toast wording just by overriding
 * layout, URL, key and what. Posting and handling the reply are left to ApiRequest.toastAndFinish.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.R

// Old and new password; ChangeMpin is the same screen for the MPIN.
open class ChangePasswordActivity : AppCompatActivity() {
    lateinit var edt_old: EditText
    lateinit var edt_new: EditText
    lateinit var btn_submit: Button
    /**
     * These open values are read in onCreate and HitChangeApi, not in a constructor, so a
     * subclass's overriding values are already set when they are used.
     */
    open val layout = R.layout.activity_change_password
    open val URL = ApiInfo.change_pass
    open val key = "pass"
    open val what = "Password"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        edt_old = findViewById(R.id.edt_old)
        edt_new = findViewById(R.id.edt_new)
        btn_submit = findViewById(R.id.btn_submit)

        btn_submit.setOnClickListener {
            // The checks run in order, so the old-value toast wins when both fields are empty. No
            // length or match rule is applied to the new value.
            if (edt_old.text.toString().equals("")) {
                Toast.makeText(this, "Please Enter Old $what", Toast.LENGTH_SHORT).show()
            } else if (edt_new.text.toString().equals("")) {
                Toast.makeText(this, "Please Enter New $what", Toast.LENGTH_SHORT).show()
            } else {
                HitChangeApi()
            }
        }
    }

    fun HitChangeApi() {
        // Keys are built from key: "pass" sends old_pass and new_pass, and ChangeMpin's "mpin"
        // sends old_mpin and new_mpin.
        ApiRequest.toastAndFinish(this, URL, hashMapOf(
            "old_$key" to edt_old.text.toString(), "new_$key" to edt_new.text.toString()))
    }
}
