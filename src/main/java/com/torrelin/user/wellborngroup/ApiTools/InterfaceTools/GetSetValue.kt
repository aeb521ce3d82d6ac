/*
 * Stores and reads a member's name and ID as strings in one private preferences file: the setter
 * writes both, and each getter reads back one, with an empty-string default when the key is
 * missing.
 */
package com.torrelin.user.wellborngroup.ApiTools.InterfaceTools

import android.content.Context

import com.torrelin.user.wellborngroup.ApiTools.AppInfo

class GetSetValue {
    companion object {
        fun setSharedPreferencesNameID(context: Context,Name : String?,ID:String?) {
            try {
                val sharedPref = context.getSharedPreferences( AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
                // Each value gets its own edit and synchronous commit, so a failure after this
                // write leaves the name stored without the ID; a null value removes its key.
                sharedPref.edit().putString(AppInfo.memberName,Name).commit()
                sharedPref.edit().putString(AppInfo.memberID,ID).commit()
            } catch (e: Exception) {
            }
        }
        fun getSharedPreferencesName(context: Context): String {
            val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            return sharedPref.getString(AppInfo.memberName, "").toString()
        }
        fun getSharedPreferencesID(context: Context): String {
            val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            return sharedPref.getString(AppInfo.memberID, "").toString()
        }
    }
}
