/*
 * Shows a fixed set of drawable resources as ViewPager pages, building one ImageView per page on
 * demand.
 */
package com.torrelin.user.wellborngroup.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

class MyCustomPagerAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key returned by instantiateItem is the ImageView itself, so identity comparison
        // matches page to view.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.setImageResource(images[position])
        // The view must be added to the container here, since the pager displays only what
        // instantiateItem adds.
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same ImageView that instantiateItem returned as the key.
        container.removeView(`object` as View)
    }
}
