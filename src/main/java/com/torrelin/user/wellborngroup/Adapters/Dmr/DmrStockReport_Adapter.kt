/*
 * Shows a fixed list of DmrStockReportModel records as RecyclerView rows, one dmr_report_lay row
 * per record with eight text fields. RecyclerView calls onCreateViewHolder to inflate a row and
 * find its views once in MyViewHolder. It then calls onBindViewHolder to copy a record's values
 * into a recycled row, and getItemCount sets how many positions exist. The list is only read here,
 * so the row count is its size when RecyclerView asks.
 */
package com.torrelin.user.wellborngroup.Adapters.Dmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.wellborngroup.R

class DmrStockReport_Adapter(private val context: Context,
                             private var list: List<DmrStockReportModel>
) : RecyclerView.Adapter<DmrStockReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding it to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dmr_report_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.txt_accno.text=list[position].getacc()
        // Only the date and stock fields get fixed prefixes, so a stock value of 250 shows as "₹
        // 250". The other fields are shown exactly as the getters return them.
        holder.txt_date.text = "Date :"+list[position].getdate()
        holder.txt_stock.text = "₹ "+list[position].getstock()
        holder.txt_head.text=list[position].gethead()
        holder.txt_mobile.text=list[position].getmobile()
        holder.txt_status.text=list[position].getstatus()
        holder.txt_txnno.text=list[position].gettxnno()
        holder.txt_successid.text=list[position].getsuccessid()

    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups run once per holder, and each later bind reuses them.
         */
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_head: TextView = view.findViewById(R.id.txt_head)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_status: TextView = view.findViewById(R.id.txt_status)
        var txt_txnno: TextView = view.findViewById(R.id.txt_txnno)
        var txt_successid: TextView = view.findViewById(R.id.txt_successid)

    }
}
