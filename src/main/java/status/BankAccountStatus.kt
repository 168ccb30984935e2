package status

/** The states of a SportyBank account as the backend reports them (its `status` code). */
enum class BankAccountStatus(val code: Int) {
    /** Opened, its account number still being issued by the bank. */
    WAITING(1),
    ACTIVE(2),
    /** Offered but not opened yet: the page asks for the BVN. */
    INACTIVE(3),
}
