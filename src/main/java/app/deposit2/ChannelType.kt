package app.deposit2

/**
 * Payment channel ids (payChId) as the server sends them.
 */
enum class ChannelType(val code: Int) {
    NONE(0),
    PAYSTACK_BANK(21),
    PAYSTACK_CARD(22),
    PAYSTACK_DEDICATED_NUBAN(24),
    PAYSTACK_TRANSFER(25),
    SAVED_ASSET(100),
    ASTRO_PAY_E_WALLET(201),
    JETON_E_WALLET(211),
    PIX(241),
    CRYPTO_PAY(100000);

    // Callers name the same channel id in these other forms too.
    val id: Int get() = code
    val value: Int get() = code
    val channelId: Int get() = code
}
