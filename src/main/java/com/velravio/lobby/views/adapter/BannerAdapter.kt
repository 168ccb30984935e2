package com.velravio.lobby.views.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velravio.lobby.remote.models.BannerDetailResponse
import com.velravio.lobby.views.fragment.BannerFragment

/**
 * Adapter class for displaying banner details using a ViewPager2 with fragments.
 *
 * @property bannerList List of BannerDetailResponse objects to display.
 * @property activity FragmentActivity reference for fragment management.
 * @property callBack Callback passed to each banner fragment with the banner and its position.
 */
class BannerAdapter(
    private val bannerList: List<BannerDetailResponse>,
    val activity: FragmentActivity,
    private var callBack: (BannerDetailResponse, Int) -> Unit
) :
    FragmentStateAdapter(activity) {

    /**
     * Creates a new BannerFragment for the given position.
     *
     * @param position The position of the banner in the list.
     * @return BannerFragment instance.
     */
    override fun createFragment(position: Int): Fragment {
        // The fragment receives its position and the total banner count along with the banner and
        // callback. With an empty list this is never called, because the item count is zero.
        return BannerFragment.newInstance(
            bannerList[position],
            callBack,
            position,
            bannerList.size,
            activity
        )
    }

    /**
     * The page count follows the list given at construction. Nothing here tells ViewPager2 when
     * that list changes.
     */
    override fun getItemCount(): Int {
        return bannerList.size
    }
}
