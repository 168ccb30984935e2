/*
 * A plain view that plays a water droplet appear animation once and then turns itself transparent.
 */
package com.velravio.fruithunt.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.velravio.sglibrary.R

class WaterDropletView(context: Context) : View(context) {

    /**
     * Inside with, background and startAnimation resolve to this view, while duration and
     * setAnimationListener act on the loaded Animation. The 4000 ms duration replaces whatever the
     * animation resource sets, and it is applied before startAnimation. At the end alpha goes to
     * 0, so the droplet stays in the layout but is not seen, and then onAppeared runs.
     */
    fun animate(onAppeared: () -> Unit) {
        with (
            AnimationUtils.loadAnimation(context, R.anim.fh_water_drop_appear)
        ) {
            background = this@WaterDropletView.context.getRDrawable(R.drawable.fh_water_droplet)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    this@WaterDropletView.alpha = 0f
                    onAppeared()
                }
            })
            duration = 4000
            startAnimation(this)
        }
    }
}
