/*
 * Shows a news feed for one category at a time: categories from TalleVikListViewModel become tabs,
 * and selecting a tab resets the feed and requests a first page of 20 with an empty cursor. Each
 * NewsState.Data stores the next cursor and appends the page to one Groupie Section. A scroll
 * listener watches for the load-more tagged view at the end of the list and posts a delayed call
 * that requests the next page with that cursor. The flags isInitialLoad and isLoadingMore keep one
 * request in flight at a time. The selected tab index is saved to CategoryViewModel in
 * onDestroyView and read back in onViewCreated.
 */
package com.dorrimex.android.tallevik.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.DividerItem
import app.callback.HeroArticleItem
import app.callback.LoadingItem
import app.callback.ResultListener
import app.callback.SpacerItem
import app.callback.SubArticleItem
import app.category.CategoryViewModel
import app.article.state.CategoryState
import app.article.state.NewsState
import news.model.ArticleType
import com.google.android.material.tabs.TabLayout
import com.dorrimex.android.sportyfm.R
import ui.binding2.InfoPanelBinding
import com.dorrimex.android.sportyfm.databinding.SpmFragmentNewsListBinding
import com.dorrimex.android.tallevik.data.CategoryItem
import com.dorrimex.android.tallevik.data.HeroArticleList
import com.dorrimex.android.tallevik.data.NewsArticleList
import com.dorrimex.android.tallevik.data.SubArticleList
import com.dorrimex.android.tallevik.viewmodel.TalleVikListViewModel
import com.elnetia.android.service.ImageService
import com.elnetia.extensions.gone
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale
import javax.inject.Inject

class TalleVikListFragment : BaseNewsListFragment(R.layout.spm_fragment_news_list) {

    @Inject lateinit var imageService: ImageService

    private val binding by viewBinding(SpmFragmentNewsListBinding::bind)

    private var lastItemCount = 0
    /**
     * Set when loadMore issues a request and cleared by every newsState emission, so the delayed
     * runnable cannot start a second request meanwhile.
     */
    private var isLoadingMore = false
    private var itemCount = 0
    /**
     * Position of the chosen tab; null means none chosen yet, and setupTabs then selects position
     * 0.
     */
    private var selectedTabIndex: Int? = null
    private lateinit var newsListLoading: View
    /**
     * True between onDestroyView and onResume; tab selection and page binding are skipped while it
     * is set.
     */
    private var isViewDestroyed = false

    private val viewModel by viewModels<TalleVikListViewModel>()
    private val stateViewModel by viewModels<CategoryViewModel>()

    private val adapterDelegate = lazy {
        GroupAdapter<GroupieViewHolder>()
    }

    /**
     * Holds the articles of every loaded page in order, plus one footer that is swapped between a
     * loading item and a divider.
     */
    private val itemController = Section()
    private var selectedCategoryId = ""
    private var nextCursor: String = ""
    /**
     * Gate for auto-loading: while true the scroll listener schedules nothing. It is closed when a
     * load is posted and reopened by onResume, resetFeed, or a scroll that sees more items than
     * lastItemCount.
     */
    private var isInitialLoad = true

    /**
     * Ids of hero articles already added; sub-articles with one of these ids are skipped.
     */
    private val loadedArticleIds = HashSet<String>()

    /** The page last added to the section, so a page emitted again is not added twice. */
    private var boundNewsList: NewsArticleList? = null

    private val articleClickListener = object : ResultListener {
        override fun onResult(articleId: String, type: String?) {
            // The type must match the ARTICLE value exactly; any other type, null included, goes
            // to the other destination.
            val viewId = if (type == ArticleType.ARTICLE.value()) {
                R.id.news_article_destination
            }else{
                R.id.news_other_destination
            }
            findNavController().navigate(
                viewId,
                bundleOf("articleId" to articleId, "type" to type)
            )
        }

        override fun onError(tagId: String) {
            findNavController().navigate(
                R.id.news_tag_destination,
                bundleOf("tagId" to tagId)
            )
        }
    }

    companion object

    /**
     * Inside this lambda `this` is the fragment, so loadMore reads this fragment's cursor and
     * flags.
     */
    private val autoLoadRunnable = Runnable {
        loadMore(this)
    }

