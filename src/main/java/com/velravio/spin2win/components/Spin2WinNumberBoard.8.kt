package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.BetChipDisplay
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

import java.util.ArrayList

// Board of glow tiles over the Spin2Win numbers: inflates the board, sets up the
// glow tiles and shows or hides them, and updates the bet chip display.
class Spin2WinNumberBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    companion object {
        // Passes the view's tag (when it is a LocalGameDetailsEntity) and the view to the callback
        @JvmStatic
        fun invokeWithTaggedEntity(
            action: (LocalGameDetailsEntity?, View) -> Unit,
            view: View,
        ) {
            // A tag of any other type, or none, passes null while the view is still passed.
            val entity = view.tag as? LocalGameDetailsEntity
            action(entity, view)
        }
    }

    var viewModel: Spin2WinViewModel? = null

    private var binding: SgSpin2WinNumberBoardBinding? =
        SgSpin2WinNumberBoardBinding.inflate(LayoutInflater.from(context), this, true)

    private var glowImages: Array<ImageView?>? = emptyArray()

    init {
        if (attrs != null) {
            // Recycled straight away so the typed array returns to the pool.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SgSpin2WinNumberBoard,
            )

            typedArray.recycle()
        }
        // Filled before the glow setup calls below, which all walk this array; entry 0 is iv1 and
        // entry 35 is iv36.
        glowImages = arrayOf(
            binding?.iv1, binding?.iv2, binding?.iv3, binding?.iv4, binding?.iv5, binding?.iv6,
            binding?.iv7, binding?.iv8, binding?.iv9, binding?.iv10, binding?.iv11, binding?.iv12,
            binding?.iv13, binding?.iv14, binding?.iv15, binding?.iv16, binding?.iv17, binding?.iv18,
            binding?.iv19, binding?.iv20, binding?.iv21, binding?.iv22, binding?.iv23, binding?.iv24,
            binding?.iv25, binding?.iv26, binding?.iv27, binding?.iv28, binding?.iv29, binding?.iv30,
            binding?.iv31, binding?.iv32, binding?.iv33, binding?.iv34, binding?.iv35, binding?.iv36,
        )

        // 🔥 Apply glow background programmatically
        applyGlowBackground()
        applyGlowScale()
        hideAllGlows()
    }

    fun applyGlowScale() {
        glowImages?.forEach { view ->
            view?.scaleX = 1.215f
            view?.scaleY = 1.43f
            // Raises each glow tile above its siblings so it draws over the board.
            view?.translationZ = 5f // desired elevation
        }
    }

    fun applyGlowBackground() {
        glowImages?.forEach { view ->
            view?.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.glow,
                )
        }
    }

    /**
     * Hides every tile first, so after this call at most one glow, glowView's, is visible.
     */
    fun updateGlowVisibility(glowView: ImageView?, localGameDetailsEntity: LocalGameDetailsEntity?) {
        val images = glowImages ?: return
        images.forEach { view ->
            view?.visibility = INVISIBLE
        }

        // A null entity or bet amount counts as no bet.
        val betAmount = localGameDetailsEntity?.betAmount ?: 0.0

        when {
            // Normal bet placed
            betAmount > 0.0 -> {
                glowView?.visibility = View.VISIBLE
            }

            // 🔥 Undo handling
            (viewModel?.undoCount ?: 0) > 0 -> {
                glowView?.visibility = View.VISIBLE
            }

            // Default state
            (viewModel?.undoCount ?: 0) == 0 -> {
                glowView?.visibility = View.INVISIBLE
            }

            else -> {
                glowView?.visibility = View.INVISIBLE
            }
        }
   }

    fun updateBetChip(
        amountText: TextView?,
        chip: TextView?,
        container: ConstraintLayout?,
        betLayout: TextView?,
        betAmount: LocalGameDetailsEntity?,
        chipValues: ArrayList<Double>?,
    ) {
        val betValue = betAmount?.betAmount ?: 0.0

        // A chip shows only when the bet is above zero and the entity also has a non-empty
        // allBetAmountList.
        val hasAnyBet =
            !(betValue <= 0.0) &&
                    !betAmount?.allBetAmountList.isNullOrEmpty()

        if (hasAnyBet) {
            // Hide number text
            amountText?.visibility = View.INVISIBLE

            // Show chip
            chip?.visibility = View.VISIBLE
            container?.visibility = View.VISIBLE
            betLayout?.visibility = View.VISIBLE

            betLayout?.text =
                AmountFormat.trailingOneDecimalZero(betAmount?.betAmount ?: 0.0)

            // Resolve chip color
            val safeChipValues =
                if (chipValues.isNullOrEmpty()) arrayListOf() else chipValues

            val chipAmount = betAmount?.betAmount

            val ctx: Context? = context
            if (ctx != null) {
                // Null or empty chipValues fall back to the "red" chip; a null bet amount is
                // matched as 0.0.
                val chipColor =
                    if (safeChipValues.isNotEmpty()) {
                        BetChipDisplay.getChipColor(chipAmount ?: 0.0, safeChipValues)
                    } else {
                        "red"
                    }.orEmpty()

                container?.background =
                    ContextCompat.getDrawable(ctx, BetChipDisplay.getChipDrawable(chipColor))
            }
        } else {
            // Normal cell: show number text
            amountText?.visibility = View.VISIBLE

            // Hide chip
            chip?.visibility = View.INVISIBLE
            container?.visibility = View.INVISIBLE
            betLayout?.visibility = View.INVISIBLE
        }
    }


}
