package com.velravio.redblack.remote.models

/** One line of the round's closing summary: what it counts and its value. */
data class EndRoundStatsItem(val title: String, val value: String)
