/*
 * Shows a fixed list of LedgerReportModel entries as ledger_report_lay rows with eight text
 * fields: head, date, source, transaction number, particulars, balance, money in and money out.
 * RecyclerView inflates each row once and MyViewHolder caches its views. onBindViewHolder
 * overwrites every field on each bind, so a recycled row keeps nothing from its earlier entry.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Reports.LedgerReportModel
import com.torrelin.user.wellborngroup.R

class LedgerReport_Adapter(private val context: Context,
                           private var list: List<LedgerReportModel>
) : RecyclerView.Adapter<LedgerReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ledger_report_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.txt_head.text=list[position].gethead()
        holder.txt_date.text=list[position].getdate()
        holder.txt_from.text=list[position].getfrom()
        holder.txt_txn_no.text=list[position].gettxnno()
        holder.txt_particular.text=list[position].getparticular()
        // The three money fields share the "₹ " prefix, so a balance of 1000 shows as "₹ 1000".
        // The five descriptive fields are shown as returned.
        holder.txt_bal.text = "₹ "+list[position].getbalance()
        holder.txt_in.text =  "₹ "+list[position].getin_bal()
        holder.txt_out.text = "₹ "+list[position].getout_bal()

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each property is resolved by id when the holder is built, and that one lookup serves every
     * later bind of the row.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_head: TextView = view.findViewById(R.id.txt_head)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_from: TextView = view.findViewById(R.id.txt_from)
        var txt_txn_no: TextView = view.findViewById(R.id.txt_txn_no)
        var txt_particular: TextView = view.findViewById(R.id.txt_particular)
        var txt_bal: TextView = view.findViewById(R.id.txt_bal)
        var txt_in: TextView = view.findViewById(R.id.txt_in)
        var txt_out: TextView = view.findViewById(R.id.txt_out)

    }
}
