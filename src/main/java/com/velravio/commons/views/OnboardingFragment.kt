/*
 * Shows one onboarding page. On resume it loads images[position] with Glide into obImg over a logo
 * placeholder and reports the outcome to an OnImageLoadListener, whose onSuccess receives the page
 * position. The listener and data come from newInstance, or after recreation from the arguments
 * and the host activity. It also supplies the device's Android ID through the LaunchRateAlgo
 * interface.
 */
package com.velravio.commons.views

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.adapters.OnboardingPagerAdapter
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentOnBoardingBinding

class OnboardingFragment : BaseFragment<LobbyViewModel, FragmentOnBoardingBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier {
    /**
     * Index into images of the picture this page shows; it is also passed back through onSuccess.
     */
    var position: Int = 0
    var images: Array<String> = emptyArray()
    lateinit var onImageLoadlistener: OnboardingPagerAdapter.OnImageLoadListener

    companion object {
        /**
         * Values are stored as plain fields, position and images also in the arguments for a page
         * the system recreates. The listener is lateinit, so it must be set before onResume runs.
         */
        fun newInstance(
            position: Int, images: Array<String>, onImageLoadlistener: OnboardingPagerAdapter.OnImageLoadListener
        ): OnboardingFragment {
            val onboardingFragment = OnboardingFragment()
            onboardingFragment.arguments = bundleOf("position" to position, "images" to images)
            onboardingFragment.position = position
            onboardingFragment.images = images
            onboardingFragment.onImageLoadlistener = onImageLoadlistener
            return onboardingFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page recreated by the system takes its image back from the arguments and its listener
        // from the host screen (OnBoardingActivity), as newInstance's fields are lost.
        arguments?.let {
            position = it.getInt("position")
            images = it.getStringArray("images") ?: images
        }
        if (!::onImageLoadlistener.isInitialized) {
            (activity as? OnboardingPagerAdapter.OnImageLoadListener)?.let { onImageLoadlistener = it }
        }
    }

    override fun getViewBinding(): FragmentOnBoardingBinding {
        return FragmentOnBoardingBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getDeviceId(): String {
        // "android_id" is the key behind Settings.Secure.ANDROID_ID.
        return Settings.Secure.getString(requireActivity().contentResolver, "android_id")
    }

    override fun onResume() {
        super.onResume()
        try {
            // The image loads only while the page is attached and visible. A page that is not
            // visible loads nothing and reports nothing to the listener.
            if (!isDetached && isVisible)
            {
                binding?.obPlaceholder?.setImageResource(R.drawable.sporty_logo)
                binding?.obImg?.let {
                    // Caching is off both on disk and in memory, so every resume fetches the image
                    // again. An index outside images throws, is caught below and reports nothing.
                    Glide.with(this).load(images[position])
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).listener(object :
                        RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                        ): Boolean {
                            // A failure makes the activity leave onboarding. Returning false lets
                            // Glide continue its usual failure handling on the target.
                            onImageLoadlistener.onFailure()
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide still put the drawable into obImg.
                            onImageLoadlistener.onSuccess(position)
                            return false
                        }
                    }).into(it)

                }
            }
        }catch (e : Exception){
        }
    }
}
