package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** The body of a vote in a match's poll (news/facts/poll/vote): the chosen option and the poll's id. */
class MatchVote(val choice: Int, val pollId: String)
