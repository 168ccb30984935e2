package account.prefix

/** What the international log-in field holds: not yet known, an e-mail address or a phone number. */
enum class LoginType {
    UNKNOWN,
    EMAIL,
    PHONE,
}
