package payment2

/** The signed-in account as the pay screens need it: its phone number (the account's name) and user id. */
data class AccountInfo2(val phone: String, val accountId: String? = null)
