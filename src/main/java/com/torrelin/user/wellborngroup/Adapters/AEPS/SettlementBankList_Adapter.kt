/*
 * Shows settlement bank accounts in a RecyclerView, one row per SettlementBanksListModel with its
 * account holder name, account number and IFSC. The list given to the constructor is the only data
 * source and no method replaces it.
 */
package com.torrelin.user.wellborngroup.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Reports.SettlementBanksListModel
import com.torrelin.user.wellborngroup.R

class SettlementBankList_Adapter(context1: Context, list1: List<SettlementBanksListModel>) : RecyclerView.Adapter<SettlementBankList_Adapter.MyViewHolder>() {

    /**
     * Both getItemCount and onBindViewHolder read this list, so its size sets how many rows exist.
     */
    private var list: List<SettlementBanksListModel> = list1
    private val context: Context = context1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview: View = LayoutInflater.from(parent.context).inflate(R.layout.sattlementbanks_lay, parent, false)

        return MyViewHolder(itemview)
    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        var model: SettlementBanksListModel = list.get(position)

        // Any exception while filling the three TextViews is caught and dropped, so binding never
        // throws out of onBindViewHolder.
        try {
            holder.txt_acc_name.setText(model.name)
            holder.txt_accno.setText(model.account)
            holder.txt_ifsc.setText(model.ifsc)

        } catch (e: Exception) {
        }
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var txt_acc_name: TextView
        var txt_accno: TextView
        var txt_ifsc: TextView

        /**
         * Views are looked up once per holder, so recycled rows reuse them without calling
         * findViewById again.
         */
        init {
            txt_acc_name = itemview.findViewById(R.id.txt_acc_name)
            txt_accno = itemview.findViewById(R.id.txt_accno)
            txt_ifsc = itemview.findViewById(R.id.txt_ifsc)
        }
    }
}
