/*
 * Loads one article's detail through the use case, running in viewModelScope. It publishes the
 * outcome as two read-only StateFlows: a loading flag and an ArticleDetailState that starts at
 * Loading. Each result the use case passes to the callback updates the flag and the state. Callers
 * start a load with loadArticleDetail and observe the flows.
 */
package com.dorrimex.android.tallevik.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.state.ArticleDetailState
import com.dorrimex.android.common.util.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tallevik.usecase.TalleVikUseCase

class TalleVikDetailViewModel(
    private val talleVikUseCase: TalleVikUseCase,
) : ViewModel() {
    private val mutableDetailState = MutableStateFlow<ArticleDetailState>(ArticleDetailState.Loading)
    val detailState = mutableDetailState.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    fun loadArticleDetail(articleId: String) {
        talleVikUseCase.fetchDetailByArticleId(viewModelScope, articleId) { res ->
            when (res) {
                is Result.Loading -> mutableLoading.update { true }

                is Result.Success -> {
                    mutableLoading.update { false }

                    val response = res.data
                    // Only a bizCode of 10000 with non-null data yields DataExist. A bizCode of
                    // 10000 with null data puts the state back to Loading. Any other code, like a
                    // Failure, gives Empty. The flag is cleared on both success and failure.
                    if (response.bizCode == 10000) {
                        val data = response.data
                        if (data != null) {
                            mutableDetailState.update { ArticleDetailState.DataExist(data) }
                        } else {
                            mutableDetailState.update { ArticleDetailState.Loading }
                        }
                    } else {
                        mutableDetailState.update { ArticleDetailState.Empty }
                    }
                }

                is Result.Failure -> {
                    mutableLoading.update { false }
                    mutableDetailState.update { ArticleDetailState.Empty }
                }
            }
        }
    }
}
