package com.velravio.spin2win.view

import android.view.animation.Animation

/** Once the wheel has come down onto the screen, its shadow is fitted to it and it starts turning. */
class BringWheelDownListener(private val fragment: Spin2WinFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        fragment.setWheelCardParams(fragment.binding?.wheelLayout)
        fragment.binding?.wheelLayout?.startSpinningWheel()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
