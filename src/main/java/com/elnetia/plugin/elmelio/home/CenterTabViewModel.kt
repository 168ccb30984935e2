/*
 * Loads the center tab's link, image and text from the preference store when the ViewModel is
 * created, and writes new values on each update. Both paths build a CenterTabData, run it through
 * the same validity check and publish the result to tabs. Store reads and writes run on the IO
 * dispatcher, while the check and the publishing happen in viewModelScope.
 */
package com.elnetia.plugin.elmelio.home

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datastore.DataStoreKey
import app.datastore.PreferenceDataStore
import router.RouteFactory
import app.bvn.state.SingleLiveEvent
import app.util3.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CenterTabViewModel(
    private val dataStore: PreferenceDataStore,
    private val uiRouterManager: RouteFactory
) : ViewModel() {

    /**
     * Backing event holder that only this class sets, while observers get the read-only tabs view.
     */
    private val mutableTabs = SingleLiveEvent<Result<CenterTabData>>()
    val tabs: LiveData<Result<CenterTabData>> = mutableTabs

    init {
        loadTabs()
    }

    // Success only when link and image are set and the link is a route the router accepts
    private fun filterValidTabs(source: Flow<CenterTabData>): Flow<Result<CenterTabData>> =
        source.map {
            // The text field is not checked, so a tab with empty text can still succeed, and an
            // empty link is rejected before Uri.parse runs.
            if (it.tabLink.isNotEmpty()
                && it.tabImg.isNotEmpty()
                && uiRouterManager.isValidRoute(Uri.parse(it.tabLink))
            ) {
                Result.Success(it)
            } else {
                Result.ImageStateIdle
            }
        }

    private fun loadTabs() {
        flow {
            // A missing key reads as an empty string, which the check later turns into the
            // non-success result.
            val link = dataStore.getString(DataStoreKey.CENTER_TAB_LINK.key(), "")
            val img = dataStore.getString(DataStoreKey.CENTER_TAB_IMAGE.key(), "")
            val text = dataStore.getString(DataStoreKey.CENTER_TAB_TEXT.key(), "")
            emit(CenterTabData(link, img, text))
        }
            .flowOn(Dispatchers.IO)
            .let(::filterValidTabs)
            .onEach(mutableTabs::setValue)
            .launchIn(viewModelScope)
    }

    fun clearCenterTab() {
        // Empty strings are stored, so later loads also yield the non-success result.
        updateCenterTab("", "", "")
    }

    fun updateCenterTab(tabLink: String, tabImg: String, tabText: String) {
        flow {
            dataStore.putString(DataStoreKey.CENTER_TAB_LINK.key(), tabLink)
            dataStore.putString(DataStoreKey.CENTER_TAB_IMAGE.key(), tabImg)
            dataStore.putString(DataStoreKey.CENTER_TAB_TEXT.key(), tabText)
            // Emitted only after all three writes, so tabs matches what is now stored.
            emit(CenterTabData(tabLink, tabImg, tabText))
        }
            .flowOn(Dispatchers.IO)
            .let(::filterValidTabs)
            .onEach(mutableTabs::setValue)
            .launchIn(viewModelScope)
    }
}
