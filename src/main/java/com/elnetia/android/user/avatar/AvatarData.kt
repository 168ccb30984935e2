/*
 * Avatar entry read by Gson; @Keep guards its fields from shrinking.
 */
package com.elnetia.android.user.avatar

import androidx.annotation.Keep

@Keep
data class AvatarData(
    val id: String?,
    val url: String?
)
