package comments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.commentfilter.BindableHolder
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.event.comment.prematch.data.Comment
import com.elnetia.plugin.elmelio.event.comment.prematch.view.PostSocialPanel
import comment.prematch.CommentItem

/**
 * A comment of the event: its writer's nickname, its text, its replies under it, and the social
 * panel: the like count (a tap likes it, through the listener's onCountsUpdated(position, id)) and
 * Reply (through onCommentsLoaded(comment, false)).
 */
class CommentViewHolder(parent: ViewGroup, private val listener: CommentsListener) :
    BindableHolder(parent, R.layout.comment_list_item) {

    private var items: List<CommentItem> = emptyList()
    private val nickName: TextView = itemView.requireViewById(R.id.comment_nick_name)
    private val content: TextView = itemView.requireViewById(R.id.comment_content)
    private val replies: TextView = itemView.requireViewById(R.id.comment_replies)
    private val social: PostSocialPanel = itemView.requireViewById(R.id.comment_social_panel)

    override fun bindItems(list: List<CommentItem>) {
        items = list
    }

    override fun bindItem(position: Int) {
        val data = (items.getOrNull(position) as? Comment)?.commentsData ?: return
        nickName.text = data.nickName
        content.text = data.content
        val replyLines = data.replies.orEmpty().joinToString("\n") { "${it.nickName}: ${it.content}" }
        replies.text = replyLines
        replies.visibility = if (replyLines.isEmpty()) View.GONE else View.VISIBLE
        social.count.text = itemView.context.getString(R.string.comment__likes, data.likeCount)
        social.count.isSelected = data.likedByMe
        social.count.setOnClickListener { listener.onCountsUpdated(bindingAdapterPosition, data.id) }
        social.reply.setOnClickListener { listener.onCommentsLoaded(data, false) }
    }
}
