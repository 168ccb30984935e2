package com.velravio.spin2win.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import listeners.ClickListenerHelper

/**
 * Every handler must pass the image and label of the same number (ivN with tvN). Otherwise
 * updateGlowVisibility gets one tile's image with another tile's entity.
 */
class Spin2WinNumberBoard : ConstraintLayout {
    /**
     * The binding is nullable and exposed to Java as a plain field, so every handler reaches it
     * only through safe calls.
     */
    @JvmField
    var binding: SgSpin2WinNumberBoardBinding? = null

    // Tile click handlers: each hands the click to the board listener, then passes the tile's image
    // and the entity tagged on its label on to updateGlowVisibility.
    companion object {
        /**
         * JvmStatic lets Java call each handler as a static method on the board class instead of
         * through Companion. The star-projected listener type is enough because the handler only
         * passes the listener on and never calls it.
         */
        @JvmStatic
        fun onTile16Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            // The board listener is told first, before any binding lookup, so it still gets the
            // click when the binding is null or the tag does not cast.
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            // Reading the field once makes the image and the label come from the same binding
            // object.
            val binding = board.binding
            // The safe cast turns a missing tag, or a tag of another type, into a null entity
            // instead of throwing. When the binding itself is null, both arguments are null.
            board.updateGlowVisibility(binding?.iv16, binding?.tv16?.tag as? LocalGameDetailsEntity)
        }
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
         * Tile 1 follows the same pattern as the others. Its place among the handlers changes
         * nothing, since they share no state.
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
        @JvmStatic
        fun onTile32Click(board: Spin2WinNumberBoard, boardClickListener: Function2<*, *, *>, view: View) {
            ClickListenerHelper.notifyClick(board, "this\$0", boardClickListener, "\$boardClickListener", view, "it",
                boardClickListener, view)
            val binding = board.binding
            board.updateGlowVisibility(binding?.iv32, binding?.tv32?.tag as? LocalGameDetailsEntity)
        }
    }
}
