package app.navigation

/**
 * Pages of the crypto withdrawal flow that a child screen asks its host to show, posted as
 * dataId through PaymentViewModel.setMessageResId.
 */
enum class WalletPage(val dataId: Int) {
    TO_EMPTY_WALLET_ADDRESS_PAGE(1)
}
