/*
 * Hosts a two-page ViewPager2 with a tab strip: a TV page and a news list page, configured from
 * the navigation arguments. onViewCreated passes the tab-visibility flag to an activity-scoped
 * view model, builds the action bar, adapter and tab mediator, then collects the view model's
 * switch state to show or hide the action bar and tabs. The index of the chosen page lives in
 * selectedTabPosition. It is written on every page change, saved to and read back from the
 * instance-state bundle, and used to select a tab once the mediator is attached. TabsAdapter
 * builds both page fragments up front and maps each position to a title resource.
 */
package com.dorrimex.android.tallevik.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrimex.android.sportyfm.R
import com.dorrimex.android.sportyfm.databinding.FragmentSportyMediaHostBinding
import com.dorrimex.android.sportyfm.databinding.TabItemBinding
import com.dorrimex.android.jalrevan.ui.JalreVanFragment
import com.elnetia.extensions.gone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.gift.navigation.Destination
import app.viewmodel.program.ProgramSwitchViewModel

internal class SportyMediaHostFragment :
    HiltViewBindingFragment<FragmentSportyMediaHostBinding>(FragmentSportyMediaHostBinding::inflate) {

    private lateinit var fragmentAdapter: TabsAdapter
    private val args: SportyMediaHostFragmentArgs by navArgs()
    private val title by lazy { args.title }
    private val articleId by lazy { args.articleId }
    private val articleType by lazy { args.articleType }
    private val isTabVisible: Boolean by lazy {
        args.isTabVisible
    }

    internal lateinit var currentType: String
    private val newsViewModel: ProgramSwitchViewModel by activityViewModels()
    private var selectedTabPosition = 0
    /**
     * Set in onDestroyView. The fragment instance can outlive its view, so the next setupContent
     * sees true and keeps the current selectedTabPosition instead of deriving one from the route.
     */
    private var viewDestroyed = false

    override fun onPermissionGranted() = Unit
    override fun onPermissionDenied() = Unit
    fun onLoginError(message: String) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under TAB_POSITION_KEY so onViewStateRestored can read it back when the view is
        // recreated.
        outState.putInt(TAB_POSITION_KEY, selectedTabPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before collectData, so the shared view model already holds the flag when its switch
        // state is first collected.
        newsViewModel.setEnabled(isTabVisible)
        setupContent(title)
        collectData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // A bundle without the key yields 0, the TV page.
            selectedTabPosition = it.getInt(TAB_POSITION_KEY, 0)
        }
    }

    private fun setupContent(data: String) = with(binding) {
        actionBarContainer.backButton.run {
            setOnClickListener { requireActivity().finish() }
            visibility = View.VISIBLE
        }
        actionBarContainer.closeButton.run {
            setOnClickListener { requireActivity().finish() }
            visibility = View.VISIBLE
        }
        actionBarContainer.titleView.run {
            text = when {
                // The first match wins: when tabs are visible the title is always sporty_media,
                // whatever the route; otherwise the TV_STREAM route gives sporty_tv and any other
                // route gives sporty_news.
                isTabVisible -> getString(R.string.sporty_media)
                Destination.TV_STREAM.route == data -> getString(R.string.sporty_tv)
                else -> getString(R.string.sporty_news)
            }
            visibility = View.VISIBLE
        }
        actionBarContainer.actionBarContainer.visibility = View.VISIBLE
        actionBarContainer.primaryAction.gone()

        // With swiping off, the page changes only through tab taps or programmatic selection.
        viewPager.isUserInputEnabled = false
        fragmentAdapter = TabsAdapter(
            fragment = this@SportyMediaHostFragment,
            articleId = articleId,
            articleType = articleType,
        )
        viewPager.adapter = fragmentAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Restyles every tab from its isSelected state, then records the new index for
                // onSaveInstanceState.
                updateTabStyles()
                selectedTabPosition = position
            }
        })

        // A recreated view keeps the tab restored from the saved state.
        if (!viewDestroyed) {
            // The TV_STREAM route opens page 0 (TV); any other route opens page 1 (news).
            selectedTabPosition = if (Destination.TV_STREAM.route == data) 0 else 1
        }
        // Passes autoRefresh and smoothScroll as false. Each tab gets a custom view, and its tag
        // is set to the same title resource id.
        TabLayoutMediator(mediaTabLayout, viewPager, false, false) { tab, position ->
            tab.customView = createTabView(fragmentAdapter.getTabTitle(position)).also {
                tab.tag = fragmentAdapter.getTabTitle(position)
            }
        }.attach()
        // getTabAt returns null for an out-of-range index, in which case no tab is selected here.
        mediaTabLayout.getTabAt(selectedTabPosition)?.select()

        // Only the tab strip is hidden; the pager still shows the selected page.
        if (!isTabVisible) {
            mediaTabLayout.gone()
        }
    }

    /**
     * Each emission of true hides both the action bar and the tab strip. Each emission of false
     * shows the action bar, and shows the tabs only when isTabVisible is also true. Collection is
     * tied to the view lifecycle, so it stops when the view is destroyed.
     */
    private fun collectData(): Job = with(binding) {
        newsViewModel.switchState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                actionBarContainer.root.visibility = if (!it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                mediaTabLayout.visibility = if (!it && this@SportyMediaHostFragment.isTabVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * title is a string resource id from getTabTitle. The layout is inflated without a parent and
     * then installed as the tab's custom view.
     */
    private fun createTabView(title: Int): View {
        val tabViewBinding = TabItemBinding.inflate(LayoutInflater.from(requireContext()))
        tabViewBinding.title.setText(title)
        return tabViewBinding.root
    }

    /**
     * The TV colours are the default. They switch to the news colours only when tab 1 is selected
     * and tab 0 is not. For example, selecting tab 1 paints every tab's title with news_tab_text
     * and news_tab_background. Only the selected tab gets bold text and a visible custom
     * indicator.
     */
    private fun updateTabStyles() {
        var selectedText = R.color.tv_tab_text
        var selectedUnderline = R.color.tv_tab_background

        // Only a selected second tab switches the tab colours.
        if (binding.mediaTabLayout.getTabAt(0)?.isSelected != true &&
            binding.mediaTabLayout.getTabAt(1)?.isSelected == true
        ) {
            selectedText = R.color.news_tab_text
            selectedUnderline = R.color.news_tab_background
        }

        binding.mediaTabLayout.run {
            for (i in 0..<tabCount) {
                val tab = getTabAt(i) ?: continue
                tab.customView?.findViewById<TextView>(R.id.tab_title)?.run {
                    setTypeface(
                        if (tab.isSelected) Typeface.DEFAULT_BOLD
                        else Typeface.DEFAULT
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            selectedText,
                        )
                    )
                    setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            selectedUnderline
                        )
                    )
                }
                tab.customView?.findViewById<View>(R.id.custom_indicator)?.run {
                    visibility = if (tab.isSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * Builds one JalreVanFragment (TV) and one TalleVikListFragment (news). Their page order must
     * match the 0/1 indices used by setupContent and updateTabStyles.
     */
    private class TabsAdapter(
        fragment: Fragment,
        articleId: String,
        articleType: String,
    ) : FragmentStateAdapter(fragment) {
        /**
         * _tabs and _titleRes are parallel lists: index i holds the page and its title.
         */
        private val _tabs = mutableListOf<Fragment>()
        private val _titleRes = mutableListOf<Int>()

        init {
            _tabs.add(JalreVanFragment())
            _titleRes.add(R.string.sporty_tv)
            _tabs.add(
                TalleVikListFragment().apply {
                    // Arguments are attached only when both values are non-empty; otherwise the
                    // list fragment gets no arguments at all.
                    if (articleId.isNotEmpty() && articleType.isNotEmpty()) {
                        arguments =
                            bundleOf("articleId" to articleId, "type" to articleType)
                    }
                }
            )
            _titleRes.add(R.string.sporty_news)
        }

        /**
         * Returns the instance built in init for that index.
         */
        override fun createFragment(position: Int): Fragment = _tabs[position]

        override fun getItemCount(): Int = _tabs.size

        fun getTabTitle(position: Int): Int {
            // An index outside the list falls back to sporty_media. For example, position 2 or -1
            // returns sporty_media, while position 1 returns sporty_news.
            return if (position >= 0 && position <= _titleRes.lastIndex) {
                _titleRes[position]
            } else {
                R.string.sporty_media
            }
        }
    }

    companion object {
        private const val TAB_POSITION_KEY = "tab_position"
    }
}
