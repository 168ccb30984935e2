package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The body of a new comment (chat/comment/add). */
class PostCommentData
