package com.velravio.lobby.remote.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One game of the lobby, as lobby/v1/games and the favourites list give it; launchUrl ends in
 * "velravio/<slug>", the slug the games' host opens the game by, with its sound files.
 */
@Parcelize
data class GameDetails(
    val id: Int? = null,
    val name: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val launchRate: Int? = null,
    val nativeSupportVersion: String? = null,
    val metaInfo: MetaInfo? = null,
    val onlineUserCount: Int? = null,
    val tags: List<String>? = null,
    var isFavourite: Boolean = false,
    var favouriteMessage: String? = null,
    val launchUrl: String? = null,
    val gameSounds: List<String>? = null,
    val commonSounds: List<String>? = null,
    val howToPlayBaseUrl: String? = null,
) : Parcelable {
    /** Set while the card shows the answer to a favourite tap (not part of the server's data). */
    @Transient
    var isFavouriteRun: Boolean = false
}

@Parcelize
data class MetaInfo(val minimumSdkVersion: Long? = null, val minimumCMSVersionSupported: Long? = null) : Parcelable

/** A lobby category (lobby/v1/categories). */
data class CategoriesResponse(val id: Int? = null, val name: String? = null, val imageUrl: String? = null)

/** The games wallet (lobby/v1/games/wallet_info). */
data class WalletInfo(val balance: Double? = null, val currency: String? = null)

data class AddFavouriteRequest(val gameId: String)

data class AddFavouriteResponse(val gameId: String? = null)

data class UpdateFavouriteRequest(val gameId: String? = null, val position: Int? = null)

/** lobby/v1/search: the games whose names match and the games suggested beside them. */
data class SearchResultResponse(val games: List<GameDetails>? = null, val youMayLike: List<GameDetails>? = null)

data class NotificationResponse(val id: Int? = null, val message: String? = null)

/** A lobby banner: what a tap opens (linkType CATEGORY, GAME or DEEP_LINK_URL, with its category, game or link). */
data class BannerDetailResponse(
    val id: Int? = null, val imageUrl: String? = null, val name: String? = null,
    val linkType: String? = null, val category: CategoriesResponse? = null, val game: GameDetails? = null, val linkValue: String? = null,
)
