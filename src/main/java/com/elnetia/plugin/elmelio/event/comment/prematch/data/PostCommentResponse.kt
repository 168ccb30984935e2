package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The answer to an event's comment request (chat/comment/list). */
class PostCommentResponse(
    val data: List<CommentsData>? = null,
    /** The cursor of the next page. */
    val flag: String? = null,
    val hasNextPage: Boolean = false,
    val totalNum: Int = 0,
)
