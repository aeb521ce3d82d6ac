/*
 * Shows stock report entries in a RecyclerView, with rows inflated from stock_report_lay. Each
 * holder looks up its views once, and onBindViewHolder fills them from the entry at the given
 * position. The rows have no click handling.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Reports.StockReportModel
import com.torrelin.user.wellborngroup.R

class StockReport_Adapter(private val context: Context,private var list:List<StockReportModel>):
    RecyclerView.Adapter<StockReport_Adapter.MyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stock_report_lay,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the row's four TextViews, found once per holder and reused when the row is recycled.
     */
    inner class MyViewHolder(view:View):RecyclerView.ViewHolder(view)
    {
        var txt_accno:TextView=view.findViewById(R.id.txt_accno)
        var txt_stock:TextView=view.findViewById(R.id.txt_stock)
        var txt_date:TextView=view.findViewById(R.id.txt_date)
        var txt_head:TextView=view.findViewById(R.id.txt_head)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val model=list[position]

        holder.txt_head.text=model.gethead()
        holder.txt_date.text="Date :"+model.getdate()
        holder.txt_accno.text=model.getacc()
        // The stock value gets a rupee sign and a space in front, so "500" is shown as "₹ 500".
        holder.txt_stock.text="\u20b9 "+model.getstock()

    }
}
