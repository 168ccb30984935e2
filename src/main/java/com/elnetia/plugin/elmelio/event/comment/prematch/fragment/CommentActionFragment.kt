/*
 * Shows a bottom-anchored dialog with reply and copy actions on a comment, plus a delete action
 * only when the self-comment flag is set. newInstance puts that flag in the arguments bundle,
 * onCreate reads it back, and onCreateDialog builds the window and then calls setupViews, which
 * uses the flag to show or hide the delete button and its divider. A click passes the matching
 * CommentAction to the listener given through setListener, if one is set, and then dismisses the
 * dialog. The listener is a plain field and is not stored in the arguments.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elnetia.android.gp.R
import qh.CommentAction

class CommentActionFragment : DialogFragment(), View.OnClickListener {

    private var cachedView: View? = null

    private var listener: ActionListener? = null
    /**
     * Set in onCreate from the arguments, which runs before onCreateDialog, so setupViews sees the
     * final value.
     */
    private var selfComment = false

    /**
     * Takes the dialog because its content comes from dialog.setContentView. All three buttons
     * route to onClick, and the divider's visibility always follows the delete button's.
     */
    fun setupViews(rootView: Dialog) {
        rootView.findViewById<TextView>(R.id.reply).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.copy).setOnClickListener(this)
        val deleteBtn = rootView.findViewById<TextView>(R.id.delete)
        deleteBtn.setOnClickListener(this)
        val line2 = rootView.findViewById<View>(R.id.line2)
        if (selfComment) {
            deleteBtn.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
        } else {
            deleteBtn.visibility = View.GONE
            line2.visibility = View.GONE
        }
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        // Only the three known ids notify the listener. Any other id falls to REPLY without
        // notifying anyone, and every click then dismisses the dialog.
        val action = when (v.id) {
            R.id.reply -> {
                listener?.onAction(CommentAction.REPLY)
                CommentAction.REPLY
            }
            R.id.copy -> {
                listener?.onAction(CommentAction.COPY)
                CommentAction.COPY
            }
            R.id.delete -> {
                listener?.onAction(CommentAction.DELETE)
                CommentAction.DELETE
            }
            else -> CommentAction.REPLY
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selfComment = it.getBoolean(TYPE_KEY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_comment_reply_selection)
        dialog.setCancelable(true)
        // 设置是否可通过点击Dialog外部取消弹框
        dialog.setCanceledOnTouchOutside(true)
        val window: Window? = dialog.window
        // When the dialog has no window, it keeps the default gravity, size and animation.
        if (window != null) {
            val lp: WindowManager.LayoutParams = window.attributes
            //设置弹出动画
            window.setWindowAnimations(R.style.AnimBottom)
            //弹出框背景设为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

        setupViews(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the first non-null result of the default implementation and returns it on later
        // calls. A null result is requested again on the next call.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    interface ActionListener {
        fun onAction(action: CommentAction)
    }

    companion object {

        private const val TYPE_KEY = "SELF_COMMENT"

        /**
         * Passing the flag through arguments lets the framework give it back when it recreates the
         * fragment.
         */
        fun newInstance(selfComment: Boolean): CommentActionFragment {
            val fragment = CommentActionFragment()
            val args = Bundle()
            args.putBoolean(TYPE_KEY, selfComment)
            fragment.arguments = args
            return fragment
        }
    }
}
