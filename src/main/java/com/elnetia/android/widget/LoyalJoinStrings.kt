package com.elnetia.android.widget

/** Web paths of the promotion dialogs' banners, one per market group. */
object LoyalJoinStrings {
    const val LOYAL_JOIN = "/static/images/loyalty/join.png"
    const val LOYAL_JOIN_GH = "/static/images/loyalty/join_gh.png"
    const val LOYAL_JOIN_INT = "/static/images/loyalty/join_int.png"
}
