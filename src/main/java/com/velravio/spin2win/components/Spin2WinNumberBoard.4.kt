package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A board of number cells whose glow views, iv1 to iv36 in the binding, briefly light up the cells
 * covered by a bet. Glowing happens only after a view model has been attached and its undoCount is
 * above zero.
 */
class Spin2WinNumberBoard : ConstraintLayout {

    // View binding for the number board layout
    var binding: SgSpin2WinNumberBoardBinding? = null
        /**
         * Only the constructors assign this, and both inflate into it. Every read still uses safe
         * calls because the type is nullable.
         */
        private set

    // Glow views of the board cells
    private var glowImages: Array<ImageView> = arrayOf()

    /**
     * Creates a Spin2Win number board with the given context.
     *
     * @param context The context to use for inflating the layout and initializing the view.
     */
    constructor(context: Context) : super(context) {
        // attachToParent is true, so the inflated cells become children of this ConstraintLayout,
        // and the binding keeps direct references to them.
        binding = SgSpin2WinNumberBoardBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * A number board for Spin2Win game.
     *
     * @param attrs AttributeSet for the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // Same inflation as the single-argument constructor. The attributes only reach the
        // ConstraintLayout superclass.
        binding = SgSpin2WinNumberBoardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Stays null until initializeNumberBoard is called. Only its undoCount is read here, as a gate
     * for glowing.
     */
    private var viewModel: Spin2WinViewModel? = null

    /**
     * Initialize the number board with the given view model.
     *
     * @param viewModel The view model for Spin2Win.
     */
    fun initializeNumberBoard(viewModel: Spin2WinViewModel) {
        // A later call replaces the stored view model, and the next glow request reads that one's
        // undoCount.
        this.viewModel = viewModel
    }

    /**
     * Makes the given glow views visible.
     *
     * @param glowViews The array of ImageViews to be glowed.
     */
    private fun glowOn(glowViews: Array<ImageView?>) {
        // Null entries are skipped, so a missing binding or missing view leaves the other cells
        // unaffected.
        glowViews.forEach {
            it?.visibility = VISIBLE
        }
    }

    /**
     * Turns off the glow for the given ImageViews.
     *
     * This function takes an array of ImageViews and sets their visibility to GONE.
     *
     * @param glowViews The array of ImageViews to be turned off.
     */
    private fun glowOff(glowViews: Array<ImageView?>) {
        glowViews.forEach {
            // GONE rather than INVISIBLE, so a hidden glow view also takes up no layout space.
            it?.visibility = GONE
        }
    }

    /**
     * Returns the glow views of the board cells that have the given color.
     *
     * @param color the color for which the glow views need to be returned
     * @return an array of glow views containing the given color
     */
    private fun getGlowImagesByColor(color: String): Array<ImageView?> {
        // Only the exact lowercase strings "black" and "red" match. Any other colour gives an
        // empty array, which makes glowOn and glowOff do nothing.
        return when (color) {
            "black" -> arrayOf(
                binding?.iv2,
                binding?.iv4,
                binding?.iv6,
                binding?.iv8,
                binding?.iv10,
                binding?.iv13,
                binding?.iv15,
                binding?.iv17,
                binding?.iv20,
                binding?.iv22,
                binding?.iv24,
                binding?.iv26,
                binding?.iv29,
                binding?.iv31,
                binding?.iv33,
                binding?.iv35
            )

            "red" -> arrayOf(
                binding?.iv1,
                binding?.iv3,
                binding?.iv5,
                binding?.iv7,
                binding?.iv9,
                binding?.iv12,
                binding?.iv14,
                binding?.iv16,
                binding?.iv18,
                binding?.iv19,
                binding?.iv21,
                binding?.iv23,
                binding?.iv25,
                binding?.iv27,
                binding?.iv30,
                binding?.iv32,
                binding?.iv34
            )

            else -> arrayOf()
        }

    }

    /**
     * Function to get all the glow views that contain the given color within the given range.
     * The range is used to filter out the glow views based on the index.
     *
     * @param color the color for which the glow views need to be returned
     * @param start the start index of the range
     * @param end the end index of the range
     * @return an array of glow views containing the given color within the given range
     */
    private fun getGlowImagesByColorLimit(
        color: String,
        start: Int,
        end: Int
    ): Array<ImageView?> {
        // start and end are inclusive positions in the list returned by getGlowImagesByColor, not
        // cell numbers. For example, "red" with 0..2 gives iv1, iv3 and iv5. Positions past the
        // end of the list match nothing instead of throwing.
        val filteredArray =
            getGlowImagesByColor(color).filterIndexed { index, imageView ->
                index in start..end
            }.toTypedArray()
        return filteredArray
    }

    /**
     * Function to get the relevant glow views to turn on based on the bet type
     * The bet type is used to get the corresponding glow views
     * to turn on in the number board
     *
     * @param entity the game result entity containing the bet type
     */
    fun glowNumberBoardBgBy(
        entity: LocalGameDetailsEntity?
    ) {
        // A missing view model counts as an undoCount of zero, so before initializeNumberBoard is
        // called, or while undoCount is zero or negative, this returns and nothing glows.
        if ((viewModel?.undoCount ?: 0) <= 0) {
            return
        }
        // A null entity means there is no bet to show, so nothing is launched.
        if (entity == null) {
            return
        }
        // Category strings are matched exactly and case-sensitively. An unknown category, a null
        // betType or an unknown betType matches no branch, and the call does nothing.
        when (entity.category) {
            "SECTOR" ->
                when (entity.betType?.lowercase()) {
                    "a" -> CoroutineScope(Dispatchers.Main).launch {
                        // Each branch launches its own coroutine in a new Main scope, so calls
                        // made within the same second run side by side. An earlier coroutine's
                        // glowOff can hide cells that a later call has just turned on. A sector is
                        // six consecutive cells: a is 1–6, b is 7–12, and so on up to f at 31–36.
                        glowOn(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6
                            )
                        )
                        // delay suspends without blocking the main thread, so the glow stays
                        // visible for about 1000 ms while the UI stays responsive.
                        delay(1000)
                        // The glow-off set is built again from the same bindings, so it turns off
                        // exactly the cells this branch turned on.
                        glowOff(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6
                            )
                        )
                    }
                    "b" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            arrayOf(
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12
                            )
                        )
                    }
                    "c" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            arrayOf(
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18
                            )
                        )
                    }
                    "d" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            arrayOf(
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24
                            )
                        )
                    }
                    "e" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            arrayOf(
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30
                            )
                        )
                    }
                    "f" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            arrayOf(
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                    }
                }

            "HIGH_LOW" ->
                when (entity.betType?.lowercase()) {
                    "high" -> CoroutineScope(Dispatchers.Main).launch {
                        // high covers cells 19 through 36 in order.
                        glowOn(
                            arrayOf(
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24,
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30,
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24,
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30,
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                    }
                    "low" -> CoroutineScope(Dispatchers.Main).launch {
                        // low covers cells 1 through 18 in order.
                        glowOn(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6,
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12,
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6,
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12,
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18
                            )
                        )
                    }
                }

            "HIGH_LOW_COLOUR" ->
                when (entity.betType?.lowercase()) {
                    "low_red" -> CoroutineScope(Dispatchers.Main).launch {
                        // Both bounds here are positions within the red list returned by
                        // getGlowImagesByColor.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "red", 0, 18
                            )
                        )
                        // The glow-off list is recomputed with the same arguments, so it covers
                        // the same views as the glowOn call above.
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "red", 0, 18
                            )
                        )
                    }
                    "low_black" -> CoroutineScope(Dispatchers.Main).launch {
                        // Both bounds here are positions within the black list returned by
                        // getGlowImagesByColor.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "black", 0, 18
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "black", 0, 18
                            )
                        )
                    }
                    "high_red" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            getGlowImagesByColorLimit(
                                "red", 19, 36
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "red", 19, 36
                            )
                        )
                    }
                    "high_black" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(
                            getGlowImagesByColorLimit(
                                "black", 19, 36
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "black", 19, 36
                            )
                        )
                    }
                }

            "DOZEN" ->
                when (entity.betType) {
                    "1-12" -> CoroutineScope(Dispatchers.Main).launch {
                        // DOZEN compares betType without lowercasing, so the exact strings "1-12",
                        // "13-24" and "25-36" are required. This branch lights cells 1 through 12.
                        glowOn(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6,
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv2,
                                binding?.iv3,
                                binding?.iv4,
                                binding?.iv5,
                                binding?.iv6,
                                binding?.iv7,
                                binding?.iv8,
                                binding?.iv9,
                                binding?.iv10,
                                binding?.iv11,
                                binding?.iv12
                            )
                        )
                    }
                    "13-24" -> CoroutineScope(Dispatchers.Main).launch {
                        // Second dozen, cells 13 through 24.
                        glowOn(
                            arrayOf(
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18,
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv13,
                                binding?.iv14,
                                binding?.iv15,
                                binding?.iv16,
                                binding?.iv17,
                                binding?.iv18,
                                binding?.iv19,
                                binding?.iv20,
                                binding?.iv21,
                                binding?.iv22,
                                binding?.iv23,
                                binding?.iv24
                            )
                        )
                    }
                    "25-36" -> CoroutineScope(Dispatchers.Main).launch {
                        // Third dozen, cells 25 through 36.
                        glowOn(
                            arrayOf(
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30,
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv25,
                                binding?.iv26,
                                binding?.iv27,
                                binding?.iv28,
                                binding?.iv29,
                                binding?.iv30,
                                binding?.iv31,
                                binding?.iv32,
                                binding?.iv33,
                                binding?.iv34,
                                binding?.iv35,
                                binding?.iv36
                            )
                        )
                    }
                }

            "EVEN_ODD" ->
                when (entity.betType?.lowercase()) {
                    "even" -> CoroutineScope(Dispatchers.Main).launch {
                        // even lights cells 2 through 36 in steps of two, 18 cells in all.
                        glowOn(
                            arrayOf(
                                binding?.iv2,
                                binding?.iv4,
                                binding?.iv6,
                                binding?.iv8,
                                binding?.iv10,
                                binding?.iv12,
                                binding?.iv14,
                                binding?.iv16,
                                binding?.iv18,
                                binding?.iv20,
                                binding?.iv22,
                                binding?.iv24,
                                binding?.iv26,
                                binding?.iv28,
                                binding?.iv30,
                                binding?.iv32,
                                binding?.iv34,
                                binding?.iv36
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv2,
                                binding?.iv4,
                                binding?.iv6,
                                binding?.iv8,
                                binding?.iv10,
                                binding?.iv12,
                                binding?.iv14,
                                binding?.iv16,
                                binding?.iv18,
                                binding?.iv20,
                                binding?.iv22,
                                binding?.iv24,
                                binding?.iv26,
                                binding?.iv28,
                                binding?.iv30,
                                binding?.iv32,
                                binding?.iv34,
                                binding?.iv36
                            )
                        )
                    }
                    "odd" -> CoroutineScope(Dispatchers.Main).launch {
                        // odd lights cells 1 through 35 in steps of two, 18 cells in all.
                        glowOn(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv3,
                                binding?.iv5,
                                binding?.iv7,
                                binding?.iv9,
                                binding?.iv11,
                                binding?.iv13,
                                binding?.iv15,
                                binding?.iv17,
                                binding?.iv19,
                                binding?.iv21,
                                binding?.iv23,
                                binding?.iv25,
                                binding?.iv27,
                                binding?.iv29,
                                binding?.iv31,
                                binding?.iv33,
                                binding?.iv35
                            )
                        )
                        delay(1000)
                        glowOff(
                            arrayOf(
                                binding?.iv1,
                                binding?.iv3,
                                binding?.iv5,
                                binding?.iv7,
                                binding?.iv9,
                                binding?.iv11,
                                binding?.iv13,
                                binding?.iv15,
                                binding?.iv17,
                                binding?.iv19,
                                binding?.iv21,
                                binding?.iv23,
                                binding?.iv25,
                                binding?.iv27,
                                binding?.iv29,
                                binding?.iv31,
                                binding?.iv33,
                                binding?.iv35
                            )
                        )
                    }
                }

            "COLOUR" ->
                when (entity.betType?.lowercase()) {
                    "red" -> CoroutineScope(Dispatchers.Main).launch {
                        // COLOUR uses the whole colour list with no position range, unlike
                        // HIGH_LOW_COLOUR.
                        glowOn(getGlowImagesByColor("red"))
                        delay(1000)
                        glowOff(getGlowImagesByColor("red"))
                    }
                    "black" -> CoroutineScope(Dispatchers.Main).launch {
                        glowOn(getGlowImagesByColor("black"))
                        delay(1000)
                        glowOff(getGlowImagesByColor("black"))
                    }
                }

        }
    }
}
