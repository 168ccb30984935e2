package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The answer to an event's comment request (chat/comment/list). */
class PostCommentResponse
