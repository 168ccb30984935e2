package payment2

/** The signed-in account as the pay screens need it: its phone number (the account's name). */
data class AccountInfo2(val phone: String)
