/*
 * Shows a tag's article list from the view model's state, with a header above it, and asks for the
 * next page once the list can no longer scroll forward. CustomFragment collects the state and
 * passes its current value to the header, to ContentDisplay and to HandleScrolling. ContentDisplay
 * chooses between the list and a loading or empty message. A remembered job holder lets each
 * scroll check cancel the load that the previous check left pending.
 */
package com.dorrimex.android.tallevik.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.state.SubArticleState
import app.article.state.hasNextPage
import app.article.state.toArticleList
import app.article.state.toArticleQuery
import app.article.state.toNextCursor
import app.header.NewsItemLoadMore
import app.header.NoContentView
import app.header.TagNewsListItem
import components.customHeader
import app.resources.misc.StringIds
import news.articles.ArticleListViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ContentDisplay(
    tagListState: SubArticleState,
    listState: LazyListState,
    viewModel: ArticleListViewModel
) {
    // Any state other than these three draws nothing.
    when (tagListState) {
        is SubArticleState.Data -> NewsList(tagListState, listState, viewModel)
        is SubArticleState.Loading -> NoContentView(stringResource(StringIds.loadingMessage))
        is SubArticleState.Empty -> NoContentView(stringResource(StringIds.emptyMessage))
        else -> Unit

    }
}

@Composable
fun CustomFragment(viewModel: ArticleListViewModel = viewModel(), tag: String) {
    // Each new state emitted by the view model causes a recomposition, which passes the new value
    // to every child here.
    val articleState = viewModel.articleState.collectAsState()
    val listState = rememberLazyListState()
    // Remembered so the pending load job survives recompositions and can be cancelled by the next
    // effect run.
    val scrollJob = remember { mutableStateOf<Job?>(null) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        customHeader(getTagListState(articleState).toArticleQuery(), viewModel::handleAction)
        ContentDisplay(getTagListState(articleState), listState, viewModel)
    }

    // A list too short to fill the screen cannot scroll forward, so atEnd is true at once and the
    // next page is requested after 1000 ms.
    HandleScrolling(
        !listState.canScrollForward,
        1000L,
        scrollJob,
        viewModel,
        tag,
       getTagListState(articleState)
    )
}

private fun getTagListState(articleState: State<SubArticleState>): SubArticleState {
    return articleState.value
}

// Loads the next page after the given delay once the list can no longer scroll forward.
@Composable
fun HandleScrolling(
    atEnd: Boolean,
    delay: Long,
    scrollJob: MutableState<Job?>,
    viewModel: ArticleListViewModel,
    tag: String,
    tagListState: SubArticleState
) {
    // Keyed on atEnd and tagListState, so it restarts when the end state flips or a new state
    // arrives.
    LaunchedEffect(atEnd, tagListState) {
        scrollJob.value?.cancel()  // Cancel the previous scroll job if it exists.
        // The job is launched in viewModelScope rather than in the effect's own scope, so it
        // outlives a restarted effect, and only the cancel above stops a pending load.
        scrollJob.value = viewModel.viewModelScope.launch {
            // When this is false the new job does nothing, but the previous pending load has still
            // been cancelled.
            if (atEnd && tagListState.hasNextPage()) {
                delay(delay)
                // Requests 20 articles starting at the current state's next cursor.
                viewModel.loadArticles(tag, tagListState.toNextCursor(), 20)
            }
        }
    }
}

@Composable
fun NewsList(
    tagListState: SubArticleState.Data,
    listState: LazyListState,
    viewModel: ArticleListViewModel
) {
    LazyColumn(state = listState) {
        itemsIndexed(tagListState.toArticleList()) { _, article ->
            TagNewsListItem(article, viewModel::handleAction)
        }
        // A footer always follows the articles: a load-more indicator while more pages exist,
        // otherwise 16 dp of bottom space.
        item {
            if (tagListState.hasNextPage()) {
                NewsItemLoadMore()
            } else {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
