/*
 * Fetches broadcast configuration groups and sends each group into one of three LiveData streams,
 * chosen by its group type. Types 1, 2 and 20 each have their own stream. Any other type, or a
 * null entry, is dropped. fetchBroadcastInfo only posts data; a failed or unsuccessful response
 * posts nothing. To show a loading or error state, callers post it themselves with the setter
 * methods, which exist only for groups two and twenty.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.elmelio.repo.ElmeLioRepo
import base.BaseViewModel
import broadcast.BroadcastInfoGroup
import com.elnetia.extensions.subscribeAndObserveOnMain
import io.reactivex.schedulers.Schedulers
import logging.Logger

class HomePageBroadcastInfoViewModel(
    repo: ElmeLioRepo
) : BaseViewModel() {
    private val repository = repo

    private val mutableGroupOneInfo = MutableLiveData<BroadcastInfoGroup>()
    @JvmField
    val groupOneInfo: LiveData<BroadcastInfoGroup> = mutableGroupOneInfo
    private val mutableGroupTwoInfo = MutableLiveData<BroadcastInfoGroup>()
    @JvmField
    val groupTwoInfo: LiveData<BroadcastInfoGroup> = mutableGroupTwoInfo
    private val mutableGroupTwentyInfo = MutableLiveData<BroadcastInfoGroup>()
    @JvmField
    val groupTwentyInfo: LiveData<BroadcastInfoGroup> = mutableGroupTwentyInfo

    fun fetchBroadcastInfo() {
        try {
            addDisposable(
                repository.getBroadcastConfigs()
                    .subscribeAndObserveOnMain(Schedulers.io())
                    .subscribe(
                        { res ->
                            if (res?.isSuccessful == true) {
                                // This runs only when isSuccessful is true; when it is false or
                                // the response is null, no stream changes.
                                res.data?.forEach { info ->
                                    val groupType = info?.groupType
                                    val infos = info?.infos

                                    // A null entry or a null groupType matches no branch and is
                                    // skipped. Because postValue keeps only the latest pending
                                    // value, two entries of the same type in one response may
                                    // reach observers as the last one only.
                                    when (groupType) {
                                        1 -> {
                                            // Every fetched group is posted with status 1, unlike
                                            // the loading and error setters below, which post 3
                                            // and 2.
                                            mutableGroupOneInfo.postValue(BroadcastInfoGroup(1, infos))
                                        }

                                        2 -> {
                                            mutableGroupTwoInfo.postValue(BroadcastInfoGroup(1, infos))
                                        }

                                        20 -> {
                                            mutableGroupTwentyInfo.postValue(BroadcastInfoGroup(1, infos))
                                        }
                                    }
                                }
                            }
                        }, { throwable ->
                            Logger.tag("SB_COMMON").error(throwable, "Failed to fetch home page broadcast info")
                        }
                    )
            )
        } catch (e: Exception) {
            // This catches only exceptions thrown while setting up the subscription. Stream errors
            // go to the error callback above.
            Logger.tag("SB_COMMON").e(e)
        }
    }

    fun setGroupTwentyLoading() {
        // postValue can be called from any thread, so these setters do not need to be on the main
        // thread.
        mutableGroupTwentyInfo.postValue(BroadcastInfoGroup(3))
    }

    fun setGroupTwoLoading() {
        mutableGroupTwoInfo.postValue(BroadcastInfoGroup(3))
    }

    fun setGroupTwentyError() {
        mutableGroupTwentyInfo.postValue(BroadcastInfoGroup(2))
    }

    fun setGroupTwoError() {
        mutableGroupTwoInfo.postValue(BroadcastInfoGroup(2))
    }
}
