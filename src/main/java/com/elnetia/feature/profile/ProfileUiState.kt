package com.elnetia.feature.profile

/** The signed-in person's details the profile page shows. */
data class ProfileAccountInfo(
    val nickname: String,
    val phone: String,
    val phoneReviewed: Boolean,
    val ninNameUpdateEnabled: Boolean,
)

/** What the profile page shows: loading, the account, or a failure. */
sealed class ProfileUiState {
    object Loading : ProfileUiState()
    object Error : ProfileUiState()
    data class Success(
        val accountInfo: ProfileAccountInfo,
        val avatar: String?,
        val nin: String?,
        val ninDisplay: String?,
        val showNin: Boolean,
    ) : ProfileUiState()
}
