/*
 * Lists AEPS transaction history in a RecyclerView, one row per TransactionHistoryModel showing
 * date, bank name, mode and status. RecyclerView reads the row count from getItemCount, inflates
 * rows from transaction_history_lay in onCreateViewHolder, and fills them in onBindViewHolder. The
 * constructor's list is never replaced.
 */
package com.torrelin.user.wellborngroup.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.wellborngroup.R

class Transaction_History_Adapter(context1: Context, list1: List<TransactionHistoryModel>) : RecyclerView.Adapter<Transaction_History_Adapter.MyViewHolder>() {

    private var list: List<TransactionHistoryModel> = list1
    private val context: Context = context1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview: View = LayoutInflater.from(parent.context).inflate(R.layout.transaction_history_lay, parent, false)
        return MyViewHolder(itemview)

    }

    override fun getItemCount(): Int {

        return list.size
    }

    /**
     * All four fields are set on every bind, because a recycled holder keeps showing the previous
     * row's text until it is overwritten.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        var model: TransactionHistoryModel = list.get(position)

        holder.txt_date.setText(model.date)
        holder.txt_bank.setText(model.bankname)
        holder.txt_mode.setText(model.mode)
        holder.txt_status.setText(model.status)


    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        var txt_date: TextView
        var txt_bank: TextView
        var txt_mode: TextView
        var txt_status: TextView

        /**
         * The four TextViews are cached by id from transaction_history_lay, so binding needs no
         * further view lookups.
         */
        init {
            txt_date = itemview.findViewById(R.id.txt_date)
            txt_bank = itemview.findViewById(R.id.txt_bank)
            txt_mode = itemview.findViewById(R.id.txt_mode)
            txt_status = itemview.findViewById(R.id.txt_status)

        }
    }
}
