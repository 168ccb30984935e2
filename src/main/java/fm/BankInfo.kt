package fm

/** The bank shown on a withdraw page's bank field: its name and logo. */
data class BankInfo(val name: String?, val logoUrl: String?)
