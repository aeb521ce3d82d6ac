/*
 * Lists operators as rows, each showing a name, a "(DOWN)" marker and an icon that Glide loads
 * from ApiInfo.IMG_URL. Tapping the icon starts RechargeActivity with a Bundle built from that
 * row's operator. Each bind sets the name, marker, image and click listener again, so recycled
 * rows do not carry over another operator's state.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrelin.user.wellborngroup.Activities.Home.RechargeActivity
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.MODELS.Reports.OperatorListModel
import com.torrelin.user.wellborngroup.R

class OperatorList_Adapter(private val context: Context,
                           private var list: List<OperatorListModel>
) : RecyclerView.Adapter<OperatorList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.operatorlist_row, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.header.text = list[position].operator

        // Only a status equal to "Stop", with that exact case, sets the marker. The else branch
        // clears it, because a reused row could otherwise still show "(DOWN)" from an earlier
        // operator.
        if(list[position].status.equals("Stop"))
        {
            holder.status.text="(DOWN)"
        }
        else
        {
            holder.status.text=""
        }
        // Builds the URL as the base plus imgid plus ".png", so an imgid of 12 loads IMG_URL +
        // "12.png".
        Glide.with(context)
                .load(ApiInfo.IMG_URL+ list[position].imgid+".png")
                .into(holder.opr_img);

        // Each bind sets a new listener, which replaces the one left on the recycled view.
        holder.opr_img.setOnClickListener { view ->
            val context = view?.context
            val intent= Intent(context,RechargeActivity::class.java)
            val bundle=Bundle()
            bundle.putString("oprname",list[position].operator)
            bundle.putString("imgid",list[position].imgid)
            bundle.putString("category",list[position].category)
            // The amount, the number and the circle label are always the same fixed values. Only
            // the operator name, image id and category differ from row to row.
            bundle.putString("amt","")
            bundle.putString("num","")
            bundle.putString("circle","Select Circle")

            intent.putExtras(bundle)
            context?.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var opr_img: ImageView = view.findViewById(R.id.opr_img)
        var header: TextView = view.findViewById(R.id.header)
        var status: TextView = view.findViewById(R.id.status)
    }
}
