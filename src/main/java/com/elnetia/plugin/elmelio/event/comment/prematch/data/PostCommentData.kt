package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The body of a new comment (chat/comment/add). */
class PostCommentData(
    val refId: String,
    val content: String,
    val type: String,
    /** The comment replied to; 0 for a comment on the event. */
    val replyTo: Int = 0,
)
