/*
 * Lets the user send stock to a mobile number and pick recipients from a searchable account list.
 * On create it fills the mobile field from the launching intent, wires the back and transfer
 * buttons, and asks ApiRequest.list to load the account list into model_list and the RecyclerView
 * through the adapter. Search edits filter model_list and hand the matches to the adapter. The
 * transfer button checks both fields before HitStockTransferApi calls the companion
 * HitTransferApi, which POSTs mobile and amount and picks a popup from RESPONSESTATUS.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.Home.Reports.UserListActivity
import com.torrelin.user.wellborngroup.Adapters.Reports.StockUserList_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.MODELS.Reports.UserListModel
import com.torrelin.user.wellborngroup.R

class StockTransferActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_amount: EditText
    lateinit var btn_transfer_link: Button
    lateinit var edt_search: EditText
    lateinit var RecyclerView: RecyclerView
    private lateinit var adapter: StockUserList_Adapter
    /**
     * Full, unfiltered list shared with the adapter and the list call; every search filters from
     * this list, so deleting characters widens the results again.
     */
    val model_list = ArrayList<UserListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_transfer)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amount = findViewById(R.id.edt_amount)
        btn_transfer_link = findViewById(R.id.btn_transfer_link)
        edt_search = findViewById(R.id.edt_search)
        RecyclerView = findViewById(R.id.RecyclerView)

        // With no "mobile" extra the field starts empty, and the user must type a number before
        // transfer.
        edt_mobile.setText(intent.getStringExtra("mobile") ?: "")
        back_link.setOnClickListener { onBackPressed() }

        btn_transfer_link.setOnClickListener {
            // Only an empty field is rejected; any other text, such as a space, passes and is sent
            // as typed.
            if (edt_mobile.text.toString() == "") {
                Toast.makeText(this, "Please Enter Mobile Number !", Toast.LENGTH_LONG).show()
            } else if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else {
                HitStockTransferApi()
            }
        }

        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Name and account are lowercased on both sides, so "Ab" matches "abc"; mobile is
                // compared as typed.
                val newText = s.toString().lowercase()
                // Reads adapter, which is assigned after this watcher is attached; the watcher
                // runs only when the search text changes.
                adapter.updateList(model_list.filter {
                    it.getname().lowercase().contains(newText) || it.getacc().lowercase().contains(newText) ||
                        it.getmobile().contains(newText)
                })
            }
        })

        adapter = StockUserList_Adapter(this, model_list)
        // Loads the account list with an empty parameter map into the same model_list and adapter
        // the search uses.
        ApiRequest.list(this, ApiInfo.account_list, HashMap(), RecyclerView, adapter, model_list, UserListActivity::member)
    }

    fun HitStockTransferApi() {
        HitTransferApi(this, ApiInfo.stock_transfer, edt_mobile.text.toString(), edt_amount.text.toString())
    }

    companion object {
        // stock-transfer / dmr-stock-transfer: StockTransferPopUp on "1", StockTransferFailurePopUp on "0".
        fun HitTransferApi(activity: AppCompatActivity, URL: String, mobile: String, amount: String) {
            val params = HashMap<String, String>()
            params["mobile"] = mobile
            params["amount"] = amount
            // The URL comes from the caller, so one method serves several endpoints; params go as
            // the mobile and amount strings unchanged.
            ApiRequest.post(activity, URL, params) { inobject ->
                val MESSAGE = inobject.getString("MESSAGE")
                if (inobject.getString("RESPONSESTATUS") == "1") {
                    PopupTools.StockTransferPopUp(activity, MESSAGE)
                } else {
                    PopupTools.StockTransferFailurePopUp(activity, MESSAGE)
                }
            }
        }
    }
}
