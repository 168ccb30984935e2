/*
 * Bottom-sheet dialog that lets the user pick one of three comment sort orders and reports the
 * pick through FilterListener. newInstance puts the starting sort value in the arguments and
 * onCreate reads it. onCreateDialog then builds the window, binds the three items and highlights
 * that value. A click moves the highlight, notifies the listener and dismisses the dialog.
 */
package comment.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.gift.bizname.SortOrder
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.widget.CommentSelectionItem

class CommentFilterDialog : DialogFragment(), View.OnClickListener {
    /**
     * Starts as newest; onCreate replaces it with the argument, which is null if the bundle lacks
     * the key.
     */
    private var selectedType: String? = SortOrder.NEWEST.value

    private var mostPopularItem: CommentSelectionItem? = null
    private var newestItem: CommentSelectionItem? = null
    private var shareBetItem: CommentSelectionItem? = null

    private var listener: FilterListener? = null

    /**
     * The listener lives only in this field and not in the arguments, so it is gone after the
     * framework recreates the fragment and must be set again.
     */
    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private var cachedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            selectedType = args.getString(COMMENT_SELECT_TYPE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_comment_fliter_selection)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Pins the dialog to the bottom edge at full width and content height, with a transparent
        // background and the bottom animation; skipped when the dialog has no window.
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            window.setWindowAnimations(R.style.AnimBottom)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

        bindItems(dialog)
        // toString turns a null selectedType into the text "null", which matches neither named
        // order, so the else branch selects shared bet.
        updateSelection(selectedType.toString())
        return dialog
    }

    private fun bindItems(dialog: Dialog) {
        // Views are looked up in the dialog's content, so this must run after setContentView; each
        // !! throws if its id is missing from the layout, and every item starts unselected.
        mostPopularItem = dialog.findViewById<CommentSelectionItem>(R.id.most_popular_item)!!
            .setup(getString(R.string.live__most_popular), getString(R.string.live__most_popular_desc_tip), false)
        newestItem = dialog.findViewById<CommentSelectionItem>(R.id.newest_item)!!
            .setup(getString(R.string.live__newest), getString(R.string.live__newest_desc_tip), false)
        shareBetItem = dialog.findViewById<CommentSelectionItem>(R.id.share_bet_item)!!
            .setup(getString(R.string.live__shared_bet), getString(R.string.live__shared_bet_desc_tip), false)

        mostPopularItem?.setOnClickListener(this)
        newestItem?.setOnClickListener(this)
        shareBetItem?.setOnClickListener(this)
    }

    /**
     * Marks exactly one item selected. Any value other than most popular or newest selects shared
     * bet. If called before bindItems, all fields are null and the safe calls do nothing.
     */
    fun updateSelection(type: String) {
        when (type) {
            SortOrder.MOST_POPULAR.value -> {
                mostPopularItem?.setSelection(true)
                newestItem?.setSelection(false)
                shareBetItem?.setSelection(false)
            }
            SortOrder.NEWEST.value -> {
                mostPopularItem?.setSelection(false)
                newestItem?.setSelection(true)
                shareBetItem?.setSelection(false)
            }
            else -> {
                mostPopularItem?.setSelection(false)
                newestItem?.setSelection(false)
                shareBetItem?.setSelection(true)
            }
        }
    }

    /**
     * The view's id picks the order, and the highlight changes before the listener runs. dismiss
     * runs for every click, including an id not listed here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.most_popular_item -> {
                updateSelection(SortOrder.MOST_POPULAR.value)
                listener?.onTypeSelected(SortOrder.MOST_POPULAR.value)
            }
            R.id.newest_item -> {
                updateSelection(SortOrder.NEWEST.value)
                listener?.onTypeSelected(SortOrder.NEWEST.value)
            }
            R.id.share_bet_item -> {
                updateSelection(SortOrder.SHARE_BET.value)
                listener?.onTypeSelected(SortOrder.SHARE_BET.value)
            }
        }

        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first view from the superclass is kept and returned on every later call.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    interface FilterListener {
        fun onTypeSelected(type: String)
    }

    companion object Factory {
        private const val COMMENT_SELECT_TYPE = "COMMENT_SELECT_TYPE"

        /**
         * The sort value goes into the arguments so onCreate can read it again, including after
         * the framework recreates the fragment.
         */
        fun newInstance(type: String): CommentFilterDialog {
            val dialog = CommentFilterDialog()
            val bundle = Bundle()
            bundle.putString(COMMENT_SELECT_TYPE, type)
            dialog.arguments = bundle
            return dialog
        }
    }
}
