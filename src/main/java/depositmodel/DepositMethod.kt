package depositmodel

/** The deposit methods the "others" page lists, each with its own way to pay. */
enum class DepositMethod {
    OPAY,
    PALM_PAY,
    KUDA,
    GT,
    ZENITH,
    ACCESS,
    MONIEPOINT,
    FAIRMONEY,
    CORAL_PAY,
    QUICKTELLER,
}
