package app.crypto.address

/**
 * Format check of one currency's wallet addresses; the address given is never empty.
 */
interface AddressValidator {
    fun isValid(address: String): Boolean
}
