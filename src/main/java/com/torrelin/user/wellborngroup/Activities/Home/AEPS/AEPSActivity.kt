/*
 * Shows two server-loaded lists on one screen: settlement banks and settlement transactions.
 * onCreate binds the views and wires the back arrow, then makes two ApiRequest.list calls one
 * after the other. Each call gets an empty parameter map, a RecyclerView, an adapter, the list
 * that adapter was built on, and a lambda that turns one JSON row into a model.
 */
package com.torrelin.user.wellborngroup.Activities.Home.AEPS

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Adapters.AEPS.SettlementBankList_Adapter
import com.torrelin.user.wellborngroup.Adapters.AEPS.Transaction_History_Adapter
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.wellborngroup.MODELS.Reports.SettlementBanksListModel
import com.torrelin.user.wellborngroup.R

class AEPSActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var rv_banks: RecyclerView
    lateinit var rv_settlements: RecyclerView
    val bank_list = ArrayList<SettlementBanksListModel>()
    val settlement_list = ArrayList<TransactionHistoryModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps)
        back_link = findViewById(R.id.back_link)
        rv_banks = findViewById(R.id.rv_banks)
        rv_settlements = findViewById(R.id.rv_settlements)
        back_link.setOnClickListener { onBackPressed() }

        // The same bank_list object goes both to the adapter's constructor and to ApiRequest.list.
        // The row keys name, account and ifsc must be present, as JSONObject.getString throws
        // JSONException for a missing key.
        ApiRequest.list(this, ApiInfo.bank_list, HashMap(), rv_banks,
            SettlementBankList_Adapter(this, bank_list), bank_list) { row ->
            SettlementBanksListModel(row.getString("name"), row.getString("account"), row.getString("ifsc"))
        }
        // settlement_list is handled the same way, and the date, reqid, bankname, mode and status
        // keys are read in the order TransactionHistoryModel takes them.
        ApiRequest.list(this, ApiInfo.settlement_list, HashMap(), rv_settlements,
            Transaction_History_Adapter(this, settlement_list), settlement_list) { row ->
            TransactionHistoryModel(row.getString("date"), row.getString("reqid"), row.getString("bankname"),
                row.getString("mode"), row.getString("status"))
        }
    }
}
