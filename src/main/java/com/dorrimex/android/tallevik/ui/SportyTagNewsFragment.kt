/*
 * Shows the articles for one tag in Compose and turns the view model's navigation effects into
 * navigation actions. The tag id comes from the navigation arguments. That id and a use case built
 * on the injected repo go to the view model factory. While the view is at least STARTED, effects
 * are collected, and the content shows a loading view while the page state is Empty.
 */
package com.dorrimex.android.tallevik.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import news.model.ArticleType
import news.articles.ArticleListViewModel
import news.articles.ArticleListViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.header.ComposeLoading
import app.navigation2.NavigationEvent
import news.NewsApi
import app.resources.misc.ViewIds
import app.article.state.PageState
import tallevik.usecase.TalleVikUseCase

class SportyTagNewsFragment : BaseTagNewsFragment() {

    /**
     * Must be injected before viewModel is first read, because the factory lambda builds the use
     * case from it.
     */
    @Inject
    lateinit var repo: NewsApi

    private val argsLazy by navArgs<SportyTagNewsFragmentArgs>()

    /**
     * Resolved once, on first access; the same id feeds both the view model factory and
     * CustomFragment.
     */
    private val articleIdLazy: String by lazy {
        argsLazy.articleId
    }

    /**
     * Created lazily on first access in onCreateView, so the factory sees the injected repo and
     * the navigation argument.
     */
    private val viewModel: ArticleListViewModel by viewModels {
        ArticleListViewModelFactory(
            talleVikUseCase = TalleVikUseCase(repo),
            tagId = articleIdLazy,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        lifecycleScope.launch {
            // Collection is suspended when the view drops below STARTED and restarted when it
            // returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { event ->
                    when (event) {
                        is NavigationEvent.NavigateToHome -> {
                            // Going home ends the whole hosting activity instead of navigating
                            // within the graph.
                            requireActivity().finish()
                        }
                        is NavigationEvent.NavigateBack -> {
                            findNavController().popBackStack()
                        }
                        is NavigationEvent.NavigateToArticleDetail -> {
                            // Example: a type equal to ArticleType.ARTICLE.value opens the article
                            // detail, and any other type opens the video detail.
                            val resId = if (event.type == ArticleType.ARTICLE.value) {
                                ViewIds.talleVikArticleDetailFragment
                            } else {
                                ViewIds.talleVikVideoDetailFragment
                            }
                            // Both destinations receive the same keys;
                            // TalleVikVideoDetailFragmentArgs reads only articleId from them.
                            findNavController().navigate(resId, bundleOf("articleId" to event.articleId, "type" to event.type))
                        }
                    }
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Recomposes whenever loadingState emits a new value.
                val pageState by viewModel.loadingState.collectAsState()
                // Only Empty shows the loader; every other state renders CustomFragment with the
                // view model and tag id.
                when (pageState) {
                    is PageState.Empty -> ComposeLoading()
                    else -> CustomFragment(viewModel, articleIdLazy)
                }
            }
        }
    }
}
