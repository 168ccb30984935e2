/*
 * Bottom-sheet dialog offering reply, copy and delete on a comment and reporting the chosen
 * CommentAction through ReplyListener. newInstance stores whether the comment is the user's own,
 * and onCreate reads that flag back. onCreateDialog builds the window and calls bindButtons, which
 * wires the three actions and shows delete and its divider only for the user's own comments. A
 * click reports the action for a known id and then dismisses the dialog.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.gift.bizname.CommentAction
import com.elnetia.android.gp.R

class CommentReplyDialog : DialogFragment(), View.OnClickListener {

    /**
     * Stays false unless the arguments say otherwise, so delete is hidden by default.
     */
    private var selfComment: Boolean = false

    private var listener: ReplyListener? = null

    /**
     * Kept only in this field and not in the arguments, so it must be set again after the
     * framework recreates the fragment.
     */
    fun setListener(listener: ReplyListener) {
        this.listener = listener
    }

    private var cachedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            selfComment = args.getBoolean(SELF_COMMENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_comment_reply_selection)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Anchors the dialog to the bottom at full width and content height with a transparent
        // background; skipped when the dialog has no window.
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

        bindButtons(dialog)
        return dialog
    }


    /**
     * Must run after setContentView because it looks views up in the dialog; each !! throws if its
     * id is missing from the layout. Delete gets its click listener even when hidden, but a GONE
     * view receives no taps.
     */
    fun bindButtons(rootView: Dialog) {
        rootView.findViewById<TextView>(R.id.reply)!!.setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.copy)!!.setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.delete)!!.setOnClickListener(this)

        // Only the author of a comment may delete it
        if (selfComment) {
            rootView.findViewById<TextView>(R.id.delete)!!.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.line2)!!.visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.delete)!!.visibility = View.GONE
            rootView.findViewById<View>(R.id.line2)!!.visibility = View.GONE
        }
    }

    /**
     * Each known id maps to one action and passes it to the listener. An unknown id sets REPLY
     * without notifying anyone. dismiss runs in every case.
     */
    override fun onClick(v: View) {
        val type: CommentAction
        when (v.id) {
            R.id.reply -> {
                type = CommentAction.REPLY
                listener?.onSelected(type)
            }

            R.id.copy -> {
                type = CommentAction.COPY
                listener?.onSelected(type)
            }

            R.id.delete -> {
                type = CommentAction.DELETE
                listener?.onSelected(type)
            }

            else -> {
                type = CommentAction.REPLY
            }
        }

        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the first view the superclass returns and hands it back on later calls.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    interface ReplyListener {
        fun onSelected(type: CommentAction)
    }

    companion object Factory {
        private const val SELF_COMMENT = "SELF_COMMENT"

        /**
         * The flag goes into the arguments so onCreate can read it again after the framework
         * recreates the fragment.
         */
        fun newInstance(isSelfComment: Boolean): CommentReplyDialog {
            val dialog = CommentReplyDialog()
            val bundle = Bundle()
            bundle.putBoolean(SELF_COMMENT, isSelfComment)
            dialog.arguments = bundle
            return dialog
        }
    }

}
