package com.velravio.fruithunt.views.collisions

import android.graphics.Bitmap
import android.graphics.Rect
import kotlin.jvm.internal.Ref

/**
 * Checks the knife against the fruit's parts, the middle columns first, then those further out,
 * each in its upper and lower half, and marks [isColliding] at the first part the knife's opaque
 * pixels meet the fruit's. A turned knife is compared pixel by pixel; a straight one by the rows
 * prepareKnifeCoordinates worked out.
 */
internal fun asyncCollisionCheck(
    isColliding: Ref.BooleanRef,
    helper: FHuntCollisionHelper,
    knifeBounds: Rect,
    quarterX: Int,
    centerY: Int,
    centerX: Int,
    bottomEdge: Int,
    fruitBitmap: Bitmap,
    isRotated: Boolean,
    viewScales: Pair<Float, Float>,
    rootPosition: Pair<Int, Int>,
    knifeStartY: Int,
    threeQuarterX: Int,
    nearRightX: Int,
    rightEdge: Int,
    leftEdge: Int,
    nearLeftX: Int,
    topEdge: Int,
) {
    val columns = listOf(
        quarterX to centerX, centerX to threeQuarterX,
        nearLeftX to quarterX, threeQuarterX to nearRightX,
        leftEdge to nearLeftX, nearRightX to rightEdge
    )
    val rows = listOf(topEdge to centerY, centerY to bottomEdge)
    for ((left, right) in columns) {
        for ((top, bottom) in rows) {
            val part = Rect(left, top, right, bottom)
            if (helper.checkCollision(true, knifeBounds, part, fruitBitmap, isRotated, viewScales, rootPosition, knifeStartY)) {
                isColliding.element = true
                return
            }
        }
    }
}
