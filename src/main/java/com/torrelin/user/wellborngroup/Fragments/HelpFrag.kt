/*
 * Shows a help screen whose phone and email text views act as links: tapping a number opens the
 * dialer with that number filled in, and tapping the email opens a mail composer. The views are
 * looked up in onCreateView, and each listener reads its view's text at tap time, so changing the
 * shown text changes where the tap leads.
 */
package com.torrelin.user.wellborngroup.Fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.R

class HelpFrag : Fragment() {
    lateinit var wallet: TextView
    lateinit var txt_mobile: TextView
    lateinit var txt_email: TextView
    lateinit var txt_mobile1:TextView
    var Token = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, ): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        txt_mobile   = view.findViewById(R.id.txt_mobile)
        txt_email = view.findViewById(R.id.txt_email)
        // If the fragment has no activity, let yields null and the string template stores the
        // literal text "null" rather than an empty string.
        Token = "${activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) }}"
        txt_mobile1   = view.findViewById(R.id.txt_mobile1)
        // The OR keeps the view's existing paint flags and only adds the underline, so the text
        // looks like a link.
        txt_mobile.setPaintFlags(txt_mobile.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        txt_mobile1.setPaintFlags(txt_mobile1.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        txt_email.setPaintFlags(txt_email.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        txt_mobile.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val phoneNo: String = txt_mobile.text.toString()
                // An empty number shows a toast instead of launching anything; ACTION_DIAL only
                // fills in the dialer and places no call itself.
                if(!TextUtils.isEmpty(phoneNo)) {
                    val dial = "tel:$phoneNo"
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
                } else {
                    Toast.makeText(activity, "Enter a phone number", Toast.LENGTH_SHORT).show()
                } } })
        txt_mobile1.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val phoneNo: String = txt_mobile1.text.toString()
                // Same handling as the first number, but it reads from the second view.
                if(!TextUtils.isEmpty(phoneNo)) {
                    val dial = "tel:$phoneNo"
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
                } else {
                    Toast.makeText(activity, "Enter a phone number", Toast.LENGTH_SHORT).show()
                } } })
        txt_email.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val email: String = txt_email.text.toString()
                // The shown text becomes the mailto recipient; ACTION_SENDTO with a mailto URI
                // limits the choice of app to ones that handle email.
                val mail = "mailto:$email"
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(mail)))
            } })
        return view
    }
}
