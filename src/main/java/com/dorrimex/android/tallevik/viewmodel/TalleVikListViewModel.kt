/*
 * Fetches a category list and pages of news for a category through the use case in viewModelScope.
 * It publishes each result as a read-only StateFlow. The category and news states both start at
 * Loading. They share one loading flag that each callback overwrites, so the latest update wins.
 * loadNews passes the caller's category id, cursor and page size straight to the use case.
 * clearNewsState returns the news state to Loading.
 */
package com.dorrimex.android.tallevik.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.state.CategoryState
import app.article.state.NewsState
import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tallevik.usecase.TalleVikUseCase

class TalleVikListViewModel(
    private val talleVikUseCase: TalleVikUseCase,

) : ViewModel() {
    private val mutableCategoryState = MutableStateFlow<CategoryState>(CategoryState.Loading)
    val categoryState = mutableCategoryState.asStateFlow()

    private val mutableNewsState = MutableStateFlow<NewsState>(NewsState.Loading)
    val newsState = mutableNewsState.asStateFlow()

    /**
     * Written by both loadCategories and loadNews, so its value reflects whichever callback ran
     * most recently.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    fun loadCategories() {
        talleVikUseCase.fetchCategoryList(viewModelScope) { result ->
            when (result) {
                is Result.Loading -> {
                    mutableLoading.update { true }
                }

                is Result.Success -> {
                    mutableLoading.update { false }

                    val response = result.data
                    // A bizCode of 10000 with at least one category gives Data. A bizCode of 10000
                    // with a null or empty category list gives Empty. Any other code, like a
                    // Failure, gives Error.
                    if (response.bizCode == 10000) {
                        val categories = response.data!!.categories
                        if (!categories.isNullOrEmpty()) {
                            mutableCategoryState.update { CategoryState.Data(response.data) }
                        } else {
                            mutableCategoryState.update { CategoryState.Empty }
                        }
                    } else {
                        mutableCategoryState.update { CategoryState.Error }
                    }
                }

                is Result.Failure -> {
                    mutableLoading.update { false }
                    mutableCategoryState.update { CategoryState.Error }
                }
            }
        }
    }

    fun loadNews(categoryId: String, nextCursor: String, pageSize: Int) {
        talleVikUseCase.fetchNewsListByCategory(viewModelScope, categoryId, nextCursor, pageSize) { result ->
            when (result) {
                is Result.Loading -> {
                    // Only the first page (no cursor yet) shows the loading indicator
                    mutableLoading.update { nextCursor.isEmpty() }
                }

                is Result.Success -> {
                    mutableLoading.update { false }

                    val response = result.data
                    if (response.bizCode == 10000) {
                        val heroList = response.data!!.heroArticleList?.articleList
                        val subList = response.data.subArticleList?.articleList

                        // Data is published when either list has at least one article. For
                        // example, an empty hero list with three sub articles still yields Data.
                        if (heroList.isNullOrEmpty() && subList.isNullOrEmpty()) {
                            // Nothing to show: fall back to the initial state
                            mutableNewsState.update { NewsState.Loading }
                        } else {
                            // Each page replaces the previous value, so this view model keeps no
                            // earlier page.
                            mutableNewsState.update { NewsState.Data(response.data) }
                        }
                    } else {
                        // For news, a non-10000 code and a Failure both end as Empty. Categories
                        // use Error for these cases instead.
                        mutableNewsState.update { NewsState.Empty }
                    }
                }

                is Result.Failure -> {
                    mutableLoading.update { false }
                    mutableNewsState.update { NewsState.Empty }
                }
            }
        }
    }

    /**
     * Changes only the news state. The loading flag and the category state keep their values.
     */
    fun clearNewsState() {
        mutableNewsState.update { NewsState.Loading }
    }
}
