/*
 * Serves as the signed-in home screen. On create it checks a stored login value: if that value is
 * empty, it opens Login and closes itself; otherwise it wires up a bar of four links. Home,
 * profile and help each replace the fragment in frame_fragment and show only their own underline
 * view, while the DMR link starts a separate activity. The flag field links the home tab to back
 * handling: iniLoad sets it, the profile and help handlers clear it, and onBackPressed reads it.
 */
package com.torrelin.user.wellborngroup.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.Fragments.HelpFrag
import com.torrelin.user.wellborngroup.Fragments.DashboardFrag
import com.torrelin.user.wellborngroup.Fragments.ProfileFrag
import com.torrelin.user.wellborngroup.R

class MainHomeActivity : AppCompatActivity() {

    // true while the home fragment is shown; back then closes the activity
    var flag = false
    /**
     * These fields hold only the latest transaction's objects, and each handler reassigns them
     * before using them.
     */
    var fragment: Fragment? = null
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null

    /**
     * These views are bound only in the logged-in branch of onCreate, and every method that
     * touches them runs only after that binding.
     */
    lateinit var txt_home_link: LinearLayout
    lateinit var txt_profile_link: LinearLayout
    lateinit var txt_help_link: LinearLayout
    lateinit var txt_dmr_link: LinearLayout
    lateinit var view_line_home: View
    lateinit var view_line_dmr: View
    lateinit var view_line_profile: View
    lateinit var view_line_help: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty stored value counts as logged out. Calling finish() removes this activity, so
        // pressing back from Login does not return here.
        if (TokenInfo.getSharedPreferences(this@MainHomeActivity,AppInfo.login_key).equals("")){
            val intent = Intent(this@MainHomeActivity, Login::class.java)
            startActivity(intent)
            finish()
        }else{
            setContentView(R.layout.activity_main_home)

            txt_home_link = findViewById<LinearLayout>(R.id.txt_home_link)
            txt_profile_link = findViewById<LinearLayout>(R.id.txt_profile_link)
            txt_help_link = findViewById<LinearLayout>(R.id.txt_help_link)
            txt_dmr_link = findViewById<LinearLayout>(R.id.txt_dmr_link)
            view_line_home = findViewById<View>(R.id.view_line_home)
            view_line_dmr = findViewById<View>(R.id.view_line_dmr)
            view_line_profile = findViewById<View>(R.id.view_line_profile)
            view_line_help = findViewById<View>(R.id.view_line_help)

            // Home reuses iniLoad, so tapping it again replaces the dashboard with a new instance.
            txt_home_link.setOnClickListener(View.OnClickListener { iniLoad() })

            txt_profile_link.setOnClickListener(View.OnClickListener {
                view_line_home.visibility = View.GONE
                view_line_profile.visibility = View.VISIBLE
                view_line_help.visibility = View.GONE
                view_line_dmr.visibility = View.GONE
                // Clearing flag sends back presses to the default handling instead of closing the
                // activity directly.
                flag = false

                fm = supportFragmentManager
                ft = fm!!.beginTransaction()
                fragment = ProfileFrag()
                // The replace is not added to the back stack, so back does not step through
                // earlier tabs.
                ft!!.replace(R.id.frame_fragment,fragment as ProfileFrag)
                ft!!.commit()
            })

            txt_help_link.setOnClickListener(View.OnClickListener {
                view_line_home.visibility = View.GONE
                view_line_profile.visibility = View.GONE
                view_line_help.visibility = View.VISIBLE
                view_line_dmr.visibility = View.GONE
                flag = false

                fm = supportFragmentManager
                ft = fm!!.beginTransaction()
                fragment = HelpFrag()
                ft!!.replace(R.id.frame_fragment,fragment as HelpFrag)
                ft!!.commit()
            })

            txt_dmr_link.setOnClickListener(View.OnClickListener {
                // The underline and flag stay as they were, so returning from DMR shows the
                // previously selected tab.
                val intent = Intent(this@MainHomeActivity, DmrMobileActivity::class.java)
                startActivity(intent)
            })

            // The dashboard is the first tab shown, so flag is true right after a successful
            // login.
            this.iniLoad()
        }

    }


    private fun iniLoad(){
        flag = true
        view_line_home.visibility = View.VISIBLE
        view_line_profile.visibility = View.GONE
        view_line_help.visibility = View.GONE
        view_line_dmr.visibility = View.GONE

        fm = supportFragmentManager
        ft = fm!!.beginTransaction()
        fragment = DashboardFrag()
        ft!!.replace(R.id.frame_fragment,fragment as DashboardFrag)
        ft!!.commit()
    }

    override fun onBackPressed() {
        // With flag false, the default handling runs, which pops any fragment back stack entry
        // before finishing.
        if(flag) {
            finish()
        }else{
            super.onBackPressed()
        }
    }

}
