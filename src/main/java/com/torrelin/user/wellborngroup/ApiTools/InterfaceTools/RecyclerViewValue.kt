/*
 * Callback that receives a selected item string together with its ID string.
 */
package com.torrelin.user.wellborngroup.ApiTools.InterfaceTools

interface RecyclerViewValue {
    fun getSelectedValue(item:String,id:String)
}
