/*
 * Shows a bottom-anchored dialog where the user picks one of three comment filters: most popular,
 * newest or shared bet. newInstance stores the preselected type string in the arguments, and
 * onCreate copies it into selectedType. onCreateDialog builds the window, binds the three
 * CommentSelectionItem rows in setupItems, and then marks the preselected row through selectType.
 * Tapping a row marks it, reports its type string to the listener, if one is set, and dismisses
 * the dialog.
 */
package com.elnetia.plugin.elmelio.event.comment.prematch.fragment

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
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.widget.CommentSelectionItem
import qh.CommentFilterType

class CommentFilterFragment : DialogFragment(), View.OnClickListener {

    private var cachedView: View? = null

    private var mostPopularItem: CommentSelectionItem? = null
    private var newestItem: CommentSelectionItem? = null
    private var shareBetItem: CommentSelectionItem? = null
    /**
     * Starts as NEWEST, but onCreate overwrites it whenever arguments exist, with null if the key
     * is absent.
     */
    private var selectedType: String? = CommentFilterType.NEWEST.value
    private var listener: FilterListener? = null

    /**
     * Stores each row as returned by setContent, each with a final argument of false. The rows
     * stay null until this runs, so selectType does nothing before onCreateDialog.
     */
    private fun setupItems(dialog: Dialog) {
        mostPopularItem = dialog.findViewById<CommentSelectionItem>(R.id.most_popular_item)
            .setContent(
                getString(R.string.live__most_popular),
                getString(R.string.live__most_popular_desc_tip),
                false
            )
        newestItem = dialog.findViewById<CommentSelectionItem>(R.id.newest_item)
            .setContent(
                getString(R.string.live__newest),
                getString(R.string.live__newest_desc_tip),
                false
            )
        shareBetItem = dialog.findViewById<CommentSelectionItem>(R.id.share_bet_item)
            .setContent(
                getString(R.string.live__shared_bet),
                getString(R.string.live__shared_bet_desc_tip),
                false
            )
        mostPopularItem?.setOnClickListener(this)
        newestItem?.setOnClickListener(this)
        shareBetItem?.setOnClickListener(this)
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    /**
     * Exactly one row ends up marked. Any string other than the MOST_POPULAR or NEWEST values
     * selects the shared-bet row; for example, "null" or an unknown value lands there.
     */
    fun selectType(type: String) {
        if (type == CommentFilterType.MOST_POPULAR.value) {
            mostPopularItem?.setSelection(true)
            newestItem?.setSelection(false)
            shareBetItem?.setSelection(false)
        } else if (type == CommentFilterType.NEWEST.value){
            mostPopularItem?.setSelection(false)
            newestItem?.setSelection(true)
            shareBetItem?.setSelection(false)
        } else {
            mostPopularItem?.setSelection(false)
            newestItem?.setSelection(false)
            shareBetItem?.setSelection(true)
        }
    }

    /**
     * The selection is redrawn before the listener hears of it. The dialog closes after any click,
     * even on an unrecognised id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.most_popular_item -> {
                selectType(CommentFilterType.MOST_POPULAR.value)
                listener?.onFilterSelected(CommentFilterType.MOST_POPULAR.value)
            }
            R.id.newest_item -> {
                selectType(CommentFilterType.NEWEST.value)
                listener?.onFilterSelected(CommentFilterType.NEWEST.value)
            }
            R.id.share_bet_item -> {
                selectType(CommentFilterType.SHARE_BET.value)
                listener?.onFilterSelected(CommentFilterType.SHARE_BET.value)
            }
            else -> {}
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedType = it.getString(KEY_SELECT_TYPE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_comment_fliter_selection)
        dialog.setCancelable(true)
        // 设置是否可通过点击Dialog外部取消弹框
        dialog.setCanceledOnTouchOutside(true)
        // Anchors the window to the bottom at full width and content height, with a bottom
        // animation and a transparent window background.
        val window: Window? = dialog.window
        if (window != null) {
            val lp: WindowManager.LayoutParams = window.attributes
            //设置弹出动画
            window.setWindowAnimations(R.style.AnimBottom)
            //弹出框背景设为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

        setupItems(dialog)
        // When selectedType is null, toString gives "null", which selectType treats as the
        // shared-bet case.
        selectType(selectedType.toString())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the first non-null result of the default implementation and reuses it on later
        // calls.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    interface FilterListener {
        fun onFilterSelected(type: String)
    }

    companion object {

        private const val KEY_SELECT_TYPE = "COMMENT_SELECT_TYPE"

        /**
         * content is the type string marked as selected when the dialog opens. Because it is kept
         * in the arguments, it also survives recreation.
         */
        fun newInstance(content: String): CommentFilterFragment {
            val fragment = CommentFilterFragment()
            val args = Bundle()
            args.putString(KEY_SELECT_TYPE, content)
            fragment.arguments = args
            return fragment
        }
    }
}
