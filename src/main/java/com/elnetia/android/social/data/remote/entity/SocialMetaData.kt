/*
 * Holds a user's social profile: country, region, follow counts, follow state and type. Derived
 * getters build the avatar URL and map userType to SocialUserType after uppercasing it.
 */
package com.elnetia.android.social.data.remote.entity

import androidx.annotation.Keep
import avatar.AvatarUrlConfig
import usertype.SocialUserType

@Keep
data class SocialMetaData(

    val country: String,

    val region: String?,

    val avatar: String? = null,

    val followings: Int,

    val followers: Int,

    val isFollowed: Boolean,

    val userType: String,

) {

    /**
     * A null or empty avatar yields null.
     */
    val avatarUrl: String?
        get() = if (!avatar.isNullOrEmpty()) AvatarUrlConfig.baseUrl() + avatar else null

    // Unknown user types fall back to NORMAL
    val socialUserType: SocialUserType
        get() = runCatching { SocialUserType.valueOf(userType.uppercase()) }.getOrDefault(SocialUserType.NORMAL)
}
