/*
 * Fills one KYC tier banner row. The title shows the tier level, and the item's verification
 * status picks the tier icon, the status text and its colour, the status icon and the background
 * gradient. Each status is mapped by its own exhaustive when, so a new VerificationStatus value
 * must be added to all five mappers. A tap on the background opens KYCActivity.
 */
package kyc.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.KycBannerItemBinding
import app.util.ActivityNavigator
import app.verify.api.VerificationStatus
import com.elnetia.android.data.KYCBannerItem
import com.elnetia.android.gp.R
import com.elnetia.android.user.kyc.KYCActivity
import resources.DrawableLoader
import ui.drawable.SlantedGradientDrawable

class KycBannerViewHolder(
    private val binding: KycBannerItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The context is taken once from the row view and reused for strings, colours, drawables and
     * navigation.
     */
    private val context = binding.root.context

    init {
        // The listener is set once in init rather than in bind, so recycled rows keep a single
        // listener; it ignores the bound item and always opens the same screen.
        binding.background.setOnClickListener {
            ActivityNavigator.startActivity(context, KYCActivity::class.java)
        }
    }

    fun bind(tierItem: KYCBannerItem) {

        val level = tierItem.level
        // The level is passed into the title string as text, e.g. level 2 becomes "2".
        binding.tierTitle.text = context.getString(R.string.identity_verification__tier_vtier, "$level")
        binding.tierIcon.setImageDrawable(DrawableLoader.getDrawable(context, resolveIconRes(tierItem.tierStatus)))
        binding.tierStatus.text = context.getString(resolveStatusText(tierItem.tierStatus))
        binding.tierStatus.setTextColor(ContextCompat.getColor(context, resolveTextColor(tierItem.tierStatus)))
        // The status icon is null for UNDER_REVIEW, and passing null clears any icon left from a
        // row bound earlier.
        binding.tierStatusIcon.setImageDrawable(
            resolveStatusIcon(tierItem.tierStatus)?.let {
                DrawableLoader.getDrawable(context, it)
            }
        )
        // A new gradient drawable is built on every bind.
        binding.background.background = resolveColors(tierItem.tierStatus)
    }

    /**
     * AVAILABLE, UNDER_REVIEW and VERIFIED share the default palette; only UNAVAILABLE and FAILED
     * get their own colours.
     */
    private fun resolveColors(
        tierStatus: VerificationStatus
    ) = when(tierStatus) {
        VerificationStatus.AVAILABLE,
        VerificationStatus.UNDER_REVIEW,
        VerificationStatus.VERIFIED -> {
            SlantedGradientDrawable(
                gradientStartColorRes = R.color.kyc_gradient_top_bg,
                gradientEndColorRes = R.color.kyc_gradient_bottom_bg,
                bgColorRes = R.color.kyc_bg,
            )
        }

        VerificationStatus.UNAVAILABLE -> {
            SlantedGradientDrawable(
                gradientStartColorRes = R.color.kyc_unavailable_gradient_top_bg,
                gradientEndColorRes = R.color.kyc_unavailable_gradient_bottom_bg,
                bgColorRes = R.color.kyc_unavailable_bg,
            )
        }

        VerificationStatus.FAILED -> {
            SlantedGradientDrawable(
                gradientStartColorRes = R.color.kyc_failed_gradient_top_bg,
                gradientEndColorRes = R.color.kyc_failed_gradient_bottom_bg,
                bgColorRes = R.color.kyc_failed_bg,
            )
        }
    }

    @DrawableRes
    private fun resolveIconRes(
        tierStatus: VerificationStatus,
    ) = when(tierStatus) {
        VerificationStatus.AVAILABLE,
        VerificationStatus.UNDER_REVIEW,
        VerificationStatus.VERIFIED -> R.drawable.ic_tier_verify
        VerificationStatus.UNAVAILABLE -> R.drawable.ic_tier_unavaiable
        VerificationStatus.FAILED -> R.drawable.ic_tier_failed
    }

    @ColorRes
    private fun resolveTextColor(
        tierStatus: VerificationStatus,
    ) = when(tierStatus) {
        // Same grouping as the tier icon: the three active states share the brand colour.
        VerificationStatus.AVAILABLE,
        VerificationStatus.UNDER_REVIEW,
        VerificationStatus.VERIFIED -> R.color.brand_secondary
        VerificationStatus.UNAVAILABLE -> R.color.text_type1_secondary
        VerificationStatus.FAILED ->R.color.kyc_failed_text_color
    }

    @DrawableRes
    private fun resolveStatusIcon(
        tierStatus: VerificationStatus,
    ) = when(tierStatus) {
        VerificationStatus.AVAILABLE -> R.drawable.ic_kyc_green_arrow
        // Under review shows no status icon, and bind then clears the icon view.
        VerificationStatus.UNDER_REVIEW -> null
        VerificationStatus.VERIFIED -> R.drawable.ic_kyc_verified
        VerificationStatus.UNAVAILABLE -> R.drawable.ic_kyc_gray_arrow
        VerificationStatus.FAILED -> R.drawable.ic_kyc_failed
    }

    @StringRes
    private fun resolveStatusText(
        tierStatus: VerificationStatus,
    ) = when(tierStatus) {
        // AVAILABLE and UNAVAILABLE both read as unverified; they differ only in colours and arrow
        // icon.
        VerificationStatus.AVAILABLE,
        VerificationStatus.UNAVAILABLE -> R.string.identity_verification__unverified

        VerificationStatus.UNDER_REVIEW -> R.string.identity_verification__under_review
        VerificationStatus.VERIFIED -> R.string.identity_verification__verified
        VerificationStatus.FAILED -> R.string.identity_verification__failed
    }

}
