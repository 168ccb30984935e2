package comments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.CommentItemBinding
import app.commentfilter.BindableHolder
import app.gift.bizname.CommentAction
import comment.dialog.CommentReplyDialog
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.event.comment.prematch.data.Comment
import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel
import comment.prematch.CommentItem

/**
 * A comment of the event (CommentItemBinding): its writer's nickname, its text, its reply thread
 * (ReplyPanel) and the social panel: the like count (a tap likes it, through the listener's
 * onCountsUpdated(position, id)) and Reply (through onCommentsLoaded(comment, false)). A tapped
 * comment or reply opens CommentReplyDialog: reply, copy its text, or delete one's own (the
 * page's PreMatchEventViewModel.removeComment).
 */
class CommentViewHolder(parent: ViewGroup, private val listener: CommentsListener) :
    BindableHolder(parent, R.layout.comment_item) {

    private var items: List<CommentItem> = emptyList()
    private val binding = CommentItemBinding.bind(itemView)

    override fun bindItems(list: List<CommentItem>) {
        items = list
    }

    override fun bindItem(position: Int) {
        val data = (items.getOrNull(position) as? Comment)?.commentsData ?: return
        binding.nickName.text = data.nickName
        binding.comment.text = data.content
        binding.comment.setOnClickListener { showActions(data, data) }
        binding.replyContainer.setReplies(data.replies.orEmpty()) { reply -> showActions(reply, data) }
        val social = binding.viewSocialPanel
        social.count.text = itemView.context.getString(R.string.comment__likes, data.likeCount)
        social.count.isSelected = data.likedByMe
        social.count.setOnClickListener { listener.onCountsUpdated(bindingAdapterPosition, data.id) }
        social.reply.setOnClickListener { listener.onCommentsLoaded(data, false) }
    }

    /** The sheet for a comment or a reply of its thread; a reply there goes to the thread's comment. */
    private fun showActions(item: CommentsData, thread: CommentsData) {
        val activity = itemView.context as FragmentActivity
        val dialog = CommentReplyDialog.newInstance(item.userId == AccountHelper.getInstance().userId)
        dialog.setListener(object : CommentReplyDialog.ReplyListener {
            override fun onSelected(type: CommentAction) {
                when (type) {
                    CommentAction.REPLY -> listener.onCommentsLoaded(thread, false)
                    CommentAction.COPY -> (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("comment", item.content))
                    CommentAction.DELETE -> ViewModelProvider(activity)[PreMatchEventViewModel::class.java].removeComment(item.id)
                }
            }
        })
        dialog.show(activity.supportFragmentManager, "comment_actions")
    }
}
