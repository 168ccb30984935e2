package bankitem

/** A row of the bank switcher: one of the listed banks (by bank code) or a bank account saved on the account (by its id). */
sealed interface BankItem {
    val id: String

    data class Default(override val id: String) : BankItem
    data class Custom(override val id: String) : BankItem
}
