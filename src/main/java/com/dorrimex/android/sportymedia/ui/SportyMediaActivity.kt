package com.dorrimex.android.sportymedia.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.gift.navigation.Destination
import com.dorrimex.android.sportyfm.R
import com.dorrimex.android.tallevik.ui.SportyMediaHostFragmentArgs
import com.elnetia.android.service.ReportHelperService

/**
 * The media hub, opened by the app's links `news`, `media` and `tv-streams`: its navigation graph
 * starts at the hub page, which shows the TV page, the news list or (for `media`) both as tabs.
 * A link's `articleId` and `type` open that article from the news list.
 */
class SportyMediaActivity : SportyMediaBaseActivity() {

    lateinit var reportHelperService: ReportHelperService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spm_activity_sporty_media)
        val link = intent.data
        val host = link?.host ?: Destination.MEDIA.route
        val args = SportyMediaHostFragmentArgs(
            title = host,
            articleId = link?.getQueryParameter("articleId").orEmpty(),
            articleType = link?.getQueryParameter("type").orEmpty(),
            isTabVisible = host == Destination.MEDIA.route,
        )
        val navHost = supportFragmentManager.findFragmentById(R.id.sporty_media_nav_host) as NavHostFragment
        if (savedInstanceState == null) {
            navHost.navController.setGraph(R.navigation.sporty_media_navigation, args.toBundle())
        }
    }
}
