/*
 * Pairs an account with a page number and page size.
 */
package com.elnetia.android.social.data.local

import androidx.annotation.Keep

@Keep
data class SocialFollowerCursorEntity(
    val account: String,
    val pageNo: Int,
    val pageSize: Int,
)
