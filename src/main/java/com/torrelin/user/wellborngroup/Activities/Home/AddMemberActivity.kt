/*
 * Collects a new member's name, mobile, email and designation and posts them to the create-account
 * endpoint. The designation comes from a server list through ApiRequest.pick, which stores the
 * row's id in designation and shows its name. The submit button checks name and mobile before
 * HitCreateAccountApi builds the request, and the response status decides between a success popup
 * and a failure popup.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.R

class AddMemberActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var txt_designation: TextView
    lateinit var edt_name: EditText
    lateinit var edt_mobile: EditText
    lateinit var edt_email: EditText
    lateinit var btn_submit_link: Button
    /**
     * Holds the id of the chosen designation, not its label. It stays empty until a pick is made,
     * and an empty value is still posted because submit does not check it.
     */
    var designation = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_member)
        back_link = findViewById(R.id.back_link)
        txt_designation = findViewById(R.id.txt_designation)
        edt_name = findViewById(R.id.edt_name)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_email = findViewById(R.id.edt_email)
        btn_submit_link = findViewById(R.id.btn_submit_link)

        back_link.setOnClickListener { onBackPressed() }

        txt_designation.setOnClickListener {
            ApiRequest.pick(this, ApiInfo.designations, "Select Designation:-", "name") { row ->
                designation = row.getString("id")
                txt_designation.text = row.getString("name")
            }
        }

        btn_submit_link.setOnClickListener {
            // Only an empty name or an empty mobile blocks the request, in that order. Email and
            // designation may be empty, and the mobile gets no length or format check.
            if (edt_name.text.toString() == "") {
                Toast.makeText(this, "Please Enter Name !", Toast.LENGTH_LONG).show()
            } else if (edt_mobile.text.toString() == "") {
                Toast.makeText(this, "Please Enter Mobile Number !", Toast.LENGTH_LONG).show()
            } else {
                HitCreateAccountApi()
            }
        }
    }

    fun HitCreateAccountApi() {
        val params = HashMap<String, String>()
        params["name"] = edt_name.text.toString()
        params["mobile"] = edt_mobile.text.toString()
        params["email"] = edt_email.text.toString()
        // The four keys are built fresh on each submit, so a second tap sends the current field
        // values again as a new request.
        params["designation"] = designation
        ApiRequest.post(this, ApiInfo.create_account, params) { inobject ->
            val MESSAGE = inobject.getString("MESSAGE")
            // RESPONSESTATUS is compared as the string "1". Any other value, including "0", goes
            // to the failure popup with the same MESSAGE.
            if (inobject.getString("RESPONSESTATUS") == "1") {
                PopupTools.MemberAddPopup(this, MESSAGE)
            } else {
                PopupTools.MemberAddPopupFailure(this, MESSAGE)
            }
        }
    }
}
