/*
 * Pages through the image strings with one fragment per entry, and gives each fragment its
 * position, the whole array and the listener.
 */
package com.velravio.commons.views.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velravio.commons.views.OnboardingFragment

class OnboardingPagerAdapter(fm: Fragment, private val images : Array<String>,private val
onImageLoadListener: OnImageLoadListener) :
    FragmentStateAdapter(fm) {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun createFragment(position: Int): Fragment {
        return OnboardingFragment.newInstance(position, images, onImageLoadListener)
    }
    /**
     * onSuccess reports the position of the loaded page, while onFailure carries no position.
     */
    interface OnImageLoadListener{
        fun onSuccess(position: Int)
        fun onFailure()
    }
}
