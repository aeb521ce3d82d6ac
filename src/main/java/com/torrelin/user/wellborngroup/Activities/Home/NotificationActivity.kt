/*
 * Loads the news list once when the screen opens and shows every item as one text block, or a
 * no-record popup.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest
import com.torrelin.user.wellborngroup.ApiTools.PopupTools
import com.torrelin.user.wellborngroup.R

class NotificationActivity : AppCompatActivity() {
    lateinit var txt_news: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        txt_news = findViewById(R.id.txt_news)
        HitNewsApi()
    }

    fun HitNewsApi() {
        ApiRequest.post(this, ApiInfo.news_list, HashMap()) { inobject ->
            if (inobject.getString("RESPONSESTATUS") == "0") {
                PopupTools.NoRecordPopup(this, inobject.getString("MESSAGE"))
            } else {
                val inside = inobject.getJSONArray("data")
                val news = ArrayList<String>()
                for (i in 0 until inside.length()) {
                    news.add(inside.getJSONObject(i).getString("news_text"))
                }
                // An empty array does not stop here, so the text is also set to an empty string
                // behind the popup.
                if (news.isEmpty()) {
                    PopupTools.NoRecordPopup(this, "No Record Found")
                }
                // Items are separated by one blank line, so three items a, b and c become
                // "a\n\nb\n\nc".
                txt_news.text = news.joinToString("\n\n")
            }
        }
    }
}
