/*
 * Lists money-transfer beneficiaries and opens the transfer screen for the one tapped. Each row
 * shows the account number, name, bank and IFSC of a BenefiaryListModel. Its btn_view card starts
 * DmrTransferActivity with a Bundle of that beneficiary's details under fixed string keys.
 */
package com.torrelin.user.wellborngroup.Adapters.Dmr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrTransferActivity
import com.torrelin.user.wellborngroup.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.wellborngroup.R

class BenefiaryList_Adapter(context1: Context, list1: List<BenefiaryListModel>) : RecyclerView.Adapter<BenefiaryList_Adapter.MyViewHolder>() {

    private var list: List<BenefiaryListModel> = list1
    private val context: Context = context1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemview: View = LayoutInflater.from(parent.context).inflate(R.layout.benefiarylist_lay, parent, false)
        return MyViewHolder(itemview)

    }

    override fun getItemCount(): Int {

        return list.size
    }

    /**
     * The click listener below captures position, which is why the RecyclerView lint warning on
     * this parameter is suppressed.
     */
    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {

        var model: BenefiaryListModel = list.get(position)
        holder.txt_accno.setText(model.getbankacc())
        holder.txt_name.setText(model.getname())
        holder.txt_bank.setText(model.getbank())
        holder.txt_ifsc.setText(model.getifsc())

        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so a recycled card opens the beneficiary it now shows.
        holder.btn_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The Intent and startActivity use the clicked view's context, not the adapter's
                // stored one.
                val intent = Intent(p0?.context, DmrTransferActivity::class.java)
                // The keys name, cusname, bank, bankacc, benid, ifsc, mob, otp and cus_id are what
                // the started activity can read. If a key is renamed here, any reader of the old
                // key gets null from getString.
                val bundle = Bundle()
                // Values are read from list at click time with the position captured at bind.
                // Because list is never reassigned, this matches model.
                bundle.putString("name", list.get(position).getname())
                bundle.putString("cusname", list.get(position).getcusname())
                bundle.putString("bank", list.get(position).getbank())
                bundle.putString("bankacc", list.get(position).getbankacc())
                bundle.putString("benid", list.get(position).getbenid())
                bundle.putString("ifsc", list.get(position).getifsc())
                bundle.putString("mob", list.get(position).getmob())
                bundle.putString("otp", list.get(position).getotp())
                bundle.putString("cus_id", list.get(position).getcus_id())
                intent.putExtras(bundle)
                p0?.context?.startActivity(intent)

            }

        })

    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var txt_name: TextView
        var txt_accno: TextView
        var txt_bank: TextView
        var txt_ifsc: TextView
        var btn_view: CardView

        init {
            txt_name = itemview.findViewById(R.id.txt_name)
            txt_accno = itemview.findViewById(R.id.txt_accno)
            txt_bank = itemview.findViewById(R.id.txt_bank)
            txt_ifsc = itemview.findViewById(R.id.txt_ifsc)
            btn_view = itemview.findViewById(R.id.btn_view)
        }
    }
}
