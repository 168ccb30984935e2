/*
 * Hosts the lucky wheel screen: it inflates the layout, passes the wheel type from the launch
 * extras to LuckyWheelViewModel, and then starts image prefetching, asset downloads and title bar
 * setup in that order. The view model lists the cache files to fetch, and DownloadViewModel writes
 * them into the app's external files directory.
 */
package com.elnetia.android.luckywheel

import android.os.Bundle
import androidx.activity.viewModels
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.gp.R
import app.binding.SprLuckyWheelActivityBinding
import app.state.DownloadViewModel
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.ServiceLocator

class LuckyWheelActivity : BaseActivity2() {

    private lateinit var binding: SprLuckyWheelActivityBinding

    private val viewModel by viewModels<LuckyWheelViewModel>()

    private val fileDownloader by viewModels<DownloadViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SprLuckyWheelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When extras are present but lack the key, Bundle.getInt yields 0. When there are no
        // extras, setLwType is never called and the view model keeps its default of 0.
        intent.extras?.let { bundle ->
            val type = bundle.getInt("KEY_LW_TYPE")
            viewModel.setLwType(type)
        }

        prefetchImages()
        downloadAssets()
        setupActionBar()
    }

    private fun prefetchImages() {
        viewModel.prefetchImages()
    }

    private fun downloadAssets() {
        // Downloading starts only for a non-empty list. runCatching discards any exception thrown
        // while starting the download, so onCreate continues.
        viewModel.listCacheFiles(this).takeIf { it.isNotEmpty() }?.let { cacheToDownload ->
            runCatching { fileDownloader.downloadToExternalFilesDir(this, dirType = null, cacheToDownload) }
        }
    }

    private fun setupActionBar() {
        binding.titleBar.root.apply {
            setTitle(getString(R.string.common_functions__lucky_wheel))
            setBackButton { finish() }
            // Back closes only this activity, while home asks the router for the HOME destination.
            setHomeButton { ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME)) }
        }
    }

    companion object

}
