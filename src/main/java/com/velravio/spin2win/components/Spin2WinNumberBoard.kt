/*
 * Draws a board of 36 number cells and drives how each one looks. The constructors inflate
 * SgSpin2WinNumberBoardBinding into this ConstraintLayout and collect the glow images iv1 to iv36,
 * which start hidden. setNumberBoardData fills cells and clearNumberBoard resets them. Both tag
 * each cell's label tvN and glow image ivN with a LocalGameDetailsEntity, then call updateBetChip
 * to choose between number text and a bet chip. Label clicks, wired by numberBoardClickListener,
 * go through the companion handlers to updateGlowVisibility. glowNumberBoardBgBy lights the cells
 * a bet covers for one second, and only once a view model with a positive undoCount has been
 * attached.
 */
package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import java.util.Locale
import listeners.ClickListenerHelper
import androidx.core.content.ContextCompat
import com.velravio.sglibrary.R
import android.view.LayoutInflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.velravio.spin2win.model.local.GRID_COLORS
import numberboard.forCurrectPostion
import android.widget.TextView
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.BetChipDisplay
import java.util.ArrayList

/**
 * Number board view whose glow images carry a LocalGameDetailsEntity in their tag; these methods
 * look up glow images by that entity's color and value.
 *
 * Every handler must pass the image and label of the same number (ivN with tvN). Otherwise
 * updateGlowVisibility gets one tile's image with another tile's entity.
 * Board view for values 1 to 36. Value N is wired to the views whose ids end in N: tvN, ivN,
 * numberN, sideNumberN, chipImageN and chipAmountN. Only the three-argument constructor is
 * declared, so every creation passes defStyleAttr.
 * A board of number cells whose glow views, iv1 to iv36 in the binding, briefly light up the cells
 * covered by a bet. Glowing happens only after a view model has been attached and its undoCount is
 * above zero.
 * Board of tiles tv1 to tv36. The binding must be supplied through setBinding before
 * numberBoardClickListener, or no tile gets a listener.
 * A board view whose cells are the numbers 1 to 36, each reached through its own numbered fields
 * on the binding. With no binding attached, setNumberBoardData changes nothing.
// Board of glow tiles over the Spin2Win numbers: inflates the board, sets up the
// glow tiles and shows or hides them, and updates the bet chip display.
 */
class Spin2WinNumberBoard : ConstraintLayout {

    /**
     * Null until initializeNumberBoard or setViewModel runs, and both assign it the same way.
     * Every read goes through ?.undoCount ?: 0, so a missing view model counts as an undo count of
     * zero. glowNumberBoardBgBy then stops before lighting anything, and updateGlowVisibility
     * decides from the bet amount alone. A later assignment replaces the earlier view model. Each
     * glow decision reads undoCount from whichever view model is stored at that moment, not from
     * the one present when a listener was set.
     */
    private var viewModel: Spin2WinViewModel? = null
    /**
     * Set by both constructors right after super, before setUpGlows reads the ivN fields from it.
     * It is public and mutable. The click handlers and update methods read it at the moment they
     * run, so assigning a new binding redirects later calls to the new views. glowImages keeps the
     * images captured during setup. While it is null, every binding?. chain yields null and the
     * methods change no views.
     */
    var binding: SgSpin2WinNumberBoardBinding? = null

    /**
     * Holds the 36 glow images in number order, iv1 at index 0 through iv36 at index 35, filled
     * once by setUpGlows. Until then it is an empty array, not null. hideAllGlows, applyGlowScale,
     * applyGlowBackground and the reset loop in updateGlowVisibility therefore iterate over
     * nothing. The ?: return guards only take effect if the field is ever set to null.
     */
    private var glowImages: Array<ImageView?>? = emptyArray();


