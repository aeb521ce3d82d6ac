/*
 * Saves and loads any string value under a key the caller chooses, in a private preferences file
 * separate from the one GetSetValue uses.
 */
package com.torrelin.user.wellborngroup.ApiTools

import android.content.Context

class TokenInfo {
    companion object {
        fun setSharedPreferences(context: Context, Name: String?, Value: String?) {
            try {
                val sharedPref = context.getSharedPreferences(
                        AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE)
                // The write is committed synchronously, and any exception is swallowed, so the
                // caller gets no sign that a write failed.
                sharedPref.edit().putString(Name, Value).commit()
            } catch (e: Exception) {
            }
        }
        fun getSharedPreferences(context: Context, Name: String?): String {
            val sharedPref = context.getSharedPreferences(
                    AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE)
            return sharedPref.getString(Name, "").toString()
        }
    }
}
