/*
 * Converts sizes given on a 360 by 640 grid into pixels for the screen passed to setup, which must
 * run first because every unit is 0 until then.
 */
package com.velravio.fruithunt.utils

import kotlin.math.min

class ViewPercentHelper {
    var mScreenWidth: Int = 0
    var mScreenHeight: Int = 0
    var unitW: Float = 0f
    var unitH: Float = 0f
    var mFruitPercent: Float = 0f

    /**
     * For example, 1080 by 1920 gives unitW and unitH of 3, so width(100) is 300, and
     * mFruitPercent is 2.85 from the smaller unit.
     */
    fun setup(width: Int, height: Int) {
        this.mScreenWidth = width
        this.mScreenHeight = height
        this.unitW = width / 360f
        this.unitH = height / 640f
        this.mFruitPercent = min(unitW, unitH) * 0.95f
    }

    fun width(px: Int): Float {
        return unitW * px
    }

    fun height(px: Int): Float {
        return unitH * px
    }
}
