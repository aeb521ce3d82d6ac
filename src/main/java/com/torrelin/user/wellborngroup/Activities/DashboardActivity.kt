/*
 * Runs a navigation screen that swaps fragments into the frame_fragment container and recolors
 * each tab's icon and label to mark the active one. onCreate binds every view, wires the click
 * listeners, then calls ini_load so the dashboard tab is shown and highlighted first. The home,
 * profile and help handlers each repaint all tabs, then replace the container's fragment through a
 * fresh transaction kept in fm, ft and fragment. The DMR row opens a separate activity instead,
 * and the logout row clears two stored preference values before switching to Login and finishing.
 */
package com.torrelin.user.wellborngroup.Activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.torrelin.user.wellborngroup.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.wellborngroup.ApiTools.AppInfo
import com.torrelin.user.wellborngroup.ApiTools.TokenInfo
import com.torrelin.user.wellborngroup.Fragments.DashboardFrag
import com.torrelin.user.wellborngroup.Fragments.HelpFrag
import com.torrelin.user.wellborngroup.Fragments.ProfileFrag
import com.torrelin.user.wellborngroup.R

class DashboardActivity : AppCompatActivity() {

    /**
     * These are the clickable rows for each tab. They are bound in onCreate, and reading any of
     * them earlier throws UninitializedPropertyAccessException because they are lateinit.
     */
    lateinit var txt_home_link: LinearLayout
    lateinit var txt_profile_link: LinearLayout
    lateinit var txt_help_link: LinearLayout
    lateinit var txt_dmr_link: LinearLayout

    /**
     * Each icon and label pair is recolored together: red_100 marks the selected tab and
     * light_black marks the others.
     */
    lateinit var profile: ImageView
    lateinit var profile_link: TextView

    lateinit var img_home: ImageView
    lateinit var home_link: TextView

    lateinit var help: ImageView
    lateinit var help_link: TextView

    lateinit var logout: ImageView
    lateinit var logout_link: TextView

    /**
     * These are shared by every tab handler and overwritten on each click, so they hold only the
     * most recent transaction and fragment.
     */
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById call, since those lookups search the view
        // hierarchy this layout creates.
        setContentView(R.layout.activity_demo)

        // It is kept local because only its own click listener uses it.
        val btn_logout_link = findViewById<LinearLayout>(R.id.btn_logout_link)

        txt_home_link = findViewById(R.id.txt_home_link)
        txt_profile_link = findViewById(R.id.txt_profile_link)
        txt_help_link = findViewById(R.id.txt_help_link)
        txt_dmr_link = findViewById(R.id.txt_dmr_link)

        profile = findViewById(R.id.profile)
        profile_link = findViewById(R.id.profile_link)

        img_home = findViewById(R.id.img_home)
        home_link = findViewById(R.id.home_link)

        help = findViewById(R.id.help)
        help_link = findViewById(R.id.help_link)

        logout = findViewById(R.id.logout)
        logout_link = findViewById(R.id.logout_link)

        txt_home_link.setOnClickListener {
            ini_load()
        }

        txt_profile_link.setOnClickListener {
            // The profile pair gets red_100, and home and help are reset to light_black below.
            profile.setColorFilter(ContextCompat.getColor(applicationContext, R.color.red_100), android.graphics.PorterDuff.Mode.SRC_IN);
            profile_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.red_100));

            img_home.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
            home_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            help.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
            help_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));
            logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            // A new transaction is begun on every click, because a FragmentTransaction can be
            // committed only once.
            fm = supportFragmentManager
            ft = fm!!.beginTransaction()

            fragment = ProfileFrag()
            // replace removes whatever fragment frame_fragment holds and adds a new ProfileFrag.
            // Without addToBackStack, Back does not return to the previous tab.
            ft!!.replace(R.id.frame_fragment, fragment as ProfileFrag)
            ft!!.commit()
        }

        txt_help_link.setOnClickListener {

            profile.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
            profile_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            img_home.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
            home_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            // The help pair gets red_100, while profile and home were set to light_black above.
            help.setColorFilter(ContextCompat.getColor(applicationContext, R.color.red_100), android.graphics.PorterDuff.Mode.SRC_IN);
            help_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.red_100));

            logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));
            logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

            fm = supportFragmentManager
            ft = fm!!.beginTransaction()

            fragment = HelpFrag()
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit()
        }

        // Unlike the other rows, this leaves the current fragment and tab colors untouched and
        // pushes DmrMobileActivity on top.
        txt_dmr_link.setOnClickListener {
            startActivity(Intent(this, DmrMobileActivity::class.java))
        }

        // This runs on every creation, including recreation after a configuration change, where it
        // replaces any restored fragment with a new DashboardFrag.
        ini_load()


        btn_logout_link.setOnClickListener {
            // The stored login_key and user_type entries are overwritten with empty strings before
            // leaving.
            TokenInfo.setSharedPreferences(this, AppInfo.login_key, "")
            TokenInfo.setSharedPreferences(this, AppInfo.user_type, "")
            val intent = Intent(this@DashboardActivity, Login::class.java)
            startActivity(intent)
            // finish removes this activity, so pressing Back from Login does not come back to the
            // dashboard.
            finish()
        }


    }

    /**
     * Highlights the home tab and loads a new DashboardFrag. It serves both the first display and
     * the home row click, so each home click rebuilds the fragment rather than reusing one.
     */
    private fun ini_load() {

        profile.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
        profile_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

        img_home.setColorFilter(ContextCompat.getColor(applicationContext, R.color.red_100), android.graphics.PorterDuff.Mode.SRC_IN);
        home_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.red_100));

        help.setColorFilter(ContextCompat.getColor(applicationContext, R.color.light_black), android.graphics.PorterDuff.Mode.SRC_IN);
        help_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));

        logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));
        logout_link.setTextColor(ContextCompat.getColor(applicationContext, R.color.light_black));


        fm = supportFragmentManager
        ft = fm!!.beginTransaction()

        fragment = DashboardFrag()
        ft!!.replace(R.id.frame_fragment, fragment as DashboardFrag)
        ft!!.commit()
    }
}
