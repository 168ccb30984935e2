package com.elnetia.android.home

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.AdBannerLoader
import app.country.CountryManager
import app.gift.navigation.Destination
import app.highlights.SportsEventAdapter
import app.me.MeFragment
import app.service.ApiServices
import app.util.Router
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.DefaultGetOddsKeyResponseWrapper
import com.elnetia.android.gp.R
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import com.elnetia.plugin.elmelio.home.HomeViewModel
import com.elnetia.plugin.elmelio.home.LivePanel
import com.elnetia.plugin.elmelio.home.featuredmatch.FeaturedContainer
import com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel
import route.RouteFactory

/**
 * The main screen. Its content area opens on the home tab. On creation it loads the app's remote
 * common configs into the preferences and the captcha switch, the flexible-bet settings and the
 * sports' order, and opens the socket push.
 */
class MainActivity : Hilt_MainActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel.loadElneTiaConfigs(this)
        viewModel.fetchCaptchaClient()
        // The flexible-bet settings (odds key, status, lowest odds) that the slip reads from storage.
        ApiServices.lorveMexApiService.flexibleBetConfig.enqueue(DefaultGetOddsKeyResponseWrapper(this))
        // The sports' order that the sports menu, the schedule and the live panels read from storage.
        OrderedSportItemHelper.fetchAll()
        // The socket push that the home tab's live panel follows its odds on, opened for the country.
        SocketPushManager.getInstance().takeIf { it.address == null }
            ?.init(CountryManager.getCountryIdFor(CountryManager.getCountryCode()), "", "")
        if (savedInstanceState == null) {
            // The app's "me" link opens the Me tab in place of home.
            val meTab = intent.data?.takeIf { it.scheme == RouteFactory.SCHEME }?.host == Destination.ME.route
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, if (meTab) MeFragment() else HomeFragment())
                .commit()
            // A link the app was opened with (the gate hands it on) opens its own screen over home.
            intent.data?.takeIf { Router.getInstance().opensOwnScreen(it) }?.let { Router.getInstance().route(it, null) }
        }
    }

    /** Back from a page the main screen hosts (the virtual lobby's back button), as the system back does. */
    fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /** The Me tab tells the main screen it shows; the main screen keeps nothing of it. */
    fun onMeTabResumed() {
    }

    /**
     * The home tab: the sports promotion banner (ad spot "sportsBanner2", shown once its image
     * has loaded; a tap opens its link) and the featured-match carousel (a tab strip over a pager of
     * matches with the odds of each match's featured market; tapping an outcome puts it on the bet
     * slip), loaded through HomeViewModel; then the live panel (a sport's live matches with the
     * odds of a quick market, following the socket push; a tapped odd goes on the slip); then the
     * football highlights (today's leagues, then the leagues by country; a tap on a league opens
     * its events) with the broadcast marquee of HomePageBroadcastInfoViewModel's first group at
     * their foot.
     */
    class HomeFragment : Fragment(R.layout.p09home_home_tab) {
        private val homeViewModel: HomeViewModel by activityViewModels()
        private val broadcastViewModel: HomePageBroadcastInfoViewModel by activityViewModels()
        private var highlights: SportsEventAdapter? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            AdBannerLoader("sportsBanner2", view.requireViewById(R.id.home_banner)).loadAds()
            val featuredContainer = view.requireViewById<FeaturedContainer>(R.id.featured_container)
            featuredContainer.setScope(viewLifecycleOwner)
            homeViewModel.featuredData.observe(viewLifecycleOwner) { res ->
                val featured = (res as? Result.Success)?.data?.takeIf { it.showFeatured }
                view.requireViewById<View>(R.id.featured_section).visibility = if (featured != null) View.VISIBLE else View.GONE
                featuredContainer.showFeaturedData(res)
            }
            homeViewModel.loadFeaturedMatches()

            view.requireViewById<LivePanel>(R.id.home_live_panel).apply {
                setSportTabLayout(view.requireViewById(R.id.home_live_sport_tabs))
                setMarketTabLayout(view.requireViewById(R.id.home_live_market_tabs))
                setMarketTitle(view.requireViewById(R.id.home_live_market_title))
                onShown()
                loadSports()
                subscribePush()
            }

            val highlights = SportsEventAdapter().also { highlights = it }
            view.requireViewById<RecyclerView>(R.id.home_highlights).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = highlights
            }
            highlights.loadSportGroup(HIGHLIGHTS_SPORT_ID, false)
            broadcastViewModel.groupOneInfo.observe(viewLifecycleOwner) { group ->
                if (group.status == 1) highlights.setInfoList(group.infos)
            }
            broadcastViewModel.fetchBroadcastInfo()
        }

        override fun onDestroyView() {
            highlights?.cancelRequest()
            view?.requireViewById<LivePanel>(R.id.home_live_panel)?.clearPanel()
            highlights = null
            view?.requireViewById<FeaturedContainer>(R.id.featured_container)?.release()
            super.onDestroyView()
        }

        private companion object {
            /** The home highlights are football's. */
            const val HIGHLIGHTS_SPORT_ID = "sr:sport:1"
        }
    }
}
