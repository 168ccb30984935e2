/*
 * Extension functions that show, hide, pulse and resize a view, mostly through its
 * ViewPropertyAnimator. animate() returns one animator per view, so separate scaleX and scaleY
 * calls in one function join into a single animation. Duration and listener settings carry over
 * from call to call unless reset, which is why many calls pass setListener(null). The private
 * helpers hold per-frame and end steps: the enlarge functions drive scaleY from elapsed time, and
 * the end actions snap scale to its final value. The functions that take a ConstraintLayout first
 * remove and re-add the view, so it becomes the container's last child and is drawn above its
 * siblings.
 */
@file:JvmName("ViewAnimationsKt")

package com.velravio.fruithunt.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Runs on each frame of animateHeight. The value is an Int because the animator comes from
 * ValueAnimator.ofInt, and requestLayout is needed for the new layoutParams.height to be measured
 * and drawn.
 */
internal fun applyAnimatedHeight(view: View, animation: ValueAnimator) {
    val value = animation.animatedValue as Int
    val layoutParams = view.layoutParams
    layoutParams.height = value
    view.requestLayout()
}

/**
 * Animates the layout height in pixels between two values, for example 0 to 300 over 400 ms.
 * onCompletion runs from onAnimationEnd, which Android also calls after a cancel.
 */
fun View.animateHeight(from: Int, to: Int, duration: Long = 400, onCompletion: () -> Unit) {
    //animating the scale.
    pivotY = height.toFloat()
    val animator = ValueAnimator.ofInt(from, to).setDuration(duration)
    animator.addUpdateListener {
        applyAnimatedHeight(this, it)
    }

    animator.addListener(object: Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator) {
            onCompletion.invoke()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
        }

    })
    // The set wraps the single animator so that the accelerate-decelerate interpolator set on the
    // set is applied to it.
    AnimatorSet().apply {
        play(animator)
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}

/**
 * Per-frame step of crossFadeEnlargeAppear. scaleY follows linear elapsed time, not the
 * interpolated fraction, so 100 ms of 400 gives 0.25. It only ever raises scaleY, so a view
 * already at full scale does not shrink.
 */
private fun growScaleY(duration: Long, view: View, valueAnimator: ValueAnimator) {
    val scaleFactor = valueAnimator.currentPlayTime.toFloat() / duration
    if (scaleFactor > view.scaleY) {
        view.scaleY = scaleFactor
    }
}

/**
 * Mirror of growScaleY for crossFadeEnlargeDisappear: 100 ms of 400 gives 0.75, and scaleY is only
 * ever lowered.
 */
private fun shrinkScaleY(duration: Long, view: View, valueAnimator: ValueAnimator) {
    val scaleFactor = 1f - valueAnimator.currentPlayTime.toFloat() / duration
    if (scaleFactor < view.scaleY) {
        view.scaleY = scaleFactor
    }
}

/**
 * End state of crossFadeEnlargeDisappear. INVISIBLE keeps the view's space in the layout, unlike
 * the GONE used by crossFadeHide.
 */
private fun collapseScale(view: View) {
    view.scaleY = 0f
    view.visibility = View.INVISIBLE
}

/**
 * Sets scaleY to exactly 1 because the per-frame step may stop short of it, then runs the caller's
 * callback.
 */
private fun endEnlargeAppear(view: View, onEnd: () -> Unit) {
    view.scaleY = 1f
    onEnd()
}

private fun resetScale(view: View) {
    view.scaleX = 1f
    view.scaleY = 1f
}

/**
 * Re-adds the view to the container and pulses it to 106% around its centre. The callback runs
 * after the pulse, or right away after starting a fade-in when the view has no width yet. Any
 * exception is caught, and in that case the callback does not run.
 */
fun View.bounceReAppear(container: ConstraintLayout?, duration: Long = 100, function: () -> Unit = {}) {
    try {
        container?.removeView(this)
        container?.addView(this)
        // With a width of 0 the centred pivot below would also be 0, so the view only fades in
        // instead.
        if (width == 0) {
            crossFadeAppear()
            function()
            return
        }
        // setting the pivot for animation.
        pivotX = width / 2f
        pivotY = height / 2f

        scaleX = 1f
        scaleY = 1f

        // re-appearing animation.
        visibility = View.VISIBLE
        // Both calls go to the same animator, so X and Y scale together. setListener(null) drops
        // any listener left by an earlier animation.
        animate().scaleX(1.06f).setDuration(duration).setListener(null)
        animate().scaleY(1.06f).setDuration(duration).withEndAction(
            {
                // Scale returns to 1 without animating, so the pulse ends with a jump back.
                resetScale(this)
                function()
            }
        )
    } catch (ignored: Exception) {
    }
}
/**
 * Fades from the current alpha, not from 0; crossFadeReAppear is the form that starts at 0.
 */
