/*
 * Shows KYC tier banners in a ViewPager2 whose neighbouring pages peek in from the sides, plus a
 * page indicator. After setBanners hands items to the adapter and they are committed, the
 * indicator is rebuilt for the new count and the pager jumps to the first available or failed
 * tier. Swipes reach the indicator through a page-change callback.
 */
package com.elnetia.android.user.kyc.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.data.KYCBannerItem
import app.binding.KycBannerLayoutBinding
import indicator.BannerIndicatorPresenter
import kyc.banner.KycBannerAdapter
import app.ui.util.ViewUtils
import app.verify.api.VerificationStatus

/**
 * KYC banner pager with a page indicator.
 */
class KYCBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * Properties initialise in declaration order before init runs, so binding and adapter must
     * stay above the init block for setupPager to use them.
     */
    private val binding = KycBannerLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = KycBannerAdapter()
    private val presenter = BannerIndicatorPresenter(context)

    init {
        setupPager()
    }

    // Sets up the indicator for the given page count and jumps to the start page
    private fun configurePage(count: Int, poi: Int) {
        
        // The same indicator view is reused on every call, so the container is cleared first,
        // because a View can have only one parent.
        binding.kycIndicatorContainer.removeAllViews()
        binding.kycIndicatorContainer.addView(presenter.indicatorView)
        
        // Count and grey style are set before setCurrentItem, which can fire onPageSelected into
        // the presenter when the item changes.
        presenter.count = count
        presenter.setGreyVersion(true)
        binding.viewPager.setCurrentItem(poi, false)
    }

    /**
     * Find initial position: the first available or failed tier, else the last banner
     */
    private fun findInitialPosition(list: List<KYCBannerItem>): Int {
        var pendingIndex = -1
        var failedIndex = -1

        for ((index, item) in list.withIndex()) {
            when (item.tierStatus) {
                VerificationStatus.AVAILABLE -> {
                    if (pendingIndex < 0) pendingIndex = index
                }
                VerificationStatus.FAILED -> {
                    if (failedIndex < 0) failedIndex = index
                }
                else -> {}
            }
        }
        
        // Example: statuses VERIFIED, FAILED, AVAILABLE give pendingIndex 2 and failedIndex 1, so
        // 1 is returned; an empty list returns lastIndex, which is -1.
        return when {
            pendingIndex >= 0 && failedIndex >= 0 -> minOf(pendingIndex, failedIndex)
            pendingIndex >= 0 -> pendingIndex
            failedIndex >= 0 -> failedIndex
            else -> list.lastIndex
        }
    }

    private fun setupPager() {
        binding.viewPager.apply {
            adapter = this@KYCBanner.adapter
            offscreenPageLimit = 3
            
            val pageMargin = (ViewUtils.getScreenWidth(context) * 0.13).toInt() -
                    ViewUtils.dpToPx(context, 8)

            // Each page moves left by pageMargin times its offset, so a page at position 1 shifts
            // pageMargin pixels left and the centred page stays put.
            setPageTransformer { page, position ->
                page.translationX = -pageMargin * position
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    presenter.onPageSelected(position)
                }

            })
        }
    }

    /**
     * Called once the adapter has committed the submitted list
     */
    private fun onListCommitted(list: List<KYCBannerItem>) {
        configurePage(list.size, findInitialPosition(list))
    }

    fun setBanners(list: List<KYCBannerItem>) {
        adapter.submitList(list) {
            onListCommitted(list)
        }
    }

}
