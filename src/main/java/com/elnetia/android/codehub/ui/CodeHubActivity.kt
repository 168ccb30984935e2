/*
 * Shows a code-hub screen as a pager of fragment tabs, picked at startup from two preference
 * flags, with toolbar buttons for back, home and a social page. onCreate inflates the layout and
 * calls setupTabs. setupTabs builds the tab list, the matching fragments and titles, and the pager
 * adapter. When there is more than one tab, it also builds a TabLayoutMediator whose custom tab
 * views are restyled on every page change. The "tab_selection" intent extra names the tab to open
 * and is read both at creation and in onNewIntent. Account changes and the social button both go
 * through accountHelper.
 */
package com.elnetia.android.codehub.ui

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import codehubbinding.ActivityCodeHubBinding
import codehubmodel.CodeHubAccountEvent
import codehubmodel.CodeHubTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elnetia.android.auth.AccountChangeListener
import com.elnetia.android.gp.R
import com.elnetia.android.social.presentation.SocialActivity
import commonbinding.CodeHubTabBinding
import dagger.hilt.android.AndroidEntryPoint
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import zh.Events
import tracking.ScreenStateTracker
import com.velravio.commons.tw_commons.utils.PreferenceUtils

import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class CodeHubActivity : Hilt_CodeHubActivity(), AccountChangeListener {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses
     * that instance.
     */
    private val binding: ActivityCodeHubBinding by lazy { ActivityCodeHubBinding.inflate(layoutInflater) }
    private var selectedTab: CodeHubTab = CodeHubTab.POPULAR_CODES
    /**
     * Pager positions match indices in this list, so fragments and titles must be added in the
     * same order.
     */
    private val tabs = mutableListOf<CodeHubTab>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupTabs()
        binding.toolbar.getBackBtn().setOnClickListener { onBackClicked(it) }
        binding.ivHome.setOnClickListener { onHomeClicked(it) }
        // A fresh LongRef starts at 0, so the first click always passes; with 1200 ms, clicks at t
        // and t+800 run requestAccount once, and a click at t+1300 runs it again.
        binding.ivSocial.setOnClickListener(DebouncedClickListener(Ref.LongRef(), 1200) { requestAccount() })
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing extra gives an empty string and an unknown name gives a bad one; either way
        // valueOf throws and runCatching falls back to POPULAR_CODES.
        val tabSelection = intent?.getStringExtra("tab_selection") ?: ""
        selectedTab = runCatching {
            CodeHubTab.valueOf(tabSelection)
        }.getOrDefault(CodeHubTab.POPULAR_CODES)
        // The selection is applied only when the tab bar is shown. If selectedTab is not in tabs,
        // indexOf returns -1, getTabAt returns null and no tab changes.
        if (tabs.size > 1) {
            val selectedTabIndex = runCatching {
                tabs.indexOf(selectedTab)
            }.getOrDefault(0)
            binding.tabLayout.getTabAt(selectedTabIndex)?.select()
        }
    }

    private fun setupTabs() {
        val tabSelection = intent?.getStringExtra("tab_selection") ?: ""
        selectedTab = runCatching {
            CodeHubTab.valueOf(tabSelection)
        }.getOrDefault(CodeHubTab.POPULAR_CODES)
        // Tabs are ordered POPULAR, then FOLLOWING, then LOAD. FOLLOWING is always added, so the
        // list holds one to three entries.
        if (PreferenceUtils.getBoolean(this, "elnetia", "codehub_filter_toggle", false))
            tabs += CodeHubTab.POPULAR_CODES
        tabs += CodeHubTab.FOLLOWING_CODES
        if (PreferenceUtils.getBoolean(this, "elnetia", "is_enable_code_hub_load_code", false))
            tabs += CodeHubTab.LOAD_CODES
        if (tabs.isEmpty()) Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        // Each tab gets a new fragment and its title at the same index, so position n in the pager
        // matches tabs[n].
        tabs.forEach { codeHub ->
            when (codeHub) {
                CodeHubTab.POPULAR_CODES -> {
                    fragments.add(PopularCodeFragment())
                    titles.add(getString(R.string.page_code_hub__popular_codes))
                }

                CodeHubTab.LOAD_CODES -> {
                    fragments.add(LoadCodeFragment())
                    titles.add(getString(R.string.page_code_hub__load_code))
                }

                CodeHubTab.FOLLOWING_CODES -> {
                    fragments.add(FollowCodeFragment())
                    titles.add(getString(R.string.personal_page__following))
                }
            }
        }
        val pagerAdapter = CodeHubPagerAdapter(this, fragments, titles)
        binding.viewPager.apply {
            // Swiping is turned off, so pages change only through tab selection.
            isUserInputEnabled = false
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Restyling is skipped for a single page because the tab bar is hidden.
                    if (tabs.size > 1) updateTabStyles()
                }
            })
        }
        if (tabs.size > 1) {
            // The mediator is built with autoRefresh and smoothScroll both false. attach creates
            // one tab per adapter item and names each through configureTab.
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                false,
                false
            ) { tab, position ->
                configureTab(pagerAdapter, tab, position)
            }.attach()
            val selectedTabIndex = runCatching {
                tabs.indexOf(selectedTab)
            }.getOrDefault(0)
            binding.tabLayout.getTabAt(selectedTabIndex)?.select()
        } else {
            // With one tab, the bar and divider are hidden, and the pager shows that single page.
            binding.tabLayout.visibility = View.GONE
            binding.tabDivider.visibility = View.GONE
        }
    }

    /**
     * The title is shown in the custom view and also kept as the tab tag.
     */
    private fun configureTab(adapter: CodeHubPagerAdapter, tab: TabLayout.Tab, position: Int) {
        val title = adapter.getTitle(position)
        val view = createTabView(title)
        tab.customView = view
        tab.tag = title
    }

    private fun createTabView(title: String): View {
        val tabBinding = CodeHubTabBinding.inflate(LayoutInflater.from(this))
        tabBinding.tabTitle.text = title
        return tabBinding.root
    }

    /**
     * Walks every tab: the selected one gets a bold title and a visible custom indicator, and the
     * rest get the default typeface and a hidden indicator.
     */
    private fun updateTabStyles() {
        binding.tabLayout.run {
            (0..<tabCount).forEach { index ->
                getTabAt(index)?.apply {
                    customView?.findViewById<TextView>(R.id.tab_title)?.apply {
                        typeface = if (isSelected) {
                            Typeface.DEFAULT_BOLD
                        } else {
                            Typeface.DEFAULT
                        }
                    }
                    customView?.findViewById<View>(R.id.custom_indicator)?.apply {
                        visibility = if (isSelected) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onHomeClicked(view: View) {
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
    }

    /**
     * A null account posts an event with null at once. A non-null account is posted only after
     * loadAccountInfo calls back, and the values passed to that callback are ignored.
     */
    override fun onAccountChange(account: Account?) {
        if (account == null) {
            Events.post(CodeHubAccountEvent(null))
        } else {
            accountHelper.loadAccountInfo { accountInfo, balance, freeBet ->
                Events.post(CodeHubAccountEvent(account))
            }
        }
    }

    /**
     * The social page opens only if demandAccount yields an account and accountHelper reports a
     * login. It then waits for account info and uses the last nickname, or "" if that is null.
     */
    private fun requestAccount() {
        accountHelper.demandAccount(this) { account, isLogin ->
            if (account != null && accountHelper.isLogin) {
                accountHelper.loadAccountInfo { accountInfo, balance, freeBet ->
                    val nickname = accountHelper.lastNickName
                    openSocialPage(nickname ?: "", accountHelper.nickNameVerified)
                }
            }
        }
    }

    /**
     * runCatching catches any failure while building or starting the intent, so a failed launch
     * leaves the screen as it is. The third argument passes the inverse of nicknameVerified.
     */
    private fun openSocialPage(nickname: String, nicknameVerified: Boolean) = runCatching {
        val intent = SocialActivity.createIntent(
            this,
            nickname,
            !nicknameVerified,
            null, false, false,
        )
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen as foreground; onPause reports it as background, so the two calls
        // stay paired.
        ScreenStateTracker.getInstance().setForeground(this, true)
    }

    override fun onPause() {
        super.onPause()
        ScreenStateTracker.getInstance().setForeground(this, false)
    }

    // Ignores clicks that arrive within delayMillis of the last accepted one.
    private class DebouncedClickListener(
        private val lastClickTime: Ref.LongRef,
        private val delayMillis: Long,
        private val action: (View) -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            // The first click compares against 0, so it passes. After that, a click 800 ms after
            // the last accepted one returns here when delayMillis is 1200.
            if (currentTime - lastClickTime.element < delayMillis) return
            lastClickTime.element = currentTime
            action(view)
        }
    }

    /**
     * Serves the fragment instances built in setupTabs by position, instead of creating new ones.
     */
    private class CodeHubPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val fragments: List<Fragment>,
        private val titles: List<String>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
        fun getTitle(position: Int): String {
            // Out-of-range positions get an empty title instead of throwing.
            return if (position in 0..titles.lastIndex) {
                titles[position]
            } else {
                ""
            }
        }
    }

    companion object
}
