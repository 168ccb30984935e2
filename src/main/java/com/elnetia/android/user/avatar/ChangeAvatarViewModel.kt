/*
 * Loads the default avatar URLs from common config and sends a chosen avatar to the repository,
 * reporting each as a Result on LiveData. loadAvatars asks for one config key, parses its value as
 * a JSON list of AvatarData and keeps only usable urls. It maps the flow's states onto avatarList.
 * updateAvatar maps the repository response onto updateResult and drops the payload on success.
 * Both flows are collected in viewModelScope.
 */
package com.elnetia.android.user.avatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.json.JsonParser2
import logging.Logger
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.convertBaseResponseAsResults
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import patron.GooglePlayRepository
import base.BaseViewModel

class ChangeAvatarViewModel(
    private val patronRepository: GooglePlayRepository,
    private val commonConfigsUseCase: CommonConfigsApi,
    private val jsonSerializer: JsonParser2
) :
    BaseViewModel() {

    private val mutableUpdateResult = MutableLiveData<Result<Any?>>()
    @JvmField
    val updateResult: LiveData<Result<Any?>> = mutableUpdateResult

    private val mutableAvatarList = MutableLiveData<Result<List<String>>>()
    @JvmField
    val avatarList: LiveData<Result<List<String>>> = mutableAvatarList

    fun loadAvatars() {
        val keys = arrayOf(
            CommonConfigsParameter(
                CommonConfigsAppId.COMMON,
                CommonConfigsNamespace.APPLICATION,
                "default_avatars"
            )
        )

        // Any exception thrown upstream or inside onEach, such as a JSON parse error, reaches the
        // catch below. There it becomes a Failure on avatarList and is logged, instead of
        // propagating into viewModelScope.
        commonConfigsUseCase.fetchCommonConfigsResult(keys.asList()).onEach {
            when (it) {
                is Result.Success -> {
                    // The entry is looked up with the same key object that was requested, so a key
                    // missing from the response gives a null value here.
                    val value = it.data.getResponse(keys[0])

                    val returnValue = value?.configValue?.toString()

                    val avatarData: List<AvatarData> =
                        jsonSerializer.fromJsonType(returnValue, AvatarListTypeToken().type)
                    val avatarUrlList = ArrayList<String>()
                    // Entries with a null or empty url are dropped. For example, [{id "1", url
                    // ""}, {id "2", url "a.png"}] gives ["a.png"].
                    for (item in avatarData) {
                        if (!item.url.isNullOrEmpty()) {
                            avatarUrlList.add(item.url)
                        }
                    }
                    mutableAvatarList.value = Result.Success(avatarUrlList)
                }

                is Result.Loading -> {
                    mutableAvatarList.value = Result.Loading
                }

                is Result.Failure -> {
                    mutableAvatarList.value = Result.Failure(it.throwable)
                }
            }
        }.catch { throwable ->
            mutableAvatarList.value =
                Result.Failure(throwable)
            Logger.log("BO Config Error: $throwable")
        }.launchIn(viewModelScope)
    }

    /**
     * This returns the Job from launchIn. Success is reduced to Success(null), and the else branch
     * covers Loading.
     */
    fun updateAvatar(avatarUrl: String) = patronRepository.updateAvatar(avatarUrl)
        .convertBaseResponseAsResults()
        .onEach {
            when (it) {
                is Result.Success -> mutableUpdateResult.value = Result.Success(null)
                is Result.Failure -> mutableUpdateResult.value = Result.Failure(it.throwable)
                else -> mutableUpdateResult.value = Result.Loading
            }
        }
        .launchIn(viewModelScope)
}
