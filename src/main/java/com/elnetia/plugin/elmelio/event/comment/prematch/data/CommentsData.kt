package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** One comment of an event's list as chat/comment/moreReplies answers it. */
class CommentsData(
    val id: Int = 0,
    val refId: String? = null,
    val userId: String? = null,
    val nickName: String? = null,
    val content: String? = null,
    val createTime: Long = 0,
    /** The comment this one replies to; 0 for a comment on the event. */
    val replyTo: Int = 0,
    val replyCount: Int = 0,
    val replies: List<CommentsData>? = null,
    var likeCount: Int = 0,
    var likedByMe: Boolean = false,
)
