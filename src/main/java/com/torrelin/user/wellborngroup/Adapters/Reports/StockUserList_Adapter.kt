/*
 * Shows user records as RecyclerView rows inflated from the userlist_lay layout, with two
 * rupee-prefixed amounts per row. Tapping a row's btn_link card opens StockTransferActivity for
 * that user's mobile number and then closes the hosting screen. updateList replaces the list and
 * redraws every row.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.Home.StockTransferActivity
import com.torrelin.user.wellborngroup.MODELS.Reports.UserListModel
import com.torrelin.user.wellborngroup.R

class StockUserList_Adapter(private val context: Context, list: List<UserListModel> ) : RecyclerView.Adapter<StockUserList_Adapter.MyViewHolder>() {

    /**
     * Binding, the item count and the click handler all read this list, and updateList reassigns
     * it.
     */
    private var lis = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.userlist_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val users = lis[position]
        holder.txt_name.text = users.getname()
        holder.txt_username.text = users.getacc()
        holder.txt_code.text = users.getcode()
        holder.txt_type.text = users.gettype()
        holder.txt_mobile.text = users.getmobile()
        // Values appear unformatted after the rupee sign and a space, so a stock of 500 shows as
        // "₹ 500".
        holder.txt_stock.text = "₹ ${users.getstock()}"
        holder.txt_dmr.text = "₹ ${users.getdmr()}"
        holder.btn_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context = v?.context
                val intent = Intent(context, StockTransferActivity::class.java)
                val bundle = Bundle()
                // The number is looked up by the bound position when the card is tapped, and is
                // sent under the "mobile" key.
                bundle.putString("mobile",lis[position].getmobile())
                intent.putExtras(bundle)
                // The cast needs the view's context to be an Activity. Finishing it after starting
                // the new screen removes the list screen, so Back does not return to it.
                if (context != null) {
                    context.startActivity(intent)
                    (context as Activity).finish()
                }
            }
        })
    }

    override fun getItemCount():Int = lis.size

    fun updateList(list1: List<UserListModel>) {
        lis = list1
        // Rebinds every row, since no per-item differences are computed.
        notifyDataSetChanged()
    }
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_username: TextView = view.findViewById(R.id.txt_username)
        var txt_code: TextView = view.findViewById(R.id.txt_code)
        var txt_type: TextView = view.findViewById(R.id.txt_type)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_dmr: TextView = view.findViewById(R.id.txt_dmr)
        var btn_link: CardView = view.findViewById(R.id.btn_link)
    }
}
