/*
 * Displays user records read-only in RecyclerView rows inflated from the userlist_lay layout,
 * filling name, account, code, type, mobile and two rupee-prefixed amounts. The rows have no click
 * handling, and both binding and the item count read the list given to the constructor.
 */
package com.torrelin.user.wellborngroup.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.wellborngroup.MODELS.Reports.UserListModel
import com.torrelin.user.wellborngroup.R

class UserList_Adapter(private val context: Context, private var list: List<UserListModel>):RecyclerView.Adapter<UserList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params resolve against it.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.userlist_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val users = list[position]
        holder.txt_name.text = users.getname()
        holder.txt_username.text = users.getacc()
        holder.txt_code.text = users.getcode()
        holder.txt_type.text = users.gettype()
        holder.txt_mobile.text = users.getmobile()
        // Both amounts show the model value after "₹ ", so a dmr of 250 shows as "₹ 250".
        holder.txt_stock.text = "₹ ${users.getstock()}"
        holder.txt_dmr.text = "₹ ${users.getdmr()}"
    }

    override fun getItemCount():Int=list.size

    /**
     * Finds each child view once per holder, so rebinding a recycled row only sets text.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_username: TextView = view.findViewById(R.id.txt_username)
        var txt_code: TextView = view.findViewById(R.id.txt_code)
        var txt_type: TextView = view.findViewById(R.id.txt_type)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_dmr: TextView = view.findViewById(R.id.txt_dmr)
    }
}