    override fun onDestroy() {
        // Clears the view model's news state and the section, so a new fragment instance starts
        // with an empty feed.
        resetFeed()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the arguments stops handleArguments from opening the linked article again when
        // the view is recreated.
        arguments?.clear()
        stateViewModel.setSelectedCategory(selectedTabIndex)
        isViewDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        isViewDestroyed = false
        // Opens the auto-load gate as soon as the fragment is visible again.
        isInitialLoad = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Collection waits for the STARTED state, so selectedTabIndex below is already restored
        // when the first category state is handled.
        collectData()
        selectedTabIndex = stateViewModel.selectedCategory.value
        // Categories are requested only on a first visit with nothing loaded yet; a recreated view
        // reuses the state the view model already holds.
        if (selectedTabIndex == null &&
            viewModel.categoryState.value == CategoryState.Loading){
            viewModel.loadCategories()
        }
    }

    private fun setupViews() = with(binding) {
        setupSwipeRefresh(swipeToRefresh)
        recycler.adapter = adapterDelegate.value
        newsListLoading = listLoadingView.root
        recycler.itemAnimator = null
        recycler.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            // The recycler's layout manager must be a LinearLayoutManager, or this cast throws.
            private val layoutManager = binding.recycler.layoutManager as LinearLayoutManager

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                itemCount = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val lastView = layoutManager.findViewByPosition(lastVisible)

                // Example: lastItemCount 20, gate closed after posting a load; a scroll that sees
                // 40 items reopens it and stores 40, while further scrolls at 20 items keep it
                // closed.
                if (isInitialLoad && (itemCount > lastItemCount || itemCount == 0)){
                    isInitialLoad = false
                    lastItemCount = itemCount
                }

                // When lastView is null, both sides of the tag comparison are null and compare
                // equal, so the null check after it is what rejects that case.
                if (lastView?.tag == lastView?.getStringRes(R.string.news_load_more_tag)
                    && lastView != null
                    && lastView.visibility == View.VISIBLE
                    && !isInitialLoad
                    && nextCursor.isNotEmpty()) {

                    isInitialLoad = true

                    // The load runs one second later; loadMore still checks isLoadingMore and the
                    // cursor, so an extra post does nothing.
                    recyclerView.postDelayed(autoLoadRunnable,1000)
                }
            }
        })
    }

    private fun resetFeed() {
        viewModel.clearNewsState()
        // Clearing the adapter and the section drops every item and footer; the hero id set is
        // cleared with them so the next feed starts fresh.
        adapterDelegate.value.clear()
        itemController.clear()
        loadedArticleIds.clear()

        nextCursor = ""
        lastItemCount = 0
        itemCount = 0
        isInitialLoad = false
        isLoadingMore = false
    }

    private fun collectData() {
        viewModel.categoryState
            .flowWithLifecycle(lifecycle)
            .onEach {
                when(it) {
                    is CategoryState.Data -> {
                        showEmptyView(false)
                        // Each Data emission rebuilds the tabs, which also reselects the saved tab
                        // and loads its first page.
                        setupTabs(it.categoryList.categories.orEmpty())
                    }
                    is CategoryState.Empty -> showEmptyView(true, getString(R.string.sporty_news__no_articles_found), true)
                    is CategoryState.Error -> showEmptyView(true, getString(R.string.sporty_news__no_articles_found), true)
                    is CategoryState.Loading -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.newsState
            .flowWithLifecycle(lifecycle)
            .onEach {
                when(it) {
                    is NewsState.Data -> {
                        showEmptyView(false)
                        if(!isViewDestroyed) {
                            // A missing sub-article list or cursor becomes an empty string, which
                            // stops further automatic loading.
                            nextCursor = it.newsArticleList.subArticleList?.nextCursor ?: ""
                            bindNewsArticleList(it.newsArticleList)
                            // Runs after each bound page, so an article id passed in the arguments
                            // opens once the feed has data.
                            handleArguments()
                        }
                        isLoadingMore = false
                    }
                    is NewsState.Empty -> {
                        showEmptyView(true, getString(R.string.sporty_news__no_articles_found))
                        isLoadingMore = false
                    }
                    is NewsState.Loading -> {
                        // Loading also shows the empty panel with the no-articles text.
                        showEmptyView(true, getString(R.string.sporty_news__no_articles_found))
                        isLoadingMore = false
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.loading
            .flowWithLifecycle(lifecycle)
            .onEach {
                if (it) {
                    newsListLoading.visible()
                } else {
                    newsListLoading.gone()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createTab(
        layout: TabLayout,
        item: CategoryItem
    ): TabLayout.Tab {
        val binding = InfoPanelBinding.inflate(LayoutInflater.from(requireContext())).apply {
            title.text = item.name
            title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
        return layout.newTab().apply {
            customView = binding.root
            // The tag carries the category id, which onTabSelected reads back and passes to
            // loadNews.
            tag = item.id
        }
    }

    private fun handleArguments() {
        arguments?.let { bundle ->
            bundle.getString("articleId")?.let { id ->
                if (id.isNotEmpty()){
                    // The type is compared case-insensitively with Locale.ROOT, unlike the click
                    // listener; only the article id is passed on.
                    val viewId = if (bundle.getString("type")?.lowercase(Locale.ROOT) == ArticleType.ARTICLE.value().lowercase(Locale.ROOT))
                        R.id.news_article_destination
                    else
                        R.id.news_other_destination
                    findNavController().navigate(
                        viewId,
                        bundleOf("articleId" to arguments?.getString("articleId"))
                    )
                }
            }
        }
    }

    private fun setupTabs(categories: List<CategoryItem>) = with(binding) {
        // Old tabs and listeners are removed first, so repeated category emissions do not stack
        // listeners.
        tabs.removeAllTabs()
        tabs.clearOnTabSelectedListeners()
        tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(!isViewDestroyed) {
                    selectedCategoryId = tab?.tag.toString()
                    selectedTabIndex = tab?.position ?: 0
                    updateTabStyle(tab)
                    resetFeed()
                    // An empty cursor with a size of 20 requests the first page of the chosen
                    // category.
                    viewModel.loadNews(tab?.tag.toString(), "", 20)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // do nothing
            }
        })

        val index = selectedTabIndex ?: 0
        // Adding the tab at the saved index with selection on fires onTabSelected, which loads its
        // news. Example: index 2 with five categories selects the third tab; an index past the end
        // selects nothing and loads nothing.
        categories.forEachIndexed { idx, c -> tabs.addTab(createTab(tabs, c), idx == index) }
    }

    private fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once; progress is shown through the loading flow
            // instead.
            swipeRefreshLayout.isRefreshing = false
            resetFeed()
            viewModel.loadNews(selectedCategoryId, "", 20)
        }
    }

    private fun loadMore(fragment: TalleVikListFragment) {
        if (!fragment.isLoadingMore) {
            if (fragment.nextCursor.isNotEmpty()) {
                fragment.isLoadingMore = true
                fragment.viewModel.loadNews(fragment.selectedCategoryId, fragment.nextCursor, 20)
            }
        }
    }

    private fun showEmptyView(show: Boolean, text: String = "", shouldHideCategories: Boolean = false) = with(binding) {
        if(show && shouldHideCategories) {
            // Tabs are hidden only when the panel is shown for a category failure; news failures
            // keep the tabs visible.
            tabs.gone()
        } else {
            tabs.visible()
        }
        if(show) {
            recycler.gone()
        } else {
            recycler.visible()
        }
        empty.apply {
            if(show) {
                root.visible()
                title.text = text
            } else {
                root.gone()
            }
        }
    }

    private fun addHeroArticles(heroArticleList: HeroArticleList?){
        heroArticleList?.let { heroArticle ->
            val heroArticles = heroArticle.articleList

            // Returning from the let block adds neither items nor the spacer when there are no
            // hero articles.
            if (heroArticles.isNullOrEmpty())
                return@let

            heroArticles.forEach {
                itemController.add(HeroArticleItem(it, this, articleClickListener))
                loadedArticleIds.add(it.id)
            }

            // One spacer separates the hero block from the sub-articles that follow.
            itemController.add(SpacerItem())
        }
    }

    /**
     * Each new page's items are appended to the section; a page emitted again (a restarted
     * collector gets the current state) is not added a second time.
     */
    private fun bindNewsArticleList(newsArticleList: NewsArticleList) = with(binding) {
        // The check is by identity, so a new list instance with equal contents is still appended.
        if (newsArticleList === boundNewsList) return@with
        boundNewsList = newsArticleList
        // The adapter is emptied and the same section added back at the end; the section keeps
        // earlier pages, so new items land after them.
        adapterDelegate.value.clear()
        // The old footer is removed before new items are added; addSubArticles sets a new one.
        itemController.removeFooter()

        addHeroArticles(newsArticleList.heroArticleList)
        addSubArticles(newsArticleList.subArticleList)
        adapterDelegate.value.add(itemController)
    }

    private fun addSubArticles(subArticleList: SubArticleList?){

        subArticleList?.let { subArticle ->
            subArticle.articleList?.forEach {
                if (!loadedArticleIds.contains(it.id))
                    itemController.add(SubArticleItem(it, this, articleClickListener))
            }
        }

        // A loading footer appears only when hasNextPage is true; a false, null, or missing list
        // gets the divider instead.
        if(subArticleList?.hasNextPage != true)
            itemController.setFooter(DividerItem())
        else
            itemController.setFooter(LoadingItem())
    }

    private fun updateTabStyle(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.title).apply {
            // The selected tab's title is bold and the others use the default typeface.
            this?.typeface = if (tab?.isSelected == true) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        }
    }
}
