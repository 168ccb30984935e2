package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

class Spin2WinNumberBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Every tile lookup goes through this with a safe call, so until it is assigned each view
     * handed on is null instead of the lookup throwing.
     */
    var binding: SgSpin2WinNumberBoardBinding? = null
    /**
     * Reading this before setViewModel has been called throws
     * UninitializedPropertyAccessException, since lateinit has no default.
     */
    private lateinit var viewModel: Spin2WinViewModel

    /**
     * Must run before anything reads viewModel; a later call replaces the earlier model.
     */
    fun setViewModel(vm: Spin2WinViewModel) {
        this.viewModel = vm
    }

    /*
     * Picks the tile views for the entity's number (1 to 36) and hands them on;
     * the views are passed as null when the binding is not set.
     */
    fun updateSingleBoardTile(entity: LocalGameDetailsEntity?, winningNumbers: ArrayList<Double>?) {

        // There is no else branch. A null entity, a null value, zero or any value outside 1 to 36
        // matches nothing, and the call returns without touching any tile. When a branch does run,
        // the entity is known to be non-null, because a null entity yields a null value that
        // matches no branch. winningNumbers is passed on unchanged and may be null or empty.
        when (entity?.value) {
            // Each branch pairs the value with the binding views carrying the same suffix. For a
            // value of 7, that is number7, sideNumber7, chipImage7 and chipAmount7. Adding or
            // renumbering a tile therefore means changing both the layout ids and the matching
            // branch here.
            1 -> {
                // The arguments go in a fixed order: the number view, the side number view, the
                // chip image and the chip amount. Every branch must keep this order, because the
                // four views are told apart by position alone.
                updateBetChip(
                    binding?.number1,
                    binding?.sideNumber1,
                    binding?.chipImage1,
                    binding?.chipAmount1,
                    entity,
                    winningNumbers
                )
            }
            2 -> {
                updateBetChip(
                    binding?.number2,
                    binding?.sideNumber2,
                    binding?.chipImage2,
                    binding?.chipAmount2,
                    entity,
                    winningNumbers
                )
            }
            3 -> {
                updateBetChip(
                    binding?.number3,
                    binding?.sideNumber3,
                    binding?.chipImage3,
                    binding?.chipAmount3,
                    entity,
                    winningNumbers
                )
            }
            4 -> {
                updateBetChip(
                    binding?.number4,
                    binding?.sideNumber4,
                    binding?.chipImage4,
                    binding?.chipAmount4,
                    entity,
                    winningNumbers
                )
            }
            5 -> {
                updateBetChip(
                    binding?.number5,
                    binding?.sideNumber5,
                    binding?.chipImage5,
                    binding?.chipAmount5,
                    entity,
                    winningNumbers
                )
            }
            6 -> {
                updateBetChip(
                    binding?.number6,
                    binding?.sideNumber6,
                    binding?.chipImage6,
                    binding?.chipAmount6,
                    entity,
                    winningNumbers
                )
            }
            7 -> {
                updateBetChip(
                    binding?.number7,
                    binding?.sideNumber7,
                    binding?.chipImage7,
                    binding?.chipAmount7,
                    entity,
                    winningNumbers
                )
            }
            8 -> {
                updateBetChip(
                    binding?.number8,
                    binding?.sideNumber8,
                    binding?.chipImage8,
                    binding?.chipAmount8,
                    entity,
                    winningNumbers
                )
            }
            9 -> {
                updateBetChip(
                    binding?.number9,
                    binding?.sideNumber9,
                    binding?.chipImage9,
                    binding?.chipAmount9,
                    entity,
                    winningNumbers
                )
            }
            10 -> {
                updateBetChip(
                    binding?.number10,
                    binding?.sideNumber10,
                    binding?.chipImage10,
                    binding?.chipAmount10,
                    entity,
                    winningNumbers
                )
            }
            11 -> {
                updateBetChip(
                    binding?.number11,
                    binding?.sideNumber11,
                    binding?.chipImage11,
                    binding?.chipAmount11,
                    entity,
                    winningNumbers
                )
            }
            12 -> {
                updateBetChip(
                    binding?.number12,
                    binding?.sideNumber12,
                    binding?.chipImage12,
                    binding?.chipAmount12,
                    entity,
                    winningNumbers
                )
            }
            13 -> {
                updateBetChip(
                    binding?.number13,
                    binding?.sideNumber13,
                    binding?.chipImage13,
                    binding?.chipAmount13,
                    entity,
                    winningNumbers
                )
            }
            14 -> {
                updateBetChip(
                    binding?.number14,
                    binding?.sideNumber14,
                    binding?.chipImage14,
                    binding?.chipAmount14,
                    entity,
                    winningNumbers
                )
            }
            15 -> {
                updateBetChip(
                    binding?.number15,
                    binding?.sideNumber15,
                    binding?.chipImage15,
                    binding?.chipAmount15,
                    entity,
                    winningNumbers
                )
            }
            16 -> {
                updateBetChip(
                    binding?.number16,
                    binding?.sideNumber16,
                    binding?.chipImage16,
                    binding?.chipAmount16,
                    entity,
                    winningNumbers
                )
            }
            17 -> {
                updateBetChip(
                    binding?.number17,
                    binding?.sideNumber17,
                    binding?.chipImage17,
                    binding?.chipAmount17,
                    entity,
                    winningNumbers
                )
            }
            18 -> {
                updateBetChip(
                    binding?.number18,
                    binding?.sideNumber18,
                    binding?.chipImage18,
                    binding?.chipAmount18,
                    entity,
                    winningNumbers
                )
            }
            19 -> {
                updateBetChip(
                    binding?.number19,
                    binding?.sideNumber19,
                    binding?.chipImage19,
                    binding?.chipAmount19,
                    entity,
                    winningNumbers
                )
            }
            20 -> {
                updateBetChip(
                    binding?.number20,
                    binding?.sideNumber20,
                    binding?.chipImage20,
                    binding?.chipAmount20,
                    entity,
                    winningNumbers
                )
            }
            21 -> {
                updateBetChip(
                    binding?.number21,
                    binding?.sideNumber21,
                    binding?.chipImage21,
                    binding?.chipAmount21,
                    entity,
                    winningNumbers
                )
            }
            22 -> {
                updateBetChip(
                    binding?.number22,
                    binding?.sideNumber22,
                    binding?.chipImage22,
                    binding?.chipAmount22,
                    entity,
                    winningNumbers
                )
            }
            23 -> {
                updateBetChip(
                    binding?.number23,
                    binding?.sideNumber23,
                    binding?.chipImage23,
                    binding?.chipAmount23,
                    entity,
                    winningNumbers
                )
            }
            24 -> {
                updateBetChip(
                    binding?.number24,
                    binding?.sideNumber24,
                    binding?.chipImage24,
                    binding?.chipAmount24,
                    entity,
                    winningNumbers
                )
            }
            25 -> {
                updateBetChip(
                    binding?.number25,
                    binding?.sideNumber25,
                    binding?.chipImage25,
                    binding?.chipAmount25,
                    entity,
                    winningNumbers
                )
            }
            26 -> {
                updateBetChip(
                    binding?.number26,
                    binding?.sideNumber26,
                    binding?.chipImage26,
                    binding?.chipAmount26,
                    entity,
                    winningNumbers
                )
            }
            27 -> {
                updateBetChip(
                    binding?.number27,
                    binding?.sideNumber27,
                    binding?.chipImage27,
                    binding?.chipAmount27,
                    entity,
                    winningNumbers
                )
            }
            28 -> {
                updateBetChip(
                    binding?.number28,
                    binding?.sideNumber28,
                    binding?.chipImage28,
                    binding?.chipAmount28,
                    entity,
                    winningNumbers
                )
            }
            29 -> {
                updateBetChip(
                    binding?.number29,
                    binding?.sideNumber29,
                    binding?.chipImage29,
                    binding?.chipAmount29,
                    entity,
                    winningNumbers
                )
            }
            30 -> {
                updateBetChip(
                    binding?.number30,
                    binding?.sideNumber30,
                    binding?.chipImage30,
                    binding?.chipAmount30,
                    entity,
                    winningNumbers
                )
            }
            31 -> {
                updateBetChip(
                    binding?.number31,
                    binding?.sideNumber31,
                    binding?.chipImage31,
                    binding?.chipAmount31,
                    entity,
                    winningNumbers
                )
            }
            32 -> {
                updateBetChip(
                    binding?.number32,
                    binding?.sideNumber32,
                    binding?.chipImage32,
                    binding?.chipAmount32,
                    entity,
                    winningNumbers
                )
            }
            33 -> {
                updateBetChip(
                    binding?.number33,
                    binding?.sideNumber33,
                    binding?.chipImage33,
                    binding?.chipAmount33,
                    entity,
                    winningNumbers
                )
            }
            34 -> {
                updateBetChip(
                    binding?.number34,
                    binding?.sideNumber34,
                    binding?.chipImage34,
                    binding?.chipAmount34,
                    entity,
                    winningNumbers
                )
            }

            // The blank line above is only spacing. This branch follows the same pattern as the
            // others.
            35 -> {
                updateBetChip(
                    binding?.number35,
                    binding?.sideNumber35,
                    binding?.chipImage35,
                    binding?.chipAmount35,
                    entity,
                    winningNumbers
                )
            }

            // This is the highest value handled. A value of 37 or more falls through to no branch
            // and updates nothing.
            36 -> {
                updateBetChip(
                    binding?.number36,
                    binding?.sideNumber36,
                    binding?.chipImage36,
                    binding?.chipAmount36,
                    entity,
                    winningNumbers
                )
            }
        }
    }

}
