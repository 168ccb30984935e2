package bank

/** The bank a deposit is paid from, as its picker row shows it: name and icon (either may be unknown). */
data class BankDisplay(val name: String?, val iconUrl: String?)
