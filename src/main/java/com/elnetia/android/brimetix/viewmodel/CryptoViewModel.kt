/*
 * Exposes crypto wallet, currency and deposit operations to the UI by turning each repository flow
 * into LiveData of Result: Loading first, then Success with the response, or Failure with the
 * caught error. It also keeps local lists of currencies and wallet addresses that back searchable
 * dropdowns. The current fiat and wallet selections it holds are read by confirmCurrency and
 * cryptoFee. Exchange-rate and new-deposit polling run as launched jobs that post into
 * MutableLiveData fields instead of returning LiveData, and their Job handles stay readable from
 * outside.
 */
package com.elnetia.android.brimetix.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import app.brimetix.repo.CryptoRepo
import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AddWalletData
import com.elnetia.android.brimetix.data.CheckNewDepositData
import com.elnetia.android.brimetix.data.CryptoFeeListData
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositWalletData
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import com.elnetia.android.brimetix.data.WalletAddressData
import com.elnetia.android.brimetix.data.WalletAddressListData
import com.elnetia.extensions.replaceAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

class CryptoViewModel(ctx: Context, private val repo: CryptoRepo) : ViewModel() {

    /**
     * Holds the Job of the latest pollNewDeposit launch; only this class can set it, and each new
     * call overwrites the reference.
     */
    var pollingJob: Job? = null
        private set
    var exchangeRateJob: Job? = null
        private set

    /**
     * Source lists for the dropdowns; filterDropdown and selectDropdown read them directly, so
     * they reflect whatever was last passed to updateCurrencies or updateWalletAddresses.
     */
    private val currencies = mutableListOf<Currency>()
    private val walletAddresses = mutableListOf<WalletAddressData>()

    val exchangeRate = MutableLiveData<Double>()
    val checkNewDeposit = MutableLiveData<BaseResponse<CheckNewDepositData>>()

    /**
     * Placeholder entry returned when a search matches nothing; built on first use from the
     * constructor's context.
     */
    private val noResultItem by lazy { NoResultDropdownItem(ctx) }

    fun updateCurrencies(list: List<Currency>) {
        currencies.replaceAll(list)
    }

    fun updateWalletAddresses(list: List<WalletAddressData>) {
        walletAddresses.replaceAll(list)
    }

    var selectedFiat: DropdownData? = null

    /**
     * Sets selected on every stored entry, true only where its code equals data.code, changing the
     * stored list in place and returning that same list; an unknown type gives an empty list. It
     * does not touch selectedFiat or selectedWalletAddress.
     */
    fun selectDropdown(data: DropdownData, type: String): List<DropdownData> {
        val list = when (type) {
            "FIAT" -> currencies
            "WALLET_ADDRESS" -> walletAddresses
            else -> emptyList()
        }
        list.forEach { it.selected = it.code == data.code }
        return list
    }

    var selectedWalletAddress: WalletAddressData? = null

    /**
     * Case-insensitive substring search over titles. A blank query returns the whole list. A query
     * with no match, e.g. "xyz" against titles "USD" and "EUR", returns a one-item list holding
     * noResultItem, not an empty list. An unknown type returns an empty list for a blank query but
     * the noResultItem list for any other.
     */
    fun filterDropdown(str: String, type: String): List<DropdownData> {
        val initialList = when (type) {
            "FIAT" -> currencies
            "WALLET_ADDRESS" -> walletAddresses
            else -> emptyList()
        }

        if (str.isBlank()) {
            return initialList
        }

        val list = initialList.filter { it.title.contains(str, true) }
        if (list.isEmpty()) {
            return listOf(noResultItem)
        }
        return list
    }

