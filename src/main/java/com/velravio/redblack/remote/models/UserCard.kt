/*
 * Holds one card's nullable color, rank, suit and numeric value fields.
 */
package com.velravio.redblack.remote.models

data class UserCard(
    val color: String?,
    val rank: String?,
    val rankLetter: String?,
    val rankName: String?,
    val suit: String?,
    val suitName: String?,
    val value: Int?
)
