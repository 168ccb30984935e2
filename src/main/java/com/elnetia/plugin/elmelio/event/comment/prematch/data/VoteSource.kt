package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** One option of a match poll (home, draw, away): its id, its votes, and whether the user chose it. */
data class VoteSource(val id: Int = 0, val count: Int = 0, val votedByMe: Boolean = false)
