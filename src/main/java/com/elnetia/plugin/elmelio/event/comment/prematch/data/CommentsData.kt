package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** One comment of an event's list as chat/comment/moreReplies answers it. */
class CommentsData
