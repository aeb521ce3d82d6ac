/*
 * Shows recharge report entries in a RecyclerView, one recharge_report_lay row per entry.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those views from the entry at the given position. It also picks a status icon and
 * text color, and sets two click handlers. The share icon sends a plain-text summary through a
 * system chooser. The dispute button opens RechargeDetailsActivity with the entry's fields as
 * string extras. The list is set at construction and read by index, and its size is the item
 * count.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.Activities.Home.RechargeDetailsActivity
import com.torrelin.user.wellborngroup.MODELS.Reports.RechargeReportModel
import com.torrelin.user.wellborngroup.R

/**
 * context is used to start the share chooser and to look up drawables and colors while binding.
 */
class RechargeReport_Adapter(val context:Context, private var list:List<RechargeReportModel>):
    RecyclerView.Adapter<RechargeReport_Adapter.MyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recharge_report_lay,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Finds each row view once, when the holder is created, so rebinding a recycled row only sets
     * values.
     */
    inner class MyViewHolder(view:View):RecyclerView.ViewHolder(view)
    {
        var txt_txn_id:TextView =view.findViewById<TextView>(R.id.txt_txn_id)
        var txt_rech_amt:TextView =view.findViewById<TextView>(R.id.txt_rech_amt)
        var txt_date:TextView =view.findViewById<TextView>(R.id.txt_date)
        var txt_rech_no:TextView =view.findViewById<TextView>(R.id.txt_rech_no)
        var txt_opr_name:TextView =view.findViewById<TextView>(R.id.txt_opr_name)
        var txt_status:TextView=view.findViewById<TextView>(R.id.txt_status)

        var txt_account:TextView =view.findViewById<TextView>(R.id.txt_account)
        var txt_opening:TextView =view.findViewById<TextView>(R.id.txt_opening)
        var txt_closing:TextView =view.findViewById<TextView>(R.id.txt_closing)
        var txt_successid:TextView =view.findViewById<TextView>(R.id.txt_successid)

        var btn_dispute:Button=view.findViewById<Button>(R.id.btn_dispute)
        var img_status:ImageView=view.findViewById<ImageView>(R.id.img_status)
        var img_share:ImageView=view.findViewById<ImageView>(R.id.img_share)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val model:RechargeReportModel=list[position]

        // Labels are added in front of the raw values; for example, a txnid of "123" is shown as
        // "TXNID -123".
        holder.txt_txn_id.text="TXNID -"+model.gettxnid()
        holder.txt_rech_amt.text="\u20b9 "+model.getamt()
        // Member and account name are joined as member(accname), so "101" and "Main" give
        // "101(Main)".
        holder.txt_account.text=model.getmember()+"("+model.getaccname()+")"
        holder.txt_opr_name.text=model.getoprname()
        holder.txt_date.text="Date :"+model.getdate()
        holder.txt_rech_no.text=model.getnumber()
        holder.txt_opening.text="\u20b9 "+model.getopeningbal()
        holder.txt_closing.text="\u20b9 "+model.getclosingbal()
        holder.txt_successid.text=model.getsuccessid()
        holder.txt_status.text=model.getrechargestatus()

        holder.img_share.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                val intent = Intent(Intent.ACTION_SEND)
                // trimIndent strips the common leading spaces and the blank first and last lines
                // of the raw string, leaving one "Label : value" line per field.
                intent.putExtra(Intent.EXTRA_TEXT,"""
                 TXNID : ${model.gettxnid()}
                 Number : ${model.getnumber()}
                 DateTime : ${model.getdate()}
                 Operator : ${model.getoprname()}
                 Recharge Bal. : ${model.getamt()}
                 Success ID : ${model.getsuccessid()}

                 """.trimIndent())
                intent.type="text/plain"

                // The chooser asks the user which app should receive the text, with the given
                // title.
                context.startActivity(Intent.createChooser(intent,"Send Account Details"))

            }
        })

        holder.btn_dispute.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                // Starts the activity from the clicked view's context, not the adapter's context.
                val context: Context? =v?.context
                val intent= Intent(context, RechargeDetailsActivity::class.java)

                val bundle= Bundle()
                // Values are read from list[position] when the click happens. Each one is stored
                // under a plain string key, so whatever reads these extras has to use the same
                // spelling.
                bundle.putString("txnid",list[position].gettxnid())
                bundle.putString("oprname",list[position].getoprname())
                bundle.putString("number",list[position].getnumber())
                bundle.putString("date",list[position].getdate())
                bundle.putString("amount",list[position].getamt())
                bundle.putString("status",list[position].getrechargestatus())
                bundle.putString("successid",list[position].getsuccessid())

                intent.putExtras(bundle)

                context?.startActivity(intent)
            }

        })

        // The comparisons are exact and case-sensitive. Only "Success", "Pending" and "Received"
        // get their own styling, so a status of "success" gets the red cancel style.
        if (model.getrechargestatus().equals("Success"))
        {
            // Every branch sets both the icon and the text color, so a recycled row never keeps
            // the styling of the entry it showed before.
            holder.img_status.setBackgroundDrawable(context.resources.getDrawable(R.drawable.ic_check_circle_black_24dp))
            holder.txt_status.setTextColor(context.resources.getColor(R.color.green_700))
              }
        else if (model.getrechargestatus().equals("Pending"))
        {
            // Pending and Received both use the error icon and yellow text.
            holder.img_status.setBackgroundDrawable(context.resources.getDrawable(R.drawable.ic_error_black_24dp))
            holder.txt_status.setText(model.getrechargestatus())
            holder.txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
        }
        else if (model.getrechargestatus().equals("Received"))
        {
            holder.img_status.setBackgroundDrawable(context.resources.getDrawable(R.drawable.ic_error_black_24dp))
            holder.txt_status.setText(model.getrechargestatus())
            holder.txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
        }
        else
        {
            holder.img_status.setBackgroundDrawable(context.resources.getDrawable(R.drawable.ic_cancel_black_24dp))
             holder.txt_status.setTextColor(context.resources.getColor(R.color.red_100))
              }




    }
}
