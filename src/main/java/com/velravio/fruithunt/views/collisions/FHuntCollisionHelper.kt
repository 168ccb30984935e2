/*
 * Decides whether a moving knife image overlaps a fruit image by their non-transparent pixels, not
 * just by bounding boxes. prepareKnifeCoordinates scans the knife bitmap once and caches, for each
 * row offset from the knife's y, the leftmost and rightmost opaque x in rowBounds. checkCollision
 * walks the overlap of two screen rectangles and samples the other bitmap only inside those cached
 * ranges, or inside ranges it builds from a fresh scan. isViewColliding builds the rectangles and
 * a rotated fruit bitmap, stores the knife view and launches the check in the view model's scope.
 * While no view model is set, isViewColliding returns false.
 */
package com.velravio.fruithunt.views.collisions

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import androidx.core.graphics.drawable.toBitmap
import com.velravio.fruithunt.utils.objects.KNIFE
import com.velravio.fruithunt.viewmodels.FruitHuntViewModel
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch

class FHuntCollisionHelper {

    var viewModel: FruitHuntViewModel? = null
    /**
     * knifeWidth and knifeHeight are filled by prepareKnifeCoordinates and give the knife
     * rectangle's size when the knife angle is exactly zero.
     */
    var knifeWidth = 0
    var knifeHeight = 0
    /**
     * Set by isViewColliding before each launched check; the per-pixel branch of checkCollision
     * reads it and does nothing when it is null.
     */
    var knifeView: AppCompatImageView? = null
    // Responsible for setting density of collisions
    var step = 1
    /**
     * The key is a row offset from the knife view's y and the value is the inclusive (min x, max
     * x) of opaque knife pixels in that row; rows with no opaque pixel have no key.
     */
    val rowBounds = HashMap<Int, Pair<Int, Int>>()



    /**
     * The step only thins out the x loop of the row-range branch, and only for child checks.
     */
    fun setup(viewModel: FruitHuntViewModel, step: Int) {
        this.viewModel = viewModel
        this.step = step
    }