fun View.crossFadeAppear(duration: Long = 400) {
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * Keeps the view visible but dimmed, by default to half opacity.
 */
fun View.crossFadeDisable(alpha:Float = 0.5f) {
    visibility = View.VISIBLE
    animate().alpha(alpha).setDuration(400).setListener(null)
}

/**
 * Grows the view upward from its bottom edge while fading in. scaleY is not reset first, so growth
 * shows only while the current scaleY is below the elapsed fraction. function runs after scaleY is
 * set to 1.
 */
fun View.crossFadeEnlargeAppear(duration: Long = 400, function: () -> Unit = {}) {
    //animating the scale.
    pivotY = height.toFloat()
    visibility = View.VISIBLE
    animate().apply {
        alpha(1f).setDuration(duration).setListener(null).setUpdateListener {
            growScaleY(duration, this@crossFadeEnlargeAppear, it)
        }.withEndAction {
            endEnlargeAppear(this@crossFadeEnlargeAppear, function)
        }
    }
}

/**
 * Shrinks the view toward its bottom edge while fading out, then collapses it to scale 0 and
 * INVISIBLE.
 */
fun View.crossFadeEnlargeDisappear(duration: Long = 400) {
    //animating the scale.
    pivotY = height.toFloat()
    animate().apply {
        alpha(0f).setDuration(duration).setUpdateListener {
            shrinkScaleY(duration, this@crossFadeEnlargeDisappear, it)
        }.withEndAction(
        {
            collapseScale(this@crossFadeEnlargeDisappear)
        }
    )}
}

/**
 * Fades out over 400 ms, then sets GONE so the view no longer takes space.
 */
fun View.crossFadeHide() {

    animate().apply {
        alpha(0.0f).setDuration(400).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@crossFadeHide.visibility = View.GONE
            }
        })
    }
}

/**
 * Same fade-out and GONE, with a duration chosen by the caller.
 */
fun View.crossFadeHide(duration: Long = 200) {

    animate().apply {
        alpha(0.0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@crossFadeHide.visibility = View.GONE
            }
        })
    }
}
/**
 * Starts from alpha 0, so the fade is seen even when the view was already fully opaque.
 */
fun View.crossFadeReAppear(duration: Long = 400) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * Pops the view from zero size to full size about its pivot, fully opaque.
 */
fun View.enlargeAppear(duration: Long = 300) {
    // initialize
    scaleX = 0f
    scaleY = 0f
    alpha = 1f
    visibility = View.VISIBLE

    // scale
    animate().scaleX(1f).setDuration(duration).setListener(null)
    animate().scaleY(1f).setDuration(duration).setListener(null)
}

/**
 * Like enlargeAppear, but leaves the view partly see-through, by default at 75% opacity.
 */
fun View.enlargeAppearPartial(duration: Long = 400, alpha:Float = 0.75f) {
    // initialize
    scaleX = 0f
    scaleY = 0f
    this.alpha = alpha
    visibility = View.VISIBLE

    // scale
    animate().scaleX(1f).setDuration(duration).setListener(null)
    animate().scaleY(1f).setDuration(duration).setListener(null)
}

/**
 * Slides in horizontally by half the layout width while fading in, both over 200 ms, and ends at
 * the starting translationX.
 */
fun View.slideAppear(fromLeft: Boolean) {
    // initialize
    alpha = 0f
    visibility = View.VISIBLE

    // translation
    var anim: ObjectAnimator
    // layoutParams.width is an Int, so the half uses integer division: 201 gives 100. A negative
    // width constant such as WRAP_CONTENT (-2) gives an offset of only 1 pixel.
    if (fromLeft) {
        // With layoutParams.width 200 and translationX 50, translationX runs
        // from -50 to 50.
        anim = ObjectAnimator.ofFloat(this, "translationX", translationX - (layoutParams.width / 2), translationX)
    } else {
        anim = ObjectAnimator.ofFloat(this, "translationX", translationX + (layoutParams.width / 2), translationX)
    }
    anim.setDuration(200).start()

    // alpha
    animate().alpha(1f).setDuration(200).setListener(null)
}

/**
 * Rotates to an absolute angle in degrees, not by an amount added to the current rotation.
 */
fun View.smoothRotate(degree: Float) {
    animate().rotation(degree).setDuration(400)
}

/**
 * Like enlargeAppear, but the view is first removed and re-added so that it ends up as the
 * container's last child. A null container skips that step, and exceptions are caught and dropped.
 */
fun View.enlargeAppear(container: ConstraintLayout?, duration: Long = 250) {

    try {
        // popup animation
        container?.removeView(this)

        // initialize
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE

        container?.addView(this)

        // scale
        animate().scaleX(1f).setDuration(duration).setListener(null)
        animate().scaleY(1f).setDuration(duration).setListener(null)

    } catch (ignored: Exception) {
    }
}

/**
 * Same as the container form of enlargeAppear, but with opacity fixed at 0.75.
 */
fun View.enlargeAppearPartial(container: ConstraintLayout?, duration: Long = 250) {

    try {
        container?.removeView(this)

        // initialize
        scaleX = 0f
        scaleY = 0f
        alpha = 0.75f
        visibility = View.VISIBLE

        container?.addView(this)

        // scale
        animate().scaleX(1f).setDuration(duration).setListener(null)
        animate().scaleY(1f).setDuration(duration).setListener(null)

    } catch (ignored: Exception) {
    }


}
