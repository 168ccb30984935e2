/*
 * Holds the state for a bank account flow. Four Retrofit calls fetch BVN details, a bank account
 * list, an account's JSON and the result of a bank account request. Two flows load retry interval
 * configs. Each Retrofit method cancels the previous call of its kind, keeps the new one in a
 * field, and posts the body (or null on failure or a missing body) to its own public
 * MutableLiveData. The config loaders collect a flow from CommonConfigsApi on viewModelScope and
 * turn each emitted Result into Loading, Success or Failure on a read-only LiveData. onCleared
 * cancels the held calls.
 */
package com.elnetia.android.sportybank.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.ZhApiServices
import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.sportybank.data.BankAccountListData
import com.elnetia.android.sportybank.data.RequestBankAccountData
import com.elnetia.android.sportybank.data.SportyBankBvnData
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.commonconfigs.CommonConfigsResponse
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the config API through its constructor, while the Retrofit service is reached through
 * ZhApiServices.getInstance() on every request.
 */
class SportyBankViewModel(
    private val commonConfigsUseCase: CommonConfigsApi
) : ViewModel() {

    /**
     * Holds the last call started by each fetch method, so that the next fetch of the same kind
     * and onCleared can cancel it; these fields are never reset to null.
     */
    private var bvnCall: Call<BaseResponse<SportyBankBvnData>>? = null
    private var accountJsonCall: Call<BaseResponse<JsonObject>>? = null
    private var requestBankAccountCall: Call<BaseResponse<RequestBankAccountData>>? = null
    private var bankAccountListCall: Call<BaseResponse<BankAccountListData>>? = null

    /**
     * These are public and mutable; null means the request failed or came back without a body, so
     * observers cannot tell a transport error from an empty response.
     */
    val bvnLiveData = MutableLiveData<BaseResponse<SportyBankBvnData>?>()
    val accountJsonLiveData = MutableLiveData<BaseResponse<JsonObject>?>()
    val requestBankAccountLiveData = MutableLiveData<BaseResponse<RequestBankAccountData>?>()
    val bankAccountListLiveData = MutableLiveData<BaseResponse<BankAccountListData>?>()

    /**
     * The backing field is kept private so only this class can push Results, while callers observe
     * autoConfigLive.
     */
    private val _autoConfigLive = MutableLiveData<Result<List<CommonConfigsResponse>>>()
    val autoConfigLive: LiveData<Result<List<CommonConfigsResponse>>> = _autoConfigLive

    private val _manualConfigLive = MutableLiveData<Result<List<CommonConfigsResponse>>>()
    val manualConfigLive: LiveData<Result<List<CommonConfigsResponse>>> = _manualConfigLive

    // async
    fun fetchAutoConfig() {
        // The launch is tied to viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            // This one-element parameter list asks for the value to be deserialized as an array of
            // doubles, unlike the manual config, which passes no deserialize option.
            listOf(
                CommonConfigsParameter(
                    appId = CommonConfigsAppId.COMMON,
                    namespace = CommonConfigsNamespace.CONFIG,
                    configKey = "sportybank.retry.auto.interval",
                    deserializeOption = CommonConfigsDeserializeOption.WithKClass(Array<Double>::class)
                )
            ).let { params ->
                commonConfigsUseCase
                    .fetchCommonConfigsResult(params)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        // onStart and catch sit after flowOn, so they run in viewModelScope's main
                        // context rather than on IO, which lets value be set directly.
                        _autoConfigLive.value = Result.Loading
                    }
                    .catch {
                        // catch only sees exceptions thrown upstream; a Failure emitted as a
                        // normal value goes through the collect branch instead.
                        _autoConfigLive.value = Result.Failure(it)
                    }
                    .collect {
                        when (it) {
                            is Result.Success -> {
                                // Unwraps the response wrapper so observers receive only the list
                                // of config entries.
                                _autoConfigLive.value = Result.Success(it.data.commonConfigsResponses)
                            }
                            is Result.Failure -> {
                                _autoConfigLive.value = Result.Failure(it.throwable)
                            }
                            // Loading is matched by equality rather than with is, since it is a
                            // single object.
                            Result.Loading -> {
                                _autoConfigLive.value = Result.Loading
                            }
                        }
                    }
            }
        }
    }

    /**
     * Only the newest request survives. For example, calling this twice quickly cancels the first
     * call, whose onFailure then returns early, so only the second result reaches bvnLiveData.
     */
    fun fetchBvnInfo(bvn: String, firstName: String, lastName: String) {
        if (bvnCall != null) {
            bvnCall?.cancel()
        }

        val call = ZhApiServices.getInstance().getBvnInfo(bvn, firstName, lastName)
        bvnCall = call
        bvnCall?.enqueue(object: Callback<BaseResponse<SportyBankBvnData>> {

            override fun onFailure(call: Call<BaseResponse<SportyBankBvnData>>, t: Throwable) {
                // A cancelled call still lands in onFailure; returning here keeps a superseded or
                // cleared request from overwriting the live data with null.
                if (call.isCanceled) return
                bvnLiveData.value = null
            }

            override fun onResponse(call: Call<BaseResponse<SportyBankBvnData>>, response: Response<BaseResponse<SportyBankBvnData>>) {
                // Every HTTP status arrives here, and Retrofit's body() is null for non-2xx
                // responses, so error responses also post null.
                bvnLiveData.value = response.body()
            }
        })
    }

    /**
     * Uses the same flow handling as fetchAutoConfig, but for the manual interval key and without
     * a deserialize option, and posts to manualConfigLive.
     */
    fun fetchManualConfig() {
        viewModelScope.launch {
            listOf(
                CommonConfigsParameter(
                    appId = CommonConfigsAppId.COMMON,
                    namespace = CommonConfigsNamespace.CONFIG,
                    configKey = "sportybank.retry.manual.interval"
                )
            ).let { params ->
                commonConfigsUseCase
                    .fetchCommonConfigsResult(params)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        _manualConfigLive.value = Result.Loading
                    }
                    .catch {
                        _manualConfigLive.value = Result.Failure(it)
                    }
                    .collect {
                        when (it) {
                            is Result.Success -> {
                                _manualConfigLive.value = Result.Success(it.data.commonConfigsResponses)
                            }
                            is Result.Failure -> {
                                _manualConfigLive.value = Result.Failure(it.throwable)
                            }
                            Result.Loading -> {
                                _manualConfigLive.value = Result.Loading
                            }
                        }
                    }
            }
        }
    }

    /**
     * Follows the same cancel-then-enqueue pattern as fetchBvnInfo, keyed by BVN.
     */
    fun fetchBankAccountList(bvn: String) {
        if (bankAccountListCall != null) {
            bankAccountListCall?.cancel()
        }

        val call = ZhApiServices.getInstance().getBankAccountList(bvn)
        bankAccountListCall = call
        bankAccountListCall?.enqueue(object: Callback<BaseResponse<BankAccountListData>> {

            override fun onFailure(call: Call<BaseResponse<BankAccountListData>>, t: Throwable) {
                if (call.isCanceled) return
                bankAccountListLiveData.value = null
            }

            override fun onResponse(call: Call<BaseResponse<BankAccountListData>>, response: Response<BaseResponse<BankAccountListData>>) {
                bankAccountListLiveData.value = response.body()
            }
        })
    }

    /**
     * The result stays as raw JSON rather than a typed model; a missing body posts null.
     */
    fun fetchAccountJson(accountId: String) {
        if (accountJsonCall != null) {
            accountJsonCall?.cancel()
        }

        val call = ZhApiServices.getInstance().getAccountJson(accountId)
        accountJsonCall = call
        accountJsonCall?.enqueue(object: Callback<BaseResponse<JsonObject>> {

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
                if (call.isCanceled) return
                accountJsonLiveData.value = null
            }

            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                if (response.body() != null) {
                    accountJsonLiveData.value = response.body()
                } else {
                    accountJsonLiveData.value = null
                }
            }
        })
    }

    /**
     * Sends the bank code and account number; a newer request cancels one still in flight, and
     * only the newer result is posted.
     */
    fun requestBankAccount(bankCode: String, accountNumber: String) {
        if (requestBankAccountCall != null) {
            requestBankAccountCall?.cancel()
        }

        val call = ZhApiServices.getInstance().requestBankAccount(bankCode, accountNumber)
        requestBankAccountCall = call
        requestBankAccountCall?.enqueue(object: Callback<BaseResponse<RequestBankAccountData>> {

            override fun onFailure(call: Call<BaseResponse<RequestBankAccountData>>, t: Throwable) {
                if (call.isCanceled) return
                requestBankAccountLiveData.value = null
            }

            override fun onResponse(call: Call<BaseResponse<RequestBankAccountData>>, response: Response<BaseResponse<RequestBankAccountData>>) {
                if (response.body() != null) {
                    requestBankAccountLiveData.value = response.body()
                } else {
                    requestBankAccountLiveData.value = null
                }
            }
        })
    }

    /**
     * Cancels in-flight calls so their callbacks, which post to this ViewModel's LiveData, end in
     * onFailure and return early instead of posting after clearing; the config flows stop with
     * viewModelScope.
     */
    override fun onCleared() {
        bvnCall?.cancel()
        accountJsonCall?.cancel()
        requestBankAccountCall?.cancel()
        bankAccountListCall?.cancel()
        super.onCleared()
    }
}
