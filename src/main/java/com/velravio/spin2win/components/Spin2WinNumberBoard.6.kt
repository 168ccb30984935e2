package com.velravio.spin2win.components

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.GRID_COLORS
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import numberboard.forCurrectPostion

/**
 * A board view whose cells are the numbers 1 to 36, each reached through its own numbered fields
 * on the binding. With no binding attached, setNumberBoardData changes nothing.
 */
class Spin2WinNumberBoard @JvmOverloads constructor(
    context: Context,
) : ConstraintLayout(context){
    /**
     * This class never assigns binding, so it has to be set from outside before any data is
     * pushed. While it is null, every safe call below is skipped and no error is raised.
     */
    var binding : SgSpin2WinNumberBoardBinding? = null

    /**
     * Fills every cell whose number appears in listOfBoardData with that entry's data. A null or
     * empty list leaves the board as it was. Cells with no matching entry keep whatever they
     * showed before, so this call only updates cells and never resets them. betSizeSuggestions is
     * passed to updateBetChip as given, even when it is null.
     */
    fun setNumberBoardData(listOfBoardData : List<LocalGameDetailsEntity>?, betSizeSuggestions: ArrayList<Double>?){
        // The context check here is what the context!! calls inside each branch rely on.
        if (listOfBoardData.isNullOrEmpty().not() && context != null){
            // listOfBoardData[index] inside the loop is the same object as it. List order does not
            // matter, because the cell is chosen by the entry's value and not by its position.
            listOfBoardData?.forEachIndexed { index , it ->
                when (it.value) {
                    // Every branch follows the same steps with fields numbered after the value:
                    // tvN, ivN, numberN, sideNumberN, chipImageN and chipAmountN. A new cell needs
                    // all six fields in the layout, with the same numbering.
                    1 -> {
                        // Both tv1 and iv1 carry the entry as their tag, so anything that reads
                        // either view's tag gets the full board entry for number 1. The tags are
                        // replaced on every call, and they are never cleared.
                        this.binding?.tv1?.tag = listOfBoardData[index]
                        this.binding?.iv1?.tag = listOfBoardData[index]
                        // Only an exact, case-sensitive match with GRID_COLORS.RED.name selects
                        // R.color.sg_color_e41826. Any other color string, including null, selects
                        // R.color.sg_color_1c1e25. Given a color resource id,
                        // ContextCompat.getDrawable returns a plain color drawable, so the cell
                        // gets a flat fill. Only tv1 is recolored; iv1 keeps its own background.
                        this.binding?.tv1?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        // forCurrectPostion is applied to both number1 and sideNumber1 with the
                        // same entry. If the layout has no such view, the let skips the call for
                        // that view alone.
                        this.binding?.number1?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber1?.let { listOfBoardData[index].forCurrectPostion(it) }
                        // The chip views are passed as nullable references, so updateBetChip has
                        // to handle any of them being absent. It runs last in the branch, after
                        // the tags and background for this cell are already set.
                        updateBetChip(this.binding?.number1, this.binding?.sideNumber1, this.binding?.chipImage1, this.binding?.chipAmount1, listOfBoardData[index], betSizeSuggestions)
                    }
                    2 -> {
                        this.binding?.tv2?.tag = listOfBoardData[index]
                        this.binding?.iv2?.tag = listOfBoardData[index]
                        this.binding?.tv2?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number2?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber2?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number2, this.binding?.sideNumber2, this.binding?.chipImage2, this.binding?.chipAmount2, listOfBoardData[index], betSizeSuggestions)
                    }
                    3 -> {
                        this.binding?.tv3?.tag = listOfBoardData[index]
                        this.binding?.iv3?.tag = listOfBoardData[index]
                        this.binding?.tv3?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number3?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber3?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number3, this.binding?.sideNumber3, this.binding?.chipImage3, this.binding?.chipAmount3, listOfBoardData[index], betSizeSuggestions)
                    }
                    4 -> {
                        this.binding?.tv4?.tag = listOfBoardData[index]
                        this.binding?.iv4?.tag = listOfBoardData[index]
                        this.binding?.tv4?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number4?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber4?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number4, this.binding?.sideNumber4, this.binding?.chipImage4, this.binding?.chipAmount4, listOfBoardData[index], betSizeSuggestions)
                    }
                    5 -> {
                        this.binding?.tv5?.tag = listOfBoardData[index]
                        this.binding?.iv5?.tag = listOfBoardData[index]
                        this.binding?.tv5?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number5?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber5?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number5, this.binding?.sideNumber5, this.binding?.chipImage5, this.binding?.chipAmount5, listOfBoardData[index], betSizeSuggestions)
                    }
                    6 -> {
                        this.binding?.tv6?.tag = listOfBoardData[index]
                        this.binding?.iv6?.tag = listOfBoardData[index]
                        this.binding?.tv6?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number6?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber6?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number6, this.binding?.sideNumber6, this.binding?.chipImage6, this.binding?.chipAmount6, listOfBoardData[index], betSizeSuggestions)
                    }
                    7 -> {
                        this.binding?.tv7?.tag = listOfBoardData[index]
                        this.binding?.iv7?.tag = listOfBoardData[index]
                        this.binding?.tv7?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number7?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber7?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number7, this.binding?.sideNumber7, this.binding?.chipImage7, this.binding?.chipAmount7, listOfBoardData[index], betSizeSuggestions)
                    }
                    8 -> {
                        this.binding?.tv8?.tag = listOfBoardData[index]
                        this.binding?.iv8?.tag = listOfBoardData[index]
                        this.binding?.tv8?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number8?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber8?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number8, this.binding?.sideNumber8, this.binding?.chipImage8, this.binding?.chipAmount8, listOfBoardData[index], betSizeSuggestions)
                    }
                    9 -> {
                        this.binding?.tv9?.tag = listOfBoardData[index]
                        this.binding?.iv9?.tag = listOfBoardData[index]
                        this.binding?.tv9?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number9?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber9?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number9, this.binding?.sideNumber9, this.binding?.chipImage9, this.binding?.chipAmount9, listOfBoardData[index], betSizeSuggestions)
                    }
                    10 -> {
                        this.binding?.tv10?.tag = listOfBoardData[index]
                        this.binding?.iv10?.tag = listOfBoardData[index]
                        this.binding?.tv10?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number10?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber10?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number10, this.binding?.sideNumber10, this.binding?.chipImage10, this.binding?.chipAmount10, listOfBoardData[index], betSizeSuggestions)
                    }
                    11 -> {
                        this.binding?.tv11?.tag = listOfBoardData[index]
                        this.binding?.iv11?.tag = listOfBoardData[index]
                        this.binding?.tv11?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number11?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber11?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number11, this.binding?.sideNumber11, this.binding?.chipImage11, this.binding?.chipAmount11, listOfBoardData[index], betSizeSuggestions)
                    }
                    12 -> {
                        this.binding?.tv12?.tag = listOfBoardData[index]
                        this.binding?.iv12?.tag = listOfBoardData[index]
                        this.binding?.tv12?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number12?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber12?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number12, this.binding?.sideNumber12, this.binding?.chipImage12, this.binding?.chipAmount12, listOfBoardData[index], betSizeSuggestions)
                    }
                    13 -> {
                        this.binding?.tv13?.tag = listOfBoardData[index]
                        this.binding?.iv13?.tag = listOfBoardData[index]
                        this.binding?.tv13?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number13?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber13?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number13, this.binding?.sideNumber13, this.binding?.chipImage13, this.binding?.chipAmount13, listOfBoardData[index], betSizeSuggestions)
                    }
                    14 -> {
                        this.binding?.tv14?.tag = listOfBoardData[index]
                        this.binding?.iv14?.tag = listOfBoardData[index]
                        this.binding?.tv14?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number14?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber14?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number14, this.binding?.sideNumber14, this.binding?.chipImage14, this.binding?.chipAmount14, listOfBoardData[index], betSizeSuggestions)
                    }
                    15 -> {
                        this.binding?.tv15?.tag = listOfBoardData[index]
                        this.binding?.iv15?.tag = listOfBoardData[index]
                        this.binding?.tv15?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number15?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber15?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number15, this.binding?.sideNumber15, this.binding?.chipImage15, this.binding?.chipAmount15, listOfBoardData[index], betSizeSuggestions)
                    }
                    16 -> {
                        this.binding?.tv16?.tag = listOfBoardData[index]
                        this.binding?.iv16?.tag = listOfBoardData[index]
                        this.binding?.tv16?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number16?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber16?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number16, this.binding?.sideNumber16, this.binding?.chipImage16, this.binding?.chipAmount16, listOfBoardData[index], betSizeSuggestions)
                    }
                    17 -> {
                        this.binding?.tv17?.tag = listOfBoardData[index]
                        this.binding?.iv17?.tag = listOfBoardData[index]
                        this.binding?.tv17?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number17?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber17?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number17, this.binding?.sideNumber17, this.binding?.chipImage17, this.binding?.chipAmount17, listOfBoardData[index], betSizeSuggestions)
                    }
                    18 -> {
                        this.binding?.tv18?.tag = listOfBoardData[index]
                        this.binding?.iv18?.tag = listOfBoardData[index]
                        this.binding?.tv18?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number18?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber18?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number18, this.binding?.sideNumber18, this.binding?.chipImage18, this.binding?.chipAmount18, listOfBoardData[index], betSizeSuggestions)
                    }
                    19 -> {
                        this.binding?.tv19?.tag = listOfBoardData[index]
                        this.binding?.iv19?.tag = listOfBoardData[index]
                        this.binding?.tv19?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number19?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber19?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number19, this.binding?.sideNumber19, this.binding?.chipImage19, this.binding?.chipAmount19, listOfBoardData[index], betSizeSuggestions)
                    }
                    20 -> {
                        this.binding?.tv20?.tag = listOfBoardData[index]
                        this.binding?.iv20?.tag = listOfBoardData[index]
                        this.binding?.tv20?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number20?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber20?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number20, this.binding?.sideNumber20, this.binding?.chipImage20, this.binding?.chipAmount20, listOfBoardData[index], betSizeSuggestions)
                    }
                    21 -> {
                        this.binding?.tv21?.tag = listOfBoardData[index]
                        this.binding?.iv21?.tag = listOfBoardData[index]
                        this.binding?.tv21?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number21?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber21?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number21, this.binding?.sideNumber21, this.binding?.chipImage21, this.binding?.chipAmount21, listOfBoardData[index], betSizeSuggestions)
                    }
                    22 -> {
                        this.binding?.tv22?.tag = listOfBoardData[index]
                        this.binding?.iv22?.tag = listOfBoardData[index]
                        this.binding?.tv22?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number22?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber22?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number22, this.binding?.sideNumber22, this.binding?.chipImage22, this.binding?.chipAmount22, listOfBoardData[index], betSizeSuggestions)
                    }
                    23 -> {
                        this.binding?.tv23?.tag = listOfBoardData[index]
                        this.binding?.iv23?.tag = listOfBoardData[index]
                        this.binding?.tv23?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number23?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber23?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number23, this.binding?.sideNumber23, this.binding?.chipImage23, this.binding?.chipAmount23, listOfBoardData[index], betSizeSuggestions)
                    }
                    24 -> {
                        this.binding?.tv24?.tag = listOfBoardData[index]
                        this.binding?.iv24?.tag = listOfBoardData[index]
                        this.binding?.tv24?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number24?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber24?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number24, this.binding?.sideNumber24, this.binding?.chipImage24, this.binding?.chipAmount24, listOfBoardData[index], betSizeSuggestions)
                    }
                    25 -> {
                        this.binding?.tv25?.tag = listOfBoardData[index]
                        this.binding?.iv25?.tag = listOfBoardData[index]
                        this.binding?.tv25?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number25?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber25?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number25, this.binding?.sideNumber25, this.binding?.chipImage25, this.binding?.chipAmount25, listOfBoardData[index], betSizeSuggestions)
                    }
                    26 -> {
                        this.binding?.tv26?.tag = listOfBoardData[index]
                        this.binding?.iv26?.tag = listOfBoardData[index]
                        this.binding?.tv26?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number26?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber26?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number26, this.binding?.sideNumber26, this.binding?.chipImage26, this.binding?.chipAmount26, listOfBoardData[index], betSizeSuggestions)
                    }
                    27 -> {
                        this.binding?.tv27?.tag = listOfBoardData[index]
                        this.binding?.iv27?.tag = listOfBoardData[index]
                        this.binding?.tv27?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number27?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber27?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number27, this.binding?.sideNumber27, this.binding?.chipImage27, this.binding?.chipAmount27, listOfBoardData[index], betSizeSuggestions)
                    }
                    28 -> {
                        this.binding?.tv28?.tag = listOfBoardData[index]
                        this.binding?.iv28?.tag = listOfBoardData[index]
                        this.binding?.tv28?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number28?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber28?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number28, this.binding?.sideNumber28, this.binding?.chipImage28, this.binding?.chipAmount28, listOfBoardData[index], betSizeSuggestions)
                    }
                    29 -> {
                        this.binding?.tv29?.tag = listOfBoardData[index]
                        this.binding?.iv29?.tag = listOfBoardData[index]
                        this.binding?.tv29?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number29?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber29?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number29, this.binding?.sideNumber29, this.binding?.chipImage29, this.binding?.chipAmount29, listOfBoardData[index], betSizeSuggestions)
                    }
                    30 -> {
                        this.binding?.tv30?.tag = listOfBoardData[index]
                        this.binding?.iv30?.tag = listOfBoardData[index]
                        this.binding?.tv30?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number30?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber30?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number30, this.binding?.sideNumber30, this.binding?.chipImage30, this.binding?.chipAmount30, listOfBoardData[index], betSizeSuggestions)
                    }
                    31 -> {
                        this.binding?.tv31?.tag = listOfBoardData[index]
                        this.binding?.iv31?.tag = listOfBoardData[index]
                        this.binding?.tv31?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number31?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber31?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number31, this.binding?.sideNumber31, this.binding?.chipImage31, this.binding?.chipAmount31, listOfBoardData[index], betSizeSuggestions)
                    }
                    32 -> {
                        this.binding?.tv32?.tag = listOfBoardData[index]
                        this.binding?.iv32?.tag = listOfBoardData[index]
                        this.binding?.tv32?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number32?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber32?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number32, this.binding?.sideNumber32, this.binding?.chipImage32, this.binding?.chipAmount32, listOfBoardData[index], betSizeSuggestions)
                    }
                    33 -> {
                        this.binding?.tv33?.tag = listOfBoardData[index]
                        this.binding?.iv33?.tag = listOfBoardData[index]
                        this.binding?.tv33?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number33?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber33?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number33, this.binding?.sideNumber33, this.binding?.chipImage33, this.binding?.chipAmount33, listOfBoardData[index], betSizeSuggestions)
                    }
                    34 -> {
                        this.binding?.tv34?.tag = listOfBoardData[index]
                        this.binding?.iv34?.tag = listOfBoardData[index]
                        this.binding?.tv34?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number34?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber34?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number34, this.binding?.sideNumber34, this.binding?.chipImage34, this.binding?.chipAmount34, listOfBoardData[index], betSizeSuggestions)
                    }
                    35 -> {
                        this.binding?.tv35?.tag = listOfBoardData[index]
                        this.binding?.iv35?.tag = listOfBoardData[index]
                        this.binding?.tv35?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number35?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber35?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number35, this.binding?.sideNumber35, this.binding?.chipImage35, this.binding?.chipAmount35, listOfBoardData[index], betSizeSuggestions)
                    }
                    // 36 is the last value handled. An entry for any higher number is dropped
                    // without notice, like any other value outside 1..36.
                    36 -> {
                        this.binding?.tv36?.tag = listOfBoardData[index]
                        this.binding?.iv36?.tag = listOfBoardData[index]
                        this.binding?.tv36?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        this.binding?.number36?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber36?.let { listOfBoardData[index].forCurrectPostion(it) }
                        updateBetChip(this.binding?.number36, this.binding?.sideNumber36, this.binding?.chipImage36, this.binding?.chipAmount36, listOfBoardData[index], betSizeSuggestions)
                    }
                }
            }
        }
    }

}
