package viewmodel

import app.country.CountryManager
import com.elnetia.android.auth.AccountHelper
import depositmodel.DepositMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The "others" deposit page: the methods Nigeria's wallet takes besides cards and transfers; the account's
 * number is the reference the bank codes and Quickteller ask for.
 */
class OthersDepositViewModel : DepositHostViewModel() {

    private val methods = MutableStateFlow<List<DepositMethod>>(emptyList())
    val depositMethods: StateFlow<List<DepositMethod>> = methods

    val paymentParams: String
        get() = AccountHelper.getInstance().account?.name.orEmpty()

    override fun refresh() {
        methods.value = if (CountryManager.getCountryCode() == "ng") DepositMethod.values().toList() else emptyList()
        super.refresh()
    }
}
