/*
 * Inflates the comment social layout into this panel, exposes its count and reply text views, and
 * registers the panel as the click handler for both, so taps on either view are routed by view id
 * through one method.
 */
package com.elnetia.plugin.elmelio.event.comment.prematch.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CommentSocialPanelBinding
import com.elnetia.android.gp.R

class PostSocialPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(
    context, attrs, defStyle
), View.OnClickListener {
    // The listener is not stored; reads always return null and writes are ignored
    var listener: PostSocialListener?
        get() = null
        set(value) {}

    /**
     * Inflating with this panel as root attaches the layout's views directly to it, and the
     * binding must exist before init registers click handlers on them.
     */
    private val binding: CommentSocialPanelBinding =
        CommentSocialPanelBinding.inflate(LayoutInflater.from(context), this)
    val count: TextView
        get() = binding.commentsCount
    val reply: TextView
        get() = binding.commentsReply

    init {
        // bind listener
        binding.commentsReply.setOnClickListener(this)
        binding.commentsCount.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and falls to else.
        when (v?.id) {
            R.id.comments_count -> {
            }
            else -> {
                return
            }
        }
    }

    interface PostSocialListener
}
