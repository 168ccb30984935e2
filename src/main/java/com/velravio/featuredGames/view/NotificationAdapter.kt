/*
 * Supplies ViewPager pages, one for each win notification. Each page shows the currency followed
 * by the formatted win amount, and the player's nickname followed by a word taken from CMS.
 * instantiateItem inflates and fills the page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * the view.
 */
package com.velravio.featuredGames.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.featuredGames.model.FeaturedResponse
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.R

class NotificationAdapter(private val notifications: List<FeaturedResponse.GameList.NotificationList>?, private val context: Context) : PagerAdapter() {
    /**
     * This expects the container to be a ViewPager and the object to be the View that
     * instantiateItem returned.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    override fun getCount(): Int {
        return notifications?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val view = inflater?.inflate(R.layout.featured_notification_item, container, false)
        val prize = view?.findViewById<TextView>(R.id.notication_number)
        val winPlayerName = view?.findViewById<TextView>(R.id.notication_name)
        try {
            val notification = notifications?.get(position)
            // winAmount is converted to Double and formatted by AmountFormat.formatBalance, and
            // the currency is placed in front with a space between them.
            prize?.text = "${notification?.currency} ${AmountFormat.formatBalance(notification?.winAmount?.toDouble(), 12)}"
            winPlayerName?.text = "${notification?.nickName} ${CMSUpdate.findValue(context.getString(R.string.featured_won_cms), context.getString(R.string.won))} "
        } catch (e: Exception) {
            // If any exception is thrown while the texts are filled, a short toast shows a CMS
            // error title, and the page is still added below with whatever text it already
            // received.
            Toast.makeText(context, CMSUpdate.findValue(context.getString(R.string.unknown_error_title_uh_cms), context.getString(R.string.other_error_title)), Toast.LENGTH_SHORT).show()
        }
        container.addView(view)
        return view!!
    }
}
