/*
 * Describes a user with nickname, follow state and type; avatarUrl prefixes the configured base
 * URL to a non-empty avatar path, else gives null.
 */
package com.elnetia.android.social.data.remote.entity

import androidx.annotation.Keep
import avatar.AvatarUrlConfig

@Keep
data class SocialFollowData(
    val nickname: String,
    val avatar: String? = null,
    val isFollowed: Boolean,
    val userType: String,
) {
    val avatarUrl: String?
        get() = if (!avatar.isNullOrEmpty()) AvatarUrlConfig.baseUrl() + avatar else null
}
