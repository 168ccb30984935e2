package com.velravio.commons.models

/** The free-bet gifts the games' API gives the user for a game. */
class PromotionGiftsResponse(val entityList: List<GiftItem> = emptyList()) : java.io.Serializable
