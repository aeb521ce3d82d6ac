/*
 * Shows a fixed list of CommissionListModel records as comm_report_lay rows, each with an amount,
 * an operator and a category. RecyclerView inflates rows through onCreateViewHolder, fills
 * recycled ones through onBindViewHolder, and sizes the list from getItemCount.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Reports.CommissionListModel
import com.torrelin.user.wellborngroup.R

class CommissionList_Adapter(private val context: Context,
                             private var list: List<CommissionListModel>
) : RecyclerView.Adapter<CommissionList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.comm_report_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The value from getref is shown in the amount field with a rupee prefix, so 12.5 becomes
        // "₹ 12.5".
        holder.txt_comm.text = "₹ "+list[position].getref()
        holder.txt_operator.text=list[position].getoperator()
        holder.txt_category.text = list[position].getcategory()

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Finds the three TextViews once per inflated row so that rebinding only sets text.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_comm: TextView = view.findViewById(R.id.txt_comm)
        var txt_category: TextView = view.findViewById(R.id.txt_category)
        var txt_operator: TextView = view.findViewById(R.id.txt_operator)

    }
}
