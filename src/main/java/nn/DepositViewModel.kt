/*
 * Decides which bank-transfer methods to offer and which one is selected, both as state flows the
 * host observes. On creation it asks the account service for the user's account total off the main
 * thread, then builds and publishes the method list. uiState stays null until then.
 */
package nn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.ZhApiServices
import com.elnetia.android.auth.AccountHelper
import fm.DepositUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xl.DepositChannel
import xl.DepositMethod

/**
 * The bank-transfer host's methods: the one-time account always, the SportyBank account where the
 * backend offers the account one (its `sportyBank/account` total); the selected method moves tab and page.
 */
class DepositViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<DepositUiState?>(null)
    val uiState: StateFlow<DepositUiState?> = _uiState

    private val _selectedMethod = MutableStateFlow<DepositMethod?>(null)
    val selectedMethod: StateFlow<DepositMethod?> = _selectedMethod

    init {
        viewModelScope.launch {
            val total = withContext(Dispatchers.IO) {
                // Any exception, empty body or missing total counts as 0, which leaves only the
                // one-time account.
                runCatching {
                    ZhApiServices.getInstance().getAccountJson(AccountHelper.getInstance().userId.orEmpty())
                        .execute().body()?.data?.get("total")?.asInt
                }.getOrNull() ?: 0
            }
            val methods = listOfNotNull(
                DepositChannel.BankTransfer.OneTimeAccount,
                DepositChannel.BankTransfer.SportyBank.takeIf { total > 0 },
            )
            // A selection made before loading survives if it is still offered. Otherwise the
            // one-time account, always first, is chosen.
            if (_selectedMethod.value !in methods) _selectedMethod.value = methods.first()
            _uiState.value = DepositUiState(methods)
        }
    }

    fun selectMethod(method: DepositMethod) {
        _selectedMethod.value = method
    }
}
