package np

/** How a withdraw page takes its bank account: typed with its bank, or switched to a saved one. */
enum class PaymentMode { BANK, SWITCH }
