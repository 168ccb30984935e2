package com.elnetia.android.home

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.AdBannerLoader
import app.featured.FeaturedTabAdapter
import app.featured.FeaturedTabListener
import app.util.Router
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.home.HomeViewModel

/**
 * The main screen. Its content area opens on the home tab. On creation it loads the app's remote
 * common configs into the preferences and the captcha switch.
 */
class MainActivity : Hilt_MainActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel.loadElneTiaConfigs(this)
        viewModel.fetchCaptchaClient()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, HomeFragment())
                .commit()
            // A link the app was opened with (the gate hands it on) opens its own screen over home.
            intent.data?.takeIf { Router.getInstance().opensOwnScreen(it) }?.let { Router.getInstance().route(it, null) }
        }
    }

    /**
     * The home tab: the sports promotion banner (ad spot "sportsBanner2", shown once its image
     * has loaded; a tap opens its link) and the strip of featured matches (one tab per match, the
     * selected one titled), loaded through HomeViewModel. Tapping a tab selects it.
     */
    class HomeFragment : Fragment(R.layout.p09home_home_tab) {
        private val homeViewModel: HomeViewModel by activityViewModels()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            AdBannerLoader("sportsBanner2", view.requireViewById(R.id.home_banner)).loadAds()
            val tabAdapter = FeaturedTabAdapter()
            tabAdapter.setTabListener(object : FeaturedTabListener {
                override fun onTabClick(id: String) {
                    tabAdapter.submitList(tabAdapter.currentList.map { it.copy(isSelected = it.id == id) })
                }
            })
            view.requireViewById<RecyclerView>(R.id.featured_tabs).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemAnimator = null
                adapter = tabAdapter
            }
            homeViewModel.featuredData.observe(viewLifecycleOwner) { res ->
                val featured = (res as? Result.Success)?.data?.takeIf { it.showFeatured }
                view.requireViewById<View>(R.id.featured_section).visibility = if (featured != null) View.VISIBLE else View.GONE
                tabAdapter.submitList(featured?.featuredTabs)
            }
            homeViewModel.loadFeaturedMatches()
        }
    }
}
