/*
 * Shows the member accounts list, loaded once in onCreate from account_list, with rows mapped by
 * the companion function member.
 */
package com.torrelin.user.wellborngroup.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.Reports.UserList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.Reports.UserListModel
import com.torrelin.user.wellborngroup.R

import org.json.JSONObject

class UserListActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView
    val model_list = ArrayList<UserListModel>()

    /**
     * member reads seven keys, name, acc, code, type, mobile, stock and dmr, in the model's
     * constructor order. Each is read as a string, so values such as stock stay text, and a
     * missing key throws JSONException.
     */
    companion object {
        // A member row of account-list.
        fun member(row: JSONObject) = UserListModel(row.getString("name"), row.getString("acc"), row.getString("code"),
            row.getString("type"), row.getString("mobile"), row.getString("stock"), row.getString("dmr"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }

        // The parameter map is empty, so nothing on this screen narrows which accounts are
        // requested.
        ApiRequest.list(this, ApiInfo.account_list, HashMap(), RecyclerView,
            UserList_Adapter(this, model_list), model_list, ::member)
    }
}
