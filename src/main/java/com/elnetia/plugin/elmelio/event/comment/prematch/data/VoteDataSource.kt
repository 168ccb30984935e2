package com.elnetia.plugin.elmelio.event.comment.prematch.data

/** A match's poll as news/facts/poll answers it. */
class VoteDataSource