    /**
     * Sets click listeners on the glow images rather than on the labels. Each handler first passes
     * the clicked image and its raw tag to the board callback. It then calls updateGlowVisibility
     * with that image and the entity safe-cast from the tag of the label named in the handler. The
     * glow decision therefore depends on that label's tag, not on the image's own tag. The label
     * is written out per handler, so each one must be checked separately when changed. A null
     * binding sets no listeners.
     */
    private fun attachClickListeners(boardClickListener: (View, Any?) -> Unit) {
        binding?.iv17?.setOnClickListener {
            // The tag is passed on as Any? without a cast. The callback receives whatever
            // setNumberBoardData or clearNumberBoard last stored on this image, or null if neither
            // has tagged it yet.
            boardClickListener(it, it.tag)
            // Runs after the callback has returned. If the callback changes the view model's undo
            // count or the entity's betAmount, updateGlowVisibility already sees the new values. A
            // label tag that is not a LocalGameDetailsEntity becomes null here, which
            // updateGlowVisibility treats as a bet amount of zero.
            updateGlowVisibility(binding?.iv17,binding?.tv1?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv18?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv18,binding?.tv4?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv19?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv19,binding?.tv7?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv20?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv20,binding?.tv10?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv21?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv21,binding?.tv13?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv22?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv22,binding?.tv16?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv23?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv23,binding?.tv19?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv24?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv24,binding?.tv22?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv25?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv25,binding?.tv25?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv26?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv26,binding?.tv28?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv27?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv27,binding?.tv31?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv28?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv28,binding?.tv34?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv29?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv29,binding?.tv2?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv30?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv30,binding?.tv5?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv31?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv31,binding?.tv8?.tag as? LocalGameDetailsEntity)
        }
        // Handlers from here on take the entity from the label with the same number as the image.
        // They keep the same two steps: callback first, glow update second.
        binding?.iv33?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv33,binding?.tv33?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv34?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv34,binding?.tv34?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv35?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv35,binding?.tv35?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv36?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv36,binding?.tv36?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv1?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv1,binding?.tv1?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv2?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv2,binding?.tv2?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv3?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv3,binding?.tv3?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv4?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv4,binding?.tv4?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv5?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv5,binding?.tv5?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv6?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv6,binding?.tv6?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv7?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv7,binding?.tv7?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv8?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv8,binding?.tv8?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv9?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv9,binding?.tv9?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv10?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv10,binding?.tv10?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv11?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv11,binding?.tv11?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv12?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv12,binding?.tv12?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv13?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv13,binding?.tv13?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv14?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv14,binding?.tv14?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv15?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv15,binding?.tv15?.tag as? LocalGameDetailsEntity)
        }
    }

    companion object {
        /**
         * Handles label tv16 and shows the two steps every onTileNClick performs. First it reports
         * the click through ClickListenerHelper.notifyClick. Then it updates the glow of ivN from
         * the entity tagged on the same-numbered tvN. The board callback reaches the helper as an
         * untyped Function2, and the helper decides whether and when it runs.
         */
        @JvmStatic
        fun onTile16Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            // The string arguments go to the helper unchanged, together with the board, the
            // callback and the clicked view. The callback and the view are each passed twice. This
            // class reads no result from the call, and the glow update below runs once notifyClick
            // returns.
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            // Read through the board on every click rather than captured when the listener was
            // set. If the binding is replaced later, the new one is used.
            val binding = board.binding
            // With a null binding both arguments are null. updateGlowVisibility still hides every
            // image in glowImages and then has no image to show. A tag that is not a
            // LocalGameDetailsEntity is passed as null and counts as no bet.
            board.updateGlowVisibility(binding?.iv16, binding?.tv16?.tag as? LocalGameDetailsEntity)
        }
        /**
         * Handles label tv17 with the same two steps, using iv17 and the entity on tv17.
         */
        @JvmStatic
        fun onTile17Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv17, binding?.tv17?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile18Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv18, binding?.tv18?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile19Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv19, binding?.tv19?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile20Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv20, binding?.tv20?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile21Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv21, binding?.tv21?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile22Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv22, binding?.tv22?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile23Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv23, binding?.tv23?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile24Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv24, binding?.tv24?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile25Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv25, binding?.tv25?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile26Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv26, binding?.tv26?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile27Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv27, binding?.tv27?.tag as? LocalGameDetailsEntity)
        }
        /**
         * The handlers are not declared in number order, and onTile1Click sits between those for
         * 27 and 28. numberBoardClickListener calls each one by name, so declaration order has no
         * effect. A new cell still needs its own handler and its own line in
         * numberBoardClickListener.
         */
        @JvmStatic
        fun onTile1Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv1, binding?.tv1?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile28Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv28, binding?.tv28?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile29Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv29, binding?.tv29?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile30Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv30, binding?.tv30?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile31Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv31, binding?.tv31?.tag as? LocalGameDetailsEntity)
        }
        /**
         * Handles tv32. numberBoardClickListener is what connects tv32 to a handler, and that
         * handler pairs it with iv32.
         */
        @JvmStatic
        fun onTile32Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv32, binding?.tv32?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile2Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv2, binding?.tv2?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile3Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv3, binding?.tv3?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile4Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv4, binding?.tv4?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile5Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv5, binding?.tv5?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile6Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv6, binding?.tv6?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile7Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv7, binding?.tv7?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile8Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv8, binding?.tv8?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile9Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv9, binding?.tv9?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile10Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv10, binding?.tv10?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile11Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv11, binding?.tv11?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile12Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv12, binding?.tv12?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile13Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv13, binding?.tv13?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile14Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv14, binding?.tv14?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile15Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv15, binding?.tv15?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile33Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv33, binding?.tv33?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile34Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv34, binding?.tv34?.tag as? LocalGameDetailsEntity)
        }
        @JvmStatic
        fun onTile35Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv35, binding?.tv35?.tag as? LocalGameDetailsEntity)
        }
        /**
         * Handles tv36 and iv36, the highest value that has cells on this board.
         */
        @JvmStatic
        fun onTile36Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv36, binding?.tv36?.tag as? LocalGameDetailsEntity)
        }

        // Passes the view's tag (when it is a LocalGameDetailsEntity) and the view to the callback
        @JvmStatic
        fun invokeWithTaggedEntity(
            action: (LocalGameDetailsEntity?, View) -> Unit,
            view: View,
        ) {
            // A safe cast: a missing tag, or a tag of any other type, gives null instead of
            // throwing, and the action still runs with that null.
            val entity = view.tag as? LocalGameDetailsEntity
            // The action receives the entity first and the view second, the reverse of the order
            // this method takes its own arguments.
            action(entity, view)
        }
    }

    // Tile click handlers: each hands the click to the board listener, then passes the tile's image
    // and the entity tagged on its label on to updateGlowVisibility.

    // Resets the tile of every numbered entity in the list and redraws its bet chip.
    fun clearNumberBoard(numberList: List<LocalGameDetailsEntity>?,userSelectedChips : ArrayList<Double>) {
        // A null or empty list returns before any view is touched. Unlike setNumberBoardData, this
        // method does not check the context first.
        if (numberList == null || numberList.isEmpty())
            return
        // Entities are applied in list order. A value outside 1 to 36 matches no branch and is
        // skipped. If two entities share a value, the later one overwrites that cell's tags and
        // chip.
        for (item in numberList) {
            // The block runs with the view's context and is skipped only if that context is null.
            // The branches pass context directly to ContextCompat rather than the lambda's it, and
            // both name the same object.
            context?.let {
                // Every branch performs the same five steps for its own number N. It tags tvN and
                // ivN with the entity, paints tvN with the default board color, and blanks numberN
                // and sideNumberN. Finally updateBetChip decides visibility from the entity's bet.
                when (item.value) {
                    1 -> {
                        // The label and the glow image both receive the entity. Label clicks and
                        // updateGlowVisibility therefore read the same object. The previous tag is
                        // replaced, not merged.
                        binding?.tv1?.tag = item
                        binding?.iv1?.tag = item
                        // Every number resets to the same default color. setNumberBoardData
                        // instead picks one of two colors from entity.color.
                        binding?.tv1?.background =
                            ContextCompat.getDrawable(context, R.color.default_spin2win_board)
                        // The text is blanked before updateBetChip runs. updateBetChip changes
                        // only visibility and the chipAmount text, so numberN and sideNumberN stay
                        // empty until setNumberBoardData fills them again.
                        binding?.number1?.text = ""
                        binding?.sideNumber1?.text = ""
                        // userSelectedChips is passed as updateBetChip's chipValues, which only
                        // chooses the chip drawable. Clearing does not zero the bet. If the entity
                        // still has a betAmount above zero and a non-empty allBetAmountList, the
                        // chip stays visible over the blanked number.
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
                    // The last value handled. Zero, negative values and values above 36 fall
                    // through the when without changing any view.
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

    /**
     * Creates a Spin2Win number board with the given context.
     *
     * @param context The context to use for inflating the layout and initializing the view.
     */
    constructor(context: Context) : super(context) {
        // inflate with attachToParent set to true adds the layout's views as children of this
        // board. From here on, the ivN and tvN references in the binding point at views inside it.
        binding = SgSpin2WinNumberBoardBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Passing null skips attribute reading. The glow images are still collected, given their
        // background and scale, and hidden.
        setUpGlows(null)
    }

    /**
     * A number board for Spin2Win game.
     *
     * @param attrs AttributeSet for the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // Inflates the same layout as the one-argument constructor. The binding must exist before
        // setUpGlows runs, because that method reads every ivN from it.
        binding = SgSpin2WinNumberBoardBinding.inflate(LayoutInflater.from(context), this, true)
        // Passes the XML attributes on. setUpGlows opens and recycles them, then collects and
        // styles the glow images.
        setUpGlows(attrs)
    }

    /**
     * Initialize the number board with the given view model.
     *
     * @param viewModel The view model for Spin2Win.
     */
    fun initializeNumberBoard(viewModel: Spin2WinViewModel) {
        // Only stores the reference, and setViewModel does exactly the same. The stored view model
        // is what glowNumberBoardBgBy and updateGlowVisibility consult for undoCount. Until one is
        // stored, every undo check sees zero.
        this.viewModel = viewModel
    }

    /**
     * Makes the given glow views visible.
     *
     * @param glowViews The array of ImageViews to be glowed.
     */
    private fun glowOn(glowViews: Array<ImageView?>) {
        // Null entries are skipped by ?., so an array built while the binding is null changes
        // nothing.
        glowViews.forEach {
            // VISIBLE also brings back an image that glowOff left GONE or that hideAllGlows left
            // INVISIBLE.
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
        // GONE hides the image and also takes it out of layout. hideAllGlows and
        // updateGlowVisibility use INVISIBLE, which keeps the image's space.
        glowViews.forEach {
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
        // Each list holds 18 images in ascending number order. That order is what gives the index
        // ranges in getGlowImagesByColorLimit their meaning, so any change must keep the lists
        // sorted. Color names are matched exactly and in lower case. Any other string, such as Red
        // with a capital, returns an empty array and lights nothing.
        return when (color) {
            "black" -> arrayOf(
                binding?.iv2,
                binding?.iv4,
                binding?.iv6,
                binding?.iv8,
                binding?.iv10,
                binding?.iv11,
                binding?.iv13,
                binding?.iv15,
                binding?.iv17,
                binding?.iv20,
                binding?.iv22,
                binding?.iv24,
                binding?.iv26,
                binding?.iv28,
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
                binding?.iv34,
                binding?.iv36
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
        // Filters by position in the color list, not by number, and both ends are inclusive. For
        // red, indices 0..8 give iv1, iv3, iv5, iv7, iv9, iv12, iv14, iv16 and iv18. Indices 9..17
        // give iv19, iv21, iv23, iv25, iv27, iv30, iv32, iv34 and iv36. The imageView lambda
        // parameter is not read.
        val filteredArray =
            getGlowImagesByColor(color).filterIndexed { index, imageView ->
                index in start..end
            }.toTypedArray()
        // Bounds beyond the list select fewer images, and start greater than end gives an empty
        // array. glowOn and glowOff then do nothing.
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
        // The undo gate is checked first. With no view model, or with undoCount zero or below,
        // nothing glows even for a valid entity. Example: with undoCount 1, category COLOUR and
        // betType Red, the type is lower-cased to red and the 18 red images light for one second.
        if ((viewModel?.undoCount ?: 0) <= 0) {
            return
        }
        // A null entity ends the call here, after the undo check, so no coroutine is started.
        if (entity == null) {
            return
        }
        // Categories are compared exactly and case-sensitively, so an unknown category or bet type
        // matches no branch and nothing lights. Bet types are lower-cased first in every category
        // except DOZEN, whose strings contain no letters. A null betType stays null and matches no
        // branch.
        when (entity.category) {
            "SECTOR" ->
                when (entity.betType?.lowercase()) {
                    "a" -> CoroutineScope(Dispatchers.Main).launch {
                        // Each branch launches a coroutine in a new CoroutineScope on the main
                        // dispatcher. The call returns at once, and all view changes run on the UI
                        // thread. Each call creates its own scope, so two quick calls run two
                        // independent on-off cycles. Sector a covers iv1 to iv6, and b to f
                        // continue in blocks of six up to iv31 to iv36.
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
                        // delay suspends the coroutine without blocking the main thread. After
                        // 1000 ms the same images are set to GONE, whatever visibility they had
                        // before. This includes an image that updateGlowVisibility had shown for a
                        // placed bet.
                        delay(1000)
                        // The array is built again after the delay, so it reads the binding as it
                        // is at that moment.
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
                        // Sector b lights iv7 to iv12 for one second.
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
                        // Sector c lights iv13 to iv18.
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
                        // Sector d lights iv19 to iv24.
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
                        // Sector e lights iv25 to iv30.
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
                        // Sector f lights iv31 to iv36, the last block of six.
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
                        // High covers iv19 to iv36, the upper 18 numbers. Low below covers iv1 to
                        // iv18, so the two halves never overlap.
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
                        // If another call lights some of these images during the wait, this cycle
                        // still sets them GONE when its second is over.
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
                        // Low lights iv1 to iv18.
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
                        // Low red uses indices 0..8 of the red list: iv1, iv3, iv5, iv7, iv9,
                        // iv12, iv14, iv16 and iv18. These are exactly the red numbers from 1 to
                        // 18, because the list is sorted and has nine entries in that range.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "red", 0, 8
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "red", 0, 8
                            )
                        )
                    }
                    "low_black" -> CoroutineScope(Dispatchers.Main).launch {
                        // Low black uses indices 0..8 of the black list: iv2, iv4, iv6, iv8, iv10,
                        // iv11, iv13, iv15 and iv17, which are all at most 18.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "black", 0, 8
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "black", 0, 8
                            )
                        )
                    }
                    "high_red" -> CoroutineScope(Dispatchers.Main).launch {
                        // High red uses indices 9..17: iv19, iv21, iv23, iv25, iv27, iv30, iv32,
                        // iv34 and iv36.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "red", 9, 17
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "red", 9, 17
                            )
                        )
                    }
                    "high_black" -> CoroutineScope(Dispatchers.Main).launch {
                        // High black uses indices 9..17: iv20, iv22, iv24, iv26, iv28, iv29, iv31,
                        // iv33 and iv35.
                        glowOn(
                            getGlowImagesByColorLimit(
                                "black", 9, 17
                            )
                        )
                        delay(1000)
                        glowOff(
                            getGlowImagesByColorLimit(
                                "black", 9, 17
                            )
                        )
                    }
                }

            "DOZEN" ->
                when (entity.betType) {
                    "1-12" -> CoroutineScope(Dispatchers.Main).launch {
                        // DOZEN compares betType without lower-casing, so the three strings must
                        // match exactly. A value written with spaces around the dash lights
                        // nothing. The string 1-12 lights iv1 to iv12.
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
                        // The string 13-24 lights iv13 to iv24.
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
                        // The string 25-36 lights iv25 to iv36.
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
                        // Even lights the 18 even numbers, iv2 to iv36 in steps of two.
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
                        // Odd lights the 18 odd numbers, iv1 to iv35 in steps of two.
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
                        // Reuses the color lists. COLOUR red lights the same 18 images that
                        // low_red and high_red light together.
                        glowOn(getGlowImagesByColor("red"))
                        delay(1000)
                        glowOff(getGlowImagesByColor("red"))
                    }
                    "black" -> CoroutineScope(Dispatchers.Main).launch {
                        // Black lights the 18 images in the black list.
                        glowOn(getGlowImagesByColor("black"))
                        delay(1000)
                        glowOff(getGlowImagesByColor("black"))
                    }
                }

        }
    }

    /**
     * Uses INVISIBLE, so hidden glows keep their layout space. setUpGlows calls it last. Before
     * setUpGlows runs, glowImages is empty and this loop does nothing.
     */
    fun hideAllGlows() {
        // The local copy lets the loop run on a non-null array without re-reading the field.
        val glows = glowImages ?: return
        for (glow in glows) {
            if (glow != null) {
                glow.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Wires labels tv1 to tv36, each to the companion handler of its own number. That handler
     * passes the matching ivN and tvN to updateGlowVisibility. Calling this again replaces the
     * earlier listeners, because a view keeps only one click listener. A null binding wires
     * nothing.
     */
    fun numberBoardClickListener(boardClickListener: (LocalGameDetailsEntity, View) -> Unit) {
        // Here this is the board, and the handler reads board.binding when the label is clicked.
        // it is the clicked label, which is passed on to ClickListenerHelper.
        binding?.tv1?.setOnClickListener { onTile1Click(this, boardClickListener, it) }
        binding?.tv2?.setOnClickListener { onTile2Click(this, boardClickListener, it) }
        binding?.tv3?.setOnClickListener { onTile3Click(this, boardClickListener, it) }
        binding?.tv4?.setOnClickListener { onTile4Click(this, boardClickListener, it) }
        binding?.tv5?.setOnClickListener { onTile5Click(this, boardClickListener, it) }
        binding?.tv6?.setOnClickListener { onTile6Click(this, boardClickListener, it) }
        binding?.tv7?.setOnClickListener { onTile7Click(this, boardClickListener, it) }
        binding?.tv8?.setOnClickListener { onTile8Click(this, boardClickListener, it) }
        binding?.tv9?.setOnClickListener { onTile9Click(this, boardClickListener, it) }
        binding?.tv10?.setOnClickListener { onTile10Click(this, boardClickListener, it) }
        binding?.tv11?.setOnClickListener { onTile11Click(this, boardClickListener, it) }
        binding?.tv12?.setOnClickListener { onTile12Click(this, boardClickListener, it) }
        binding?.tv13?.setOnClickListener { onTile13Click(this, boardClickListener, it) }
        binding?.tv14?.setOnClickListener { onTile14Click(this, boardClickListener, it) }
        binding?.tv15?.setOnClickListener { onTile15Click(this, boardClickListener, it) }
        binding?.tv16?.setOnClickListener { onTile16Click(this, boardClickListener, it) }
        binding?.tv17?.setOnClickListener { onTile17Click(this, boardClickListener, it) }
        binding?.tv18?.setOnClickListener { onTile18Click(this, boardClickListener, it) }
        binding?.tv19?.setOnClickListener { onTile19Click(this, boardClickListener, it) }
        binding?.tv20?.setOnClickListener { onTile20Click(this, boardClickListener, it) }
        binding?.tv21?.setOnClickListener { onTile21Click(this, boardClickListener, it) }
        binding?.tv22?.setOnClickListener { onTile22Click(this, boardClickListener, it) }
        binding?.tv23?.setOnClickListener { onTile23Click(this, boardClickListener, it) }
        binding?.tv24?.setOnClickListener { onTile24Click(this, boardClickListener, it) }
        binding?.tv25?.setOnClickListener { onTile25Click(this, boardClickListener, it) }
        binding?.tv26?.setOnClickListener { onTile26Click(this, boardClickListener, it) }
        binding?.tv27?.setOnClickListener { onTile27Click(this, boardClickListener, it) }
        binding?.tv28?.setOnClickListener { onTile28Click(this, boardClickListener, it) }
        binding?.tv29?.setOnClickListener { onTile29Click(this, boardClickListener, it) }
        binding?.tv30?.setOnClickListener { onTile30Click(this, boardClickListener, it) }
        binding?.tv31?.setOnClickListener { onTile31Click(this, boardClickListener, it) }
        binding?.tv32?.setOnClickListener { onTile32Click(this, boardClickListener, it) }
        binding?.tv33?.setOnClickListener { onTile33Click(this, boardClickListener, it) }
        binding?.tv34?.setOnClickListener { onTile34Click(this, boardClickListener, it) }
        binding?.tv35?.setOnClickListener { onTile35Click(this, boardClickListener, it) }
        // The last label wired. Glow images get no listeners here; attachClickListeners is the
        // method that sets them.
        binding?.tv36?.setOnClickListener { onTile36Click(this, boardClickListener, it) }
    }

    /**
     * Fills every cell named in the list. It tags tvN and ivN, paints tvN by the entity's color,
     * passes numberN and sideNumberN to forCurrectPostion, then refreshes the chip through
     * updateBetChip. Cells missing from the list keep their previous state.
     */
    fun setNumberBoardData(listOfBoardData : List<LocalGameDetailsEntity>?, betSizeSuggestions: ArrayList<Double>?){
        // Only a list with at least one entry gets through. The context check also protects the
        // context!! calls in the branches below.
        if (listOfBoardData.isNullOrEmpty().not() && context != null){
            // listOfBoardData[index] is the same element as it. Values outside 1 to 36 are
            // skipped, and when a value repeats, the last entity for it stays in place.
            listOfBoardData?.forEachIndexed { index , it ->
                when (it.value) {
                    1 -> {
                        // The label and the glow image get the same entity. The click handlers and
                        // updateGlowVisibility read it back from there later.
                        this.binding?.tv1?.tag = listOfBoardData[index]
                        this.binding?.iv1?.tag = listOfBoardData[index]
                        // An entity whose color equals GRID_COLORS.RED.name gets the first color
                        // resource. Any other string, or a null color, gets the second. The
                        // comparison is exact and case-sensitive.
                        this.binding?.tv1?.setBackground(if (listOfBoardData[index].color == GRID_COLORS.RED.name) ContextCompat.getDrawable(context!!, R.color.sg_color_e41826) else ContextCompat.getDrawable(context!!, R.color.sg_color_1c1e25))
                        // The view goes to the entity's forCurrectPostion extension only when the
                        // view exists, and that extension decides what is set on it. updateBetChip
                        // afterwards only changes visibility of numberN and sideNumberN.
                        this.binding?.number1?.let { listOfBoardData[index].forCurrectPostion(it) }
                        this.binding?.sideNumber1?.let { listOfBoardData[index].forCurrectPostion(it) }
                        // betSizeSuggestions becomes chipValues. If it is null or empty,
                        // updateBetChip falls back to the red chip color whenever a bet is shown.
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
                    // The last value handled. Any other value leaves the board as it was.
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

    /**
     * Stores the view model exactly as initializeNumberBoard does.
     */
    fun setViewModel(vm: Spin2WinViewModel) {
        this.viewModel = vm
    }

    /*
     * Picks the tile views for the entity's number (1 to 36) and hands them on;
     * the views are passed as null when the binding is not set.
     */
    fun updateSingleBoardTile(entity: LocalGameDetailsEntity?, winningNumbers: ArrayList<Double>?) {

        // Refreshes only the chip display of one cell and leaves its tags, background and text as
        // they are. A null entity or a value outside 1 to 36 matches no branch and changes
        // nothing. winningNumbers is passed as chipValues, so it only affects which chip drawable
        // is chosen.
        when (entity?.value) {
            // Each branch passes the numberN, sideNumberN, chipImageN and chipAmountN views of its
            // own number. A null binding passes four nulls, and the visibility changes then have
            // no effect.
            1 -> {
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

            // The last value handled, with the same four views for 36.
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

    /** Reads the board's attributes and sets up the glow tiles over the inflated cells. */
    private fun setUpGlows(attrs: AttributeSet?) {
        // attrs is null when the one-argument constructor is used, and the styleable block is then
        // skipped.
        if (attrs != null) {
            // The typed array is opened on the SgSpin2WinNumberBoard styleable and recycled
            // immediately afterwards. Once recycled, it must not be read again.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SgSpin2WinNumberBoard,
            )

            // recycle hands the typed array back, so any attribute reads have to come before this
            // call.
            typedArray.recycle()
        }
        // Index i holds iv(i+1). The array is built after inflation, so each entry is a live view,
        // or null if the binding is null.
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
        // Background, then scale, then hide. All three need glowImages filled first, and hiding
        // last leaves every glow out of sight when construction finishes.
        applyGlowScale()
        hideAllGlows()
    }

    /**
     * Each glow is stretched by 1.215 horizontally and 1.43 vertically around its pivot, which by
     * default is its center, so it overhangs its cell. Example: a 100 by 40 pixel image covers
     * 121.5 by 57.2 pixels. That reaches 10.75 pixels past each side and 8.6 pixels above and
     * below.
     */
    fun applyGlowScale() {
        glowImages?.forEach { view ->
            view?.scaleX = 1.215f
            view?.scaleY = 1.43f
            // translationZ raises each glow above siblings with a lower Z, so it is drawn over the
            // neighbouring cells it overlaps. The value is in pixels.
            view?.translationZ = 5f // desired elevation
        }
    }

    /**
     * Loads the glow drawable from ContextCompat once for every image. setUpGlows calls this
     * during construction, before the images are hidden.
     */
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
     * Leaves at most one glow showing. Every image in glowImages is first made INVISIBLE. glowView
     * is then shown if the entity's betAmount is above zero or the view model's undoCount is above
     * zero. Example: betAmount 0.0 with undoCount 2 shows it, while betAmount 0.0 with no view
     * model hides it.
     */
    fun updateGlowVisibility(glowView: ImageView?, localGameDetailsEntity: LocalGameDetailsEntity?) {
        // Returns only if the field is null. An empty array still lets the target below be shown
        // or hidden.
        val images = glowImages ?: return
        images.forEach { view ->
            view?.visibility = INVISIBLE
        }

        // A null entity, including a tag that failed the cast, counts as a bet of 0.0.
        val betAmount = localGameDetailsEntity?.betAmount ?: 0.0

        // The branches are tried in order, and the first match wins. The last two both hide the
        // image, so a negative undoCount ends the same as zero.
        when {
            // Normal bet placed
            betAmount > 0.0 -> {
                glowView?.visibility = View.VISIBLE
            }

            // 🔥 Undo handling
            (viewModel?.undoCount ?: 0) > 0 -> {
                // Reached only when betAmount is zero or below and undoCount is positive.
                glowView?.visibility = View.VISIBLE
            }

            // Default state
            (viewModel?.undoCount ?: 0) == 0 -> {
                // Reached when there is no bet and undoCount is zero, which includes the case with
                // no view model.
                glowView?.visibility = View.INVISIBLE
            }

            else -> {
                glowView?.visibility = View.INVISIBLE
            }
        }
   }

    /**
     * Callers pass numberN as amountText, sideNumberN as chip, chipImageN as container,
     * chipAmountN as betLayout, the entity as betAmount and a list of chip values. A cell counts
     * as bet when its betAmount is above zero and allBetAmountList has entries. Then numberN hides
     * and the other three views show; otherwise the reverse happens.
     */
    fun updateBetChip(
        amountText: TextView?,
        chip: TextView?,
        container: ConstraintLayout?,
        betLayout: TextView?,
        betAmount: LocalGameDetailsEntity?,
        chipValues: ArrayList<Double>?,
    ) {
        // A null entity counts as a bet of 0.0, which takes the no-bet branch.
        val betValue = betAmount?.betAmount ?: 0.0

        // Both tests must pass. A positive amount with a null or empty allBetAmountList shows as
        // no bet, and so does a non-empty list with an amount of 0.0.
        val hasAnyBet =
            !(betValue <= 0.0) &&
                    !betAmount?.allBetAmountList.isNullOrEmpty()

        // Every view is null-safe, so a caller passing null views still gets the other views
        // updated.
        if (hasAnyBet) {
            // Hide number text
            amountText?.visibility = View.INVISIBLE

            // Show chip
            chip?.visibility = View.VISIBLE
            // The chip container and amount label are shown together with sideNumberN, while
            // numberN is hidden.
            container?.visibility = View.VISIBLE
            betLayout?.visibility = View.VISIBLE

            // Shows the entity's betAmount, the value tested above, formatted by
            // AmountFormat.trailingOneDecimalZero.
            betLayout?.text =
                AmountFormat.trailingOneDecimalZero(betAmount?.betAmount ?: 0.0)

            // Resolve chip color
            val safeChipValues =
                if (chipValues.isNullOrEmpty()) arrayListOf() else chipValues

            // The color is chosen from the same amount that is displayed, and a null amount is
            // passed as 0.0.
            val chipAmount = betAmount?.betAmount

            // Copied into a local so the null check smart-casts. The chip background is set only
            // when the view has a context.
            val ctx: Context? = context
            if (ctx != null) {
                // With chip values present, BetChipDisplay.getChipColor picks a color name from
                // the amount and that list. Without them, the name is red.
                val chipColor =
                    if (safeChipValues.isNotEmpty()) {
                        BetChipDisplay.getChipColor(chipAmount ?: 0.0, safeChipValues)
                    } else {
                        "red"
                    }.orEmpty()

                // BetChipDisplay.getChipDrawable turns the color name into a drawable resource,
                // and that drawable replaces the container's background.
                container?.background =
                    ContextCompat.getDrawable(ctx, BetChipDisplay.getChipDrawable(chipColor))
            }
        } else {
            // Normal cell: show number text
            amountText?.visibility = View.VISIBLE

            // Hide chip
            chip?.visibility = View.INVISIBLE
            // INVISIBLE rather than GONE keeps the chip views' space in the cell, so the cell's
            // layout stays the same in both states.
            container?.visibility = View.INVISIBLE
            betLayout?.visibility = View.INVISIBLE
        }
    }
}
