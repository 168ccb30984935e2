package banner

/** The Me tab's KYC banner: shown with its image while the account still has a verification step to take, else hidden. */
sealed class KycBannerState {
    data class Visible(val imageUrl: String?) : KycBannerState()
    object Hidden : KycBannerState()
}
