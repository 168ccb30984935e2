package tm

import kotlinx.coroutines.flow.StateFlow

/** What a trading page's presenter offers its base page: the page's load state, its notes and the amount typed. */
interface PaymentConfig {
    enum class PageState { INIT, FAILED, READY, LOADING }

    val pageState: StateFlow<PageState>

    val descriptions: StateFlow<List<String>>

    /** Loads (again) the method's config: limits, notes. */
    fun refresh()

    fun onAmountInput(text: String)
}