    /**
     * Returns true at the first overlap point where the other bitmap has a nonzero pixel inside
     * the knife's row range; otherwise false, including when the rectangles don't meet.
     */
    fun checkCollision(
        isChild: Boolean,
        knifeSubRect: Rect,
        knifeRect: Rect,
        immediateBitmap: Bitmap,
        checkCollisionByPixel: Boolean,
        viewScales: Pair<Float, Float>,
        immediatePosition: Pair<Int, Int>,
        knifeStartY: Int,
    ):Boolean
    {
        // Rect.intersects treats rectangles that only share an edge as not intersecting, so those
        // return false.
        if (Rect.intersects(knifeSubRect, knifeRect)) {


            // if checkCollisionByPixel is true it will be decekd on basis of pixel
            if (checkCollisionByPixel) {

                // immediatePosition is the other view's top-left; subtracting it turns a screen
                // point into a point inside that view before scaling.
                val (rootStartX, rootStartY) = immediatePosition

                // daav is the view which is moving
                knifeView?.let { daav ->


                    // Intersection bounds on screen
                    val left = max(knifeRect.left, knifeSubRect.left)
                    // The loops below cover only this overlap; for knifeRect (100,200,140,300) and
                    // knifeSubRect (120,250,200,400) that is x 120..139 and y 250..299.
                    val right = min(knifeRect.right, knifeSubRect.right)
                    val top = max(knifeSubRect.top, knifeRect.top)
                    val bottom = min(knifeRect.bottom, knifeSubRect.bottom)


                    // To avoid unnecessary  checks, we store the exact pixel positions of where the knife is present
                    val knifeOccupiedPositions = HashMap<Int, Pair<Int, Int>>()

                    // In this branch the knife bitmap is rebuilt and rotated on every call, unlike
                    // rowBounds, which is computed once.
                    val daavBitmap = daav.drawable.toBitmap()
                    val matCorrectDaav = Matrix().apply {
                        postRotate(daav.rotation)
                    }
                    val rotatedDaavBitmap = Bitmap.createBitmap(
                        daavBitmap, 0, 0,
                        daavBitmap.width,
                        daavBitmap.height, matCorrectDaav, true
                    )

                    // This is the ratio of rotated bitmap pixels to the view's laid-out size;
                    // rotating by an angle that is not a multiple of 90 degrees enlarges the
                    // bitmap, so these ratios grow with it.
                    val scaleX1 = rotatedDaavBitmap.width.toFloat()  / (daav.right  - daav.left)
                    val scaleY1 = rotatedDaavBitmap.height.toFloat() / (daav.bottom - daav.top)

                    // Precompute opaque pixels
                    for (y in top until bottom) {
                        for (x in left until right) {
                            // The knife's x is subtracted from the screen x and the result is
                            // scaled into the bitmap; points that land outside the bitmap are
                            // skipped by the range test below.
                            val bmpX = ((x - daav.x.toInt()) * scaleX1).toInt()
                            val bmpY = ((y - daav.y.toInt()) * scaleY1).toInt()
                            if (bmpX in 0 until rotatedDaavBitmap.width && bmpY in 0 until rotatedDaavBitmap.height) {
                                val pixel = rotatedDaavBitmap.getPixel(bmpX, bmpY)
                                if (hasPixel(pixel)) {
                                    // Only the extremes are kept for each row, so transparent gaps
                                    // between opaque pixels in the same row still count as knife.
                                    val range = knifeOccupiedPositions[y]
                                    if (range == null) {
                                        knifeOccupiedPositions[y] = Pair(x, x)
                                    } else {
                                        knifeOccupiedPositions[y] = Pair(
                                            if (x < range.first) x else range.first,
                                            if (x > range.second) x else range.second
                                        )
                                    }
                                }
                            }
                        }
                    }


                    // check for collisions between images using pixel detection
                    val scaleX2 = immediateBitmap.width / viewScales.first
                    // With a 200-pixel-wide bitmap shown in a 100-wide view, scaleX2 is 2, so
                    // screen x 130 with rootStartX 100 samples bitmap column 60.
                    val scaleY2 = immediateBitmap.height / viewScales.second

                    for (y in top until bottom) {
                        for (x in left until right) {
                            // Rows where the knife has no opaque pixel are skipped before any
                            // bitmap read.
                            val rowRange = knifeOccupiedPositions[y] ?: continue
                            if (x !in rowRange.first..rowRange.second) continue

                            val startX = ((x - rootStartX) * scaleX2).toInt()
                            val startY = ((y - rootStartY) * scaleY2).toInt()

                            if (startX in 0 until immediateBitmap.width &&
                                startY in 0 until immediateBitmap.height
                            ) {
                                val pixel =
                                    immediateBitmap.getPixel(startX, startY)

                                if (hasPixel(pixel)
                                ) {
                                    // The map is local to this call, so clearing it only drops its
                                    // entries early.
                                    knifeOccupiedPositions.clear()
                                    return true
                                }
                            }

                        }
                    }
                    knifeOccupiedPositions.clear()

                }
            }
            else {
                // This is the same overlap rectangle as in the per-pixel branch, but the knife
                // shape comes from the cached rowBounds instead of a fresh bitmap scan.
                val left = max(knifeRect.left, knifeSubRect.left)
                val right = min(knifeRect.right, knifeSubRect.right)
                val top = max(knifeSubRect.top, knifeRect.top)
                val bottom = min(knifeRect.bottom, knifeSubRect.bottom)

                // With step 3, a child check samples x = left, left+3, left+6 and so on, reading
                // fewer pixels at the cost of accuracy; other checks sample every column.
                val s = if (isChild) step else 1

                // check per pixel collision betweenn different view
                val scwwe = immediateBitmap.width / viewScales.first
                val schhe = immediateBitmap.height / viewScales.second
                val (rootStartX, rootStartY) = immediatePosition

                for (y in top until bottom) {
                    // Rows are looked up by offset from knifeStartY because rowBounds keys are
                    // relative to the knife's y when it was prepared; an empty rowBounds makes
                    // this branch return false.
                    if (!rowBounds.containsKey(y - knifeStartY)) continue

                    for (x in left until right step s) {


                        val bounds = rowBounds[y - knifeStartY] ?: continue
                        if (bounds.first <= x && x <= bounds.second) {

                            val startX = ((x - rootStartX) * scwwe).toInt()
                            val startY = ((y - rootStartY) * schhe).toInt()

                            if (startX in 0 until immediateBitmap.width && startY in 0 until immediateBitmap.height) {
                                val pixel = immediateBitmap.getPixel(startX, startY)

                                if (hasPixel(pixel)) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the rectangles don't intersect, when no sampled pixel matched, or when the
        // per-pixel branch had no knife view.
        return false
    }

    // Utility function to get a bitmap from a vector drawable
    fun getBitMapForVector(drawable: Drawable?):Bitmap?
    {
        // A null drawable gives null; createBitmap throws for a zero or negative intrinsic size,
        // and the catch turns that into null as well.
        drawable?:return null
        return try {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(bitmap)
            // The bounds are set to the bitmap size so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            null
        }
    }


    // Function to check if a view is colliding with the knife
    fun isViewColliding(fruit: ImageView, knifeView: AppCompatImageView?): Boolean
    {
        knifeView ?: return false

        // Collisions count only while the knife mode is KNIFE.FIRED; with no view model the mode
        // is null and the method returns false.
        val currentKnifeMode: KNIFE? = viewModel?.uiKnifeMode?.value
        if (currentKnifeMode != KNIFE.FIRED) return false

        val knifeAngle = viewModel?.uiKnifeAngle?.value

        // A missing angle is treated as rotated.
        val isRotated = knifeAngle == null || knifeAngle != 0

        // only the upper 58% of the knife view is used for collisions
        val knifeBounds = if (isRotated) {
            // The rotated case uses the live view size; the other case uses the cached size from
            // prepareKnifeCoordinates, which is also 58% of the height.
            Rect(
                knifeView.x.toInt(),
                knifeView.y.toInt(),
                (knifeView.x + knifeView.width).toInt(),

                knifeView.y.toInt() + (knifeView.height * 0.58f).toInt()
            )
        } else {
            Rect(
                knifeView.x.toInt(),
                knifeView.y.toInt(),
                (knifeView.x + knifeWidth).toInt(),
                (knifeView.y + knifeHeight).toInt()
            )
        }

        val fruitBounds = Rect(
            fruit.x.toInt(),
            fruit.y.toInt(),
            (fruit.x + fruit.width).toInt(),
            (fruit.y + fruit.height).toInt()
        )

        // The bitmap work below runs only when the bounding boxes overlap.
        if (Rect.intersects(knifeBounds, fruitBounds)) {

            // Create rotated bitmap for the fruit view
            val originalBitmap = fruit.drawable.toBitmap()
            val matCorrectDaav = Matrix().apply {
                postRotate(fruit.rotation)
            }
            // The fruit is rotated the same way as the knife, so the sampled pixels follow the
            // fruit's rotation.
            val fullVisibleBitmap = Bitmap.createBitmap(
                originalBitmap, 0, 0,
                originalBitmap.width,
                originalBitmap.height,
                matCorrectDaav,
                true
            )

            // The knife view is stored so that checkCollision's per-pixel branch can read its
            // bitmap.
            this.knifeView = knifeView

            // reference points inside the fruit bounds
            val topEdge = fruitBounds.top
            // For a fruit at left 100 with width 80, these give nearLeftX 108, quarterX 120,
            // centerX 140, threeQuarterX 160 and nearRightX 172.
            val centerY = topEdge + (fruitBounds.height() * 0.5).toInt()
            val bottomEdge = fruitBounds.bottom
            val leftEdge = fruitBounds.left
            val nearLeftX = leftEdge + (fruitBounds.width() * 0.1).toInt()
            val quarterX = (fruitBounds.width() * 0.25).toInt() + fruitBounds.left
            val centerX = (fruitBounds.width() * 0.5).toInt() + fruitBounds.left
            val threeQuarterX = fruitBounds.left + (fruitBounds.width() * 0.75).toInt()
            val nearRightX = fruitBounds.left + (fruitBounds.width() * 0.9).toInt()
            val rightEdge = fruitBounds.right

            // The fruit's view size and top-left are passed on as checkCollision's viewScales and
            // immediatePosition, which map screen points into the fruit bitmap.
            val viewScales = Pair(fruit.width.toFloat(), fruit.height.toFloat())
            val rootPosition = Pair(fruit.x.toInt(), fruit.y.toInt())
            val knifeStartY = knifeView.y.toInt()

            // check if collision happens between opaque pixels of 2 images
            // Collision check is launched in the view model's scope
            val isColliding = Ref.BooleanRef()

            // The launched work receives the shared BooleanRef; nothing is launched when there is
            // no view model.
            viewModel?.viewModelScope?.launch {
                asyncCollisionCheck(
                    isColliding,
                    this@FHuntCollisionHelper,
                    knifeBounds,
                    quarterX,
                    centerY,
                    centerX,
                    bottomEdge,
                    fullVisibleBitmap,
                    isRotated,
                    viewScales,
                    rootPosition,
                    knifeStartY,
                    threeQuarterX,
                    nearRightX,
                    rightEdge,
                    leftEdge,
                    nearLeftX,
                    topEdge,
                )
            }

            // This returns whatever the ref holds when control comes back from launch.
            return isColliding.element
        }

        return false
    }

    // use this function to precalculate the knife rows before checking collisions
    fun prepareKnifeCoordinates(knifeView: AppCompatImageView)
    {

        // The scan runs once: after rowBounds has any entry, later calls return without
        // rescanning, even if the knife moves or rotates.
        if(rowBounds.isNotEmpty())return

        // Only the upper 58% of the knife height is scanned, matching the rotated knife rectangle
        // in isViewColliding; while the width is still zero the method returns with rowBounds
        // empty, so a later call tries again.
        knifeWidth = knifeView.width
        knifeHeight = (knifeView.height*0.58f).toInt()
        // incase knife is not yet inflated
        if(knifeWidth == 0) return

        rowBounds.clear()
        val rootStartY = knifeView.y.toInt()
        val bottom = knifeHeight + rootStartY

            // Create rotated bitmap for the knife view
            val originalBitmap = knifeView.drawable.toBitmap()
            val matCorrectDaav = Matrix().apply {
                postRotate(knifeView.rotation)
            }
            val fullVisibleBitmap = Bitmap.createBitmap(
                originalBitmap, 0, 0,
                originalBitmap.width,
                originalBitmap.height,
                matCorrectDaav,
                true
            )

            // This is the same scale calculation as in checkCollision, here based on the knife's
            // laid-out size.
            val scaleX1 = fullVisibleBitmap.width.toFloat() / (knifeView.right - knifeView.left)
            val scaleY1 = fullVisibleBitmap.height.toFloat() / (knifeView.bottom - knifeView.top)

            // Precompute opaque pixels
            for (y in knifeView.top until bottom) {
                val left = knifeView.left
                val right = knifeView.right
                for (x in left until right) {
                    val bmpX = ((x - knifeView.left) * scaleX1).toInt()
                    val bmpY = ((y - knifeView.top)  * scaleY1).toInt()
                    if (bmpX in 0 until fullVisibleBitmap.width && bmpY in 0 until fullVisibleBitmap.height) {
                        val pixel = fullVisibleBitmap.getPixel(bmpX, bmpY)
                        if (hasPixel(pixel)) {
                            // Each row's extremes are stored under y minus the knife's y at
                            // preparation time, which checkCollision reverses by subtracting its
                            // knifeStartY.
                            val range = rowBounds[y-rootStartY]
                            if (range == null) {
                                rowBounds[y-rootStartY] = Pair(x, x)
                            } else {
                                rowBounds[y-rootStartY] = Pair(
                                    if (x < range.first) x else range.first,
                                    if (x > range.second) x else range.second
                                )
                            }
                        }
                    }
                }
            }
        }


    /**
     * Any nonzero ARGB value counts as present; only an all-zero pixel is treated as empty.
     */
    fun hasPixel(pixel: Int): Boolean
    {
        return pixel != 0x00000000
    }


}
