package crypto.address

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Base58Check addresses (Bitcoin and Litecoin legacy forms): 25 bytes whose last four are the
 * double SHA-256 checksum of the rest and whose first byte is one of the given version bytes.
 */
object AddressValidator {
    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    /**
     * True when the checksum holds and the version byte is in mainVersions or testVersions; a
     * character outside the Base58 alphabet throws IllegalArgumentException.
     */
    fun isValid(address: String, mainVersions: ByteArray, testVersions: ByteArray): Boolean {
        val bytes = decode(address)
        if (bytes.size != 25) return false
        val sha = MessageDigest.getInstance("SHA-256")
        val check = sha.digest(sha.digest(bytes.copyOfRange(0, 21)))
        if (!check.copyOfRange(0, 4).contentEquals(bytes.copyOfRange(21, 25))) return false
        return bytes[0] in mainVersions || bytes[0] in testVersions
    }

    private fun decode(input: String): ByteArray {
        var value = BigInteger.ZERO
        for (ch in input) {
            val digit = ALPHABET.indexOf(ch)
            require(digit >= 0) { "Not a Base58 character: $ch" }
            value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit.toLong()))
        }
        val body = value.toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }
        val leadingZeros = input.takeWhile { it == '1' }.length
        return if (value == BigInteger.ZERO) ByteArray(leadingZeros) else ByteArray(leadingZeros) + body
    }
}
