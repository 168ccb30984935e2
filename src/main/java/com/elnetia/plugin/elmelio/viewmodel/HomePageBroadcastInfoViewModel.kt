package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.m0_2
import app.elmelio.repo.ElmeLioRepo
import base.BaseViewModel
import broadcast.BroadcastInfoGroup
import com.elnetia.extensions.subscribeAndObserveOnMain
import logging.Logger

class HomePageBroadcastInfoViewModel(
    repo: ElmeLioRepo
) : BaseViewModel() {
    private val repository = repo

    private val mutableGroupOneInfo = m0_2<BroadcastInfoGroup>()
    @JvmField
    val groupOneInfo: LiveData<BroadcastInfoGroup> = mutableGroupOneInfo
    private val mutableGroupTwoInfo = m0_2<BroadcastInfoGroup>()
    @JvmField
    val groupTwoInfo: LiveData<BroadcastInfoGroup> = mutableGroupTwoInfo
    private val mutableGroupTwentyInfo = m0_2<BroadcastInfoGroup>()
    @JvmField
    val groupTwentyInfo: LiveData<BroadcastInfoGroup> = mutableGroupTwentyInfo

    fun fetchBroadcastInfo() {
        // This catch sees only errors raised while building or subscribing. Request failures
        // arrive in the error callback and are logged there without posting any state.
        try {
            addDisposable(
                repository.getBroadcastConfigs()
                    .subscribeAndObserveOnMain(subscribeScheduler())
                    .subscribe(
                        { res ->
                            if (res.isSuccessful) {
                                // Unsuccessful responses and null data post nothing, so all three
                                // groups keep their previous state. Entries are handled in list
                                // order, so a repeated group type is passed on more than once.
                                res.data?.forEach { info ->
                                    val groupType = info.groupType
                                    val infos = info.infos

                                    // Only group types 1, 2 and 20 are routed; any other entry is
                                    // skipped.
                                    when (groupType) {
                                        1 -> {
                                            mutableGroupOneInfo.m(BroadcastInfoGroup(1, infos))
                                        }

                                        2 -> {
                                            mutableGroupTwoInfo.m(BroadcastInfoGroup(1, infos))
                                        }

                                        20 -> {
                                            mutableGroupTwentyInfo.m(BroadcastInfoGroup(1, infos))
                                        }
                                    }
                                }
                            }
                        }, { throwable ->
                            Logger.tag("SB_COMMON").log(throwable, "Failed to fetch home page broadcast info")
                        }
                    )
            )
        } catch (e: Exception) {
            Logger.tag("SB_COMMON").w(e)
        }
    }

    fun setGroupTwentyLoading() {
        mutableGroupTwentyInfo.m(BroadcastInfoGroup(3))
    }

    fun setGroupTwoLoading() {
        mutableGroupTwoInfo.m(BroadcastInfoGroup(3))
    }

    fun setGroupTwentyError() {
        mutableGroupTwentyInfo.m(BroadcastInfoGroup(2))
    }

    fun setGroupTwoError() {
        mutableGroupTwoInfo.m(BroadcastInfoGroup(2))
    }
}
