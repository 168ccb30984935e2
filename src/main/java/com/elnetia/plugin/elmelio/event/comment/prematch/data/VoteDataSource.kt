package com.elnetia.plugin.elmelio.event.comment.prematch.data

import comment.prematch.CommentItem

/** A match's poll (news/facts/poll): its options and their votes, shown as the comments' first row. */
class VoteDataSource(
    val pollId: String? = null,
    val status: String? = null,
    val voteCount: Int = 0,
    val voteSources: List<VoteSource> = emptyList(),
) : CommentItem() {
    override fun getType(): Int = TYPE_VOTE
}
