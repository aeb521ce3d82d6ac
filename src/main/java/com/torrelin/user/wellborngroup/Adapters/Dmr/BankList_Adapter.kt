/*
 * Shows a bank list for the add-beneficiary screen and writes the chosen bank back into that
 * screen. Tapping a bank name copies the bank and its IFSC into AddBenefiaryActivity's fields,
 * hides that list and clears the bank field's focus. updateList swaps in a new list and redraws
 * every row.
 */
package com.torrelin.user.wellborngroup.Adapters.Dmr

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.AddBenefiaryActivity
import com.torrelin.user.wellborngroup.MODELS.Dmr.BankListModel
import com.torrelin.user.wellborngroup.R

class BankList_Adapter(context1: Context, list1: List<BankListModel>) : RecyclerView.Adapter<BankList_Adapter.MyViewHolder>() {

    private var list: List<BankListModel> = list1
    private val context: Context = context1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview: View = LayoutInflater.from(parent.context).inflate(R.layout.bank_list_row, parent, false)
        return MyViewHolder(itemview)
    }

    override fun onBindViewHolder(holder: BankList_Adapter.MyViewHolder, @SuppressLint("RecyclerView") position: Int) {

        var model: BankListModel = list.get(position)

        // Prints the whole list to standard output on every bind, so the output grows with both
        // list size and scrolling.
        println("bank_list_response_list" + list)

        holder.tv_bank.setText(model.bank)

        // The listener captures this row's model, so a tap writes the bank the row was bound with.
        // The activity's fields are reached through the class rather than an instance, so they
        // must be set before any tap.
        holder.tv_bank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                AddBenefiaryActivity.edt_ifsc.setText(model.ifsc)
                AddBenefiaryActivity.et_bank.setText(model.bank)
                AddBenefiaryActivity.edt_ifsc.setText(model.ifsc)

                AddBenefiaryActivity.RecyclerView.visibility = View.GONE
                AddBenefiaryActivity.et_bank.clearFocus()
            }
        })

    }

    override fun getItemCount(): Int {

        return list.size
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var tv_bank: TextView

        init {
            tv_bank = itemview.findViewById(R.id.tv_bank)

        }
    }

    /**
     * Stores the given list reference, and notifyDataSetChanged rebinds every visible row because
     * no per-item change is reported.
     */
    fun updateList(list1: List<BankListModel>) {
        list = list1
        notifyDataSetChanged()

    }
}
