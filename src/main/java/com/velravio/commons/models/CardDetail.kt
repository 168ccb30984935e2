/*
 * Holds a card's attributes as nullable fields, copied one-to-one from a UserCard.
 */
package com.velravio.commons.models

import com.velravio.redblack.remote.models.UserCard

data class CardDetail(
    val color: String?,
    val rank: String?,
    val rankLetter: String?,
    val rankName: String?,
    val suit: String?,
    val suitName: String?,
    val value: Int?
) {
    /**
     * A null card gives a CardDetail with every field null.
     */
    constructor(card: UserCard?) : this(
        card?.color,
        card?.rank,
        card?.rankLetter,
        card?.rankName,
        card?.suit,
        card?.suitName,
        card?.value
    )
}
