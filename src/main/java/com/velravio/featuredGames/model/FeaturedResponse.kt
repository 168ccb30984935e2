package com.velravio.featuredGames.model

/** A category of the games' ranking: its name and icon, and its games in rank order. */
data class FeaturedResponse(
    val name: String? = null,
    val widgetImageUrl: String? = null,
    val gameList: List<GameList>? = null,
) {
    /** A ranked game: its names, picture, players online, launch URL and the latest wins in it. */
    data class GameList(
        val name: String? = null,
        val displayName: String? = null,
        val imageUrl: String? = null,
        val onlineCount: Int? = null,
        val launchUrl: String? = null,
        val notificationList: List<NotificationList>? = null,
    ) {
        /** A win: who won how much. */
        data class NotificationList(
            val nickName: String? = null,
            val currency: String? = null,
            val winAmount: Double? = null,
        )
    }
}