    /**
     * Every request method here follows this pattern: onStart emits Loading before the repository
     * flow produces anything, map wraps each response in Success, and catch turns an upstream
     * exception into a final Failure. The cast widens Success to Result so the later emits
     * type-check, and collection runs in viewModelScope's context while the LiveData is observed.
     */
    fun updateWallet(request: String): LiveData<Result<BaseResponse<JsonObject>>> {
        return repo.updateWallet(request)
            .map {
                Result.Success(it) as Result<BaseResponse<JsonObject>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun addWallet(request: String): LiveData<Result<BaseResponse<AddWalletData>>> {
        return repo.addWallet(request)
            .map {
                Result.Success(it) as Result<BaseResponse<AddWalletData>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Delegates a synchronous check to the repository; unlike the other calls it returns a plain
     * Boolean, not a flow.
     */
    fun isNewDeposit(checkNewDepositData: CheckNewDepositData): Boolean {
        return repo.checkNewDeposit(checkNewDepositData)
    }

    fun reconfirmStatus(currency: String): LiveData<Result<BaseResponse<CryptoReconfirmStatus>>> {
        return repo.reconfirmStatus(currency)
            .map {
                Result.Success(it) as Result<BaseResponse<CryptoReconfirmStatus>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Only the FIAT switch type sends the selected fiat code. Any other type, or FIAT with nothing
     * selected, sends an empty string, so selectedFiat must be set first, e.g. by
     * findDefaultCurrency, for a real code to go out.
     */
    fun confirmCurrency(switchType: String): LiveData<Result<BaseResponse<JsonObject>>> {
        val currencyCode = if (switchType == "FIAT") {
            selectedFiat?.code.orEmpty()
        } else {
            ""
        }

        return repo.confirmCurrency(currencyCode)
            .map {
                Result.Success(it) as Result<BaseResponse<JsonObject>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun deleteWalletAddress(id: String): LiveData<Result<BaseResponse<JsonObject>>> {
        return repo.deleteWalletAddress(id)
            .map {
                Result.Success(it) as Result<BaseResponse<JsonObject>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Unlike the other request methods, it emits only the response's data list, so Success carries
     * the currencies themselves. The result is not stored in currencies; that needs
     * updateCurrencies.
     */
    fun currencyList(countryCode: String): LiveData<Result<List<Currency>>> {
        return repo.currencyList(countryCode)
            .map {
                Result.Success(it.data) as Result<List<Currency>>
            }.onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun cryptoFee(): LiveData<Result<BaseResponse<CryptoFeeListData>>> {
        // Sends the selected wallet's walletId, or null when no wallet has been selected yet.
        return repo.cryptoFee(selectedWalletAddress?.walletId)
            .map {
                Result.Success(it) as Result<BaseResponse<CryptoFeeListData>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Picks the entry whose code matches the account's currency code and stores it as
     * selectedFiat; when none matches it returns null and keeps the earlier selection.
     */
    fun findDefaultCurrency(list: List<DropdownData>): DropdownData? {
        val item = list.find { it.code == AccountHelper.getInstance().currencyCode }
        if (item != null) {
            selectedFiat = item
        }
        return item
    }

    fun findDefaultWalletAddress(list: List<WalletAddressData>): DropdownData? {
        // Prefers the entry flagged isDefault, else the first entry; only an empty list returns
        // null, and then selectedWalletAddress keeps its old value.
        val item = list.find { it.isDefault } ?: list.firstOrNull()
        if (item != null) {
            selectedWalletAddress = item
        }
        return item
    }

    fun depositAddress(): LiveData<Result<BaseResponse<DepositWalletData>>> {
        return repo.depositAddress()
            .map { Result.Success(it) as Result<BaseResponse<DepositWalletData>> }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Get crypto exchange rate
     */
    fun getExchangeRate(from: String, to: String): Job {
        // Collects rate updates for as long as the flow runs and skips consecutive equal values;
        // postValue allows the update from any thread. An error is logged and ends collection
        // without changing exchangeRate.
        exchangeRateJob = viewModelScope.launch {
            repo.exchangeRate(from, to).distinctUntilChanged()
                .catch {
                    Timber.tag("SB_COMMON").e(it)
                }
                .collect {
                    exchangeRate.postValue(it)
                }
        }
        // The non-null assertion holds because the field was assigned just above.
        return exchangeRateJob!!
    }

    fun walletAddressList(): LiveData<Result<BaseResponse<WalletAddressListData>>> {
        return repo.walletAddressList()
            .map {
                Result.Success(it) as Result<BaseResponse<WalletAddressListData>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun pollNewDeposit(payChId: String): Job {
        pollingJob = viewModelScope.launch {
            // Works like getExchangeRate: consecutive identical responses are dropped, and a
            // failure is logged and ends the polling.
            repo.pollNewDeposit(payChId).distinctUntilChanged()
                .catch {
                    Timber.tag("SB_COMMON").e(it)
                }
                .collect {
                    // send if data is not null
                    if (it.data != null) {
                        checkNewDeposit.postValue(it)
                    }
                }
        }
        return pollingJob!!
    }

    /**
     * Uses the same Loading, Success and Failure wrapping as the other request methods.
     */
    fun refreshCurrency(): LiveData<Result<BaseResponse<RefreshCurrencyData>>> {
        return repo.refreshCurrency()
            .map {
                Result.Success(it) as Result<BaseResponse<RefreshCurrencyData>>
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
