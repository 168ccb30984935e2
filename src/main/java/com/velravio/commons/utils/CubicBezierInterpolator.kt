package com.velravio.commons.utils

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** An easing curve given by the cubic Bezier's two control points (x1, y1) and (x2, y2). */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {
    private val path = PathInterpolator(x1, y1, x2, y2)

    override fun getInterpolation(input: Float): Float = path.getInterpolation(input)

    companion object {
        /** The plain ease: a quick start that slows to a stop. */
        @JvmField
        val DEFAULT = CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f)
    }
}
