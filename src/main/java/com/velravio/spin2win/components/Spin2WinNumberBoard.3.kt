package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity

/**
 * Board view for values 1 to 36. Value N is wired to the views whose ids end in N: tvN, ivN,
 * numberN, sideNumberN, chipImageN and chipAmountN. Only the three-argument constructor is
 * declared, so every creation passes defStyleAttr.
 */
class Spin2WinNumberBoard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr)
 {
    /**
     * Must be assigned before clearNumberBoard can do anything. While it is null, every safe-call
     * write below is skipped, including the getDrawable call on the right of each background
     * assignment, so the board stays as it was and no error is raised.
     */
    var binding: SgSpin2WinNumberBoardBinding? = null

    // Resets the tile of every numbered entity in the list and redraws its bet chip.
    fun clearNumberBoard(numberList: List<LocalGameDetailsEntity>?,userSelectedChips : ArrayList<Double>) {
        // A null or empty list is a no-op, and the board keeps the tiles, tags and chips it
        // already shows. Tiles whose value has no entity in the list are not touched either, so
        // only the listed tiles are reset.
        if (numberList == null || numberList.isEmpty())
            return
        // Entities are handled in list order. If two share a value, the later one wins: its tag
        // replaces the earlier one on both views, and updateBetChip runs again for the same tile.
        for (item in numberList) {
            // A View's context is never null, so this block always runs. The branches read context
            // directly.
            context?.let {
                // Only values 1 to 36 have a branch, and there is no else. Any other value, such
                // as 0 or 37, matches nothing and its entity is skipped silently. Adding a tile
                // means adding a branch here and the matching views in the layout.
                when (item.value) {
                    1 -> {
                        // The same entity is stored as the tag on both the tile and its image
                        // view. Code that holds either view can recover the entity without looking
                        // it up by value.
                        binding?.tv1?.tag = item
                        binding?.iv1?.tag = item
                        // A color resource is passed to getDrawable, giving the tile a plain color
                        // background. This is set on every call, whatever the tile showed before.
                        binding?.tv1?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        // Both text views are emptied before updateBetChip runs, so any text it
                        // writes to them is kept. Moving these lines after the call would wipe
                        // what it sets.
                        binding?.number1?.text = ""
                        binding?.sideNumber1?.text = ""
                        // Receives the tile's already-cleared views together with the entity.
                        // userSelectedChips is passed on as given and is not read in this method.
                        updateBetChip(binding?.number1, binding?.sideNumber1, binding?.chipImage1,binding?.chipAmount1, item,userSelectedChips)
                    }
                    2 -> {
                        binding?.tv2?.tag = item
                        binding?.iv2?.tag = item
                        binding?.tv2?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number2?.text = ""
                        binding?.sideNumber2?.text = ""
                        updateBetChip(binding?.number2, binding?.sideNumber2, binding?.chipImage2,binding?.chipAmount2, item,userSelectedChips)
                    }
                    3 -> {
                        binding?.tv3?.tag = item
                        binding?.iv3?.tag = item
                        binding?.tv3?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number3?.text = ""
                        binding?.sideNumber3?.text = ""
                        updateBetChip(binding?.number3, binding?.sideNumber3, binding?.chipImage3,binding?.chipAmount3, item,userSelectedChips)
                    }
                    4 -> {
                        binding?.tv4?.tag = item
                        binding?.iv4?.tag = item
                        binding?.tv4?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number4?.text = ""
                        binding?.sideNumber4?.text = ""
                        updateBetChip(binding?.number4, binding?.sideNumber4, binding?.chipImage4,binding?.chipAmount4, item,userSelectedChips )
                    }
                    5 -> {
                        binding?.tv5?.tag = item
                        binding?.iv5?.tag = item
                        binding?.tv5?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number5?.text = ""
                        binding?.sideNumber5?.text = ""
                        updateBetChip(binding?.number5, binding?.sideNumber5, binding?.chipImage5,binding?.chipAmount5,item,userSelectedChips)
                    }
                    6 -> {
                        binding?.tv6?.tag = item
                        binding?.iv6?.tag = item
                        binding?.tv6?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number6?.text = ""
                        binding?.sideNumber6?.text = ""
                        updateBetChip(binding?.number6, binding?.sideNumber6, binding?.chipImage6,binding?.chipAmount6,item,userSelectedChips)
                    }
                    7 -> {
                        binding?.tv7?.tag = item
                        binding?.iv7?.tag = item
                        binding?.tv7?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number7?.text = ""
                        binding?.sideNumber7?.text = ""
                        updateBetChip(binding?.number7, binding?.sideNumber7, binding?.chipImage7,binding?.chipAmount7,item,userSelectedChips)
                    }
                    8 -> {
                        binding?.tv8?.tag = item
                        binding?.iv8?.tag = item
                        binding?.tv8?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number8?.text = ""
                        binding?.sideNumber8?.text = ""
                        updateBetChip(binding?.number8, binding?.sideNumber8, binding?.chipImage8,binding?.chipAmount8,item,userSelectedChips)
                    }
                    9 -> {
                        binding?.tv9?.tag = item
                        binding?.iv9?.tag = item
                        binding?.tv9?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number9?.text = ""
                        binding?.sideNumber9?.text = ""
                        updateBetChip(binding?.number9, binding?.sideNumber9, binding?.chipImage9,binding?.chipAmount9,item,userSelectedChips)
                    }
                    10 -> {
                        binding?.tv10?.tag = item
                        binding?.iv10?.tag = item
                        binding?.tv10?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number10?.text = ""
                        binding?.sideNumber10?.text = ""
                        updateBetChip(binding?.number10, binding?.sideNumber10, binding?.chipImage10,binding?.chipAmount10,item,userSelectedChips)
                    }
                    11 -> {
                        binding?.tv11?.tag = item
                        binding?.iv11?.tag = item
                        binding?.tv11?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number11?.text = ""
                        binding?.sideNumber11?.text = ""
                        updateBetChip(binding?.number11, binding?.sideNumber11, binding?.chipImage11,binding?.chipAmount11,item,userSelectedChips)
                    }
                    12 -> {
                        binding?.tv12?.tag = item
                        binding?.iv12?.tag = item
                        binding?.tv12?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number12?.text = ""
                        binding?.sideNumber12?.text = ""
                        updateBetChip(binding?.number12, binding?.sideNumber12, binding?.chipImage12,binding?.chipAmount12,item,userSelectedChips)
                    }
                    13 -> {
                        binding?.tv13?.tag = item
                        binding?.iv13?.tag = item
                        binding?.tv13?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number13?.text = ""
                        binding?.sideNumber13?.text = ""
                        updateBetChip(binding?.number13, binding?.sideNumber13, binding?.chipImage13,binding?.chipAmount13,item,userSelectedChips)
                    }
                    14 -> {
                        binding?.tv14?.tag = item
                        binding?.iv14?.tag = item
                        binding?.tv14?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number14?.text = ""
                        binding?.sideNumber14?.text = ""
                        updateBetChip(binding?.number14, binding?.sideNumber14, binding?.chipImage14,binding?.chipAmount14,item,userSelectedChips)
                    }
                    15 -> {
                        binding?.tv15?.tag = item
                        binding?.iv15?.tag = item
                        binding?.tv15?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number15?.text = ""
                        binding?.sideNumber15?.text = ""
                        updateBetChip(binding?.number15, binding?.sideNumber15, binding?.chipImage15,binding?.chipAmount15,item,userSelectedChips)
                    }
                    16 -> {
                        binding?.tv16?.tag = item
                        binding?.iv16?.tag = item
                        binding?.tv16?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number16?.text = ""
                        binding?.sideNumber16?.text = ""
                        updateBetChip(binding?.number16, binding?.sideNumber16, binding?.chipImage16,binding?.chipAmount16,item,userSelectedChips)
                    }
                    17 -> {
                        binding?.tv17?.tag = item
                        binding?.iv17?.tag = item
                        binding?.tv17?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number17?.text = ""
                        binding?.sideNumber17?.text = ""
                        updateBetChip(binding?.number17, binding?.sideNumber17, binding?.chipImage17,binding?.chipAmount17,item,userSelectedChips)
                    }
                    18 -> {
                        binding?.tv18?.tag = item
                        binding?.iv18?.tag = item
                        binding?.tv18?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number18?.text = ""
                        binding?.sideNumber18?.text = ""
                        updateBetChip(binding?.number18, binding?.sideNumber18, binding?.chipImage18,binding?.chipAmount18,item,userSelectedChips)
                    }
                    19 -> {
                        binding?.tv19?.tag = item
                        binding?.iv19?.tag = item
                        binding?.tv19?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number19?.text = ""
                        binding?.sideNumber19?.text = ""
                        updateBetChip(binding?.number19, binding?.sideNumber19, binding?.chipImage19,binding?.chipAmount19,item,userSelectedChips)
                    }
                    20 -> {
                        binding?.tv20?.tag = item
                        binding?.iv20?.tag = item
                        binding?.tv20?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number20?.text = ""
                        binding?.sideNumber20?.text = ""
                        updateBetChip(binding?.number20, binding?.sideNumber20, binding?.chipImage20,binding?.chipAmount20,item,userSelectedChips)
                    }
                    21 -> {
                        binding?.tv21?.tag = item
                        binding?.iv21?.tag = item
                        binding?.tv21?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number21?.text = ""
                        binding?.sideNumber21?.text = ""
                        updateBetChip(binding?.number21, binding?.sideNumber21, binding?.chipImage21,binding?.chipAmount21,item,userSelectedChips)
                    }
                    22 -> {
                        binding?.tv22?.tag = item
                        binding?.iv22?.tag = item
                        binding?.tv22?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number22?.text = ""
                        binding?.sideNumber22?.text = ""
                        updateBetChip(binding?.number22, binding?.sideNumber22, binding?.chipImage22,binding?.chipAmount22,item,userSelectedChips)
                    }
                    23 -> {
                        binding?.tv23?.tag = item
                        binding?.iv23?.tag = item
                        binding?.tv23?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number23?.text = ""
                        binding?.sideNumber23?.text = ""
                        updateBetChip(binding?.number23, binding?.sideNumber23, binding?.chipImage23,binding?.chipAmount23,item,userSelectedChips)
                    }
                    24 -> {
                        binding?.tv24?.tag = item
                        binding?.iv24?.tag = item
                        binding?.tv24?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number24?.text = ""
                        binding?.sideNumber24?.text = ""
                        updateBetChip(binding?.number24, binding?.sideNumber24, binding?.chipImage24,binding?.chipAmount24,item,userSelectedChips)
                    }
                    25 -> {
                        binding?.tv25?.tag = item
                        binding?.iv25?.tag = item
                        binding?.tv25?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number25?.text = ""
                        binding?.sideNumber25?.text = ""
                        updateBetChip(binding?.number25, binding?.sideNumber25, binding?.chipImage25,binding?.chipAmount25,item,userSelectedChips)
                    }
                    26 -> {
                        binding?.tv26?.tag = item
                        binding?.iv26?.tag = item
                        binding?.tv26?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number26?.text = ""
                        binding?.sideNumber26?.text = ""
                        updateBetChip(binding?.number26, binding?.sideNumber26, binding?.chipImage26,binding?.chipAmount26,item,userSelectedChips)
                    }
                    27 -> {
                        binding?.tv27?.tag = item
                        binding?.iv27?.tag = item
                        binding?.tv27?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number27?.text = ""
                        binding?.sideNumber27?.text = ""
                        updateBetChip(binding?.number27, binding?.sideNumber27, binding?.chipImage27,binding?.chipAmount27,item,userSelectedChips)
                    }
                    28 -> {
                        binding?.tv28?.tag = item
                        binding?.iv28?.tag = item
                        binding?.tv28?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number28?.text = ""
                        binding?.sideNumber28?.text = ""
                        updateBetChip(binding?.number28, binding?.sideNumber28, binding?.chipImage28,binding?.chipAmount28,item,userSelectedChips)
                    }
                    29 -> {
                        binding?.tv29?.tag = item
                        binding?.iv29?.tag = item
                        binding?.tv29?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number29?.text = ""
                        binding?.sideNumber29?.text = ""
                        updateBetChip(binding?.number29, binding?.sideNumber29, binding?.chipImage29,binding?.chipAmount29,item,userSelectedChips)
                    }
                    30 -> {
                        binding?.tv30?.tag = item
                        binding?.iv30?.tag = item
                        binding?.tv30?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number30?.text = ""
                        binding?.sideNumber30?.text = ""
                        updateBetChip(binding?.number30, binding?.sideNumber30, binding?.chipImage30,binding?.chipAmount30,item,userSelectedChips)
                    }
                    31 -> {
                        binding?.tv31?.tag = item
                        binding?.iv31?.tag = item
                        binding?.tv31?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number31?.text = ""
                        binding?.sideNumber31?.text = ""
                        updateBetChip(binding?.number31, binding?.sideNumber31, binding?.chipImage31,binding?.chipAmount31,item,userSelectedChips)
                    }
                    32 -> {
                        binding?.tv32?.tag = item
                        binding?.iv32?.tag = item
                        binding?.tv32?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number32?.text = ""
                        binding?.sideNumber32?.text = ""
                        updateBetChip(binding?.number32, binding?.sideNumber32, binding?.chipImage32,binding?.chipAmount32,item,userSelectedChips)
                    }
                    33 -> {
                        binding?.tv33?.tag = item
                        binding?.iv33?.tag = item
                        binding?.tv33?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number33?.text = ""
                        binding?.sideNumber33?.text = ""
                        updateBetChip(binding?.number33, binding?.sideNumber33, binding?.chipImage33,binding?.chipAmount33,item,userSelectedChips)
                    }
                    34 -> {
                        binding?.tv34?.tag = item
                        binding?.iv34?.tag = item
                        binding?.tv34?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number34?.text = ""
                        binding?.sideNumber34?.text = ""
                        updateBetChip(binding?.number34, binding?.sideNumber34, binding?.chipImage34,binding?.chipAmount34,item,userSelectedChips)
                    }
                    35 -> {
                        binding?.tv35?.tag = item
                        binding?.iv35?.tag = item
                        binding?.tv35?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number35?.text = ""
                        binding?.sideNumber35?.text = ""
                        updateBetChip(binding?.number35, binding?.sideNumber35, binding?.chipImage35,binding?.chipAmount35,item,userSelectedChips)
                    }
                    // Last branch: 36 is the highest value this board has views for.
                    36 -> {
                        binding?.tv36?.tag = item
                        binding?.iv36?.tag = item
                        binding?.tv36?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        binding?.number36?.text = ""
                        binding?.sideNumber36?.text = ""
                        updateBetChip(binding?.number36, binding?.sideNumber36, binding?.chipImage36,binding?.chipAmount36,item,userSelectedChips)
                    }
                }
            }
        }
    }
}
