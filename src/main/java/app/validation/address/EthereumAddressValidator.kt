/*
 * Validates Ethereum hex addresses by format and by the mixed-case checksum. The expected casing
 * is rebuilt from a Keccak-256 hash of the lowercase hex digits and compared with the input.
 */
package app.validation.address

import app.crypto.address.AddressValidator as CryptoAddressValidator
import app.util.Md5Utils
import crypto.address.Keccak256Digest

class EthereumAddressValidator : CryptoAddressValidator {
    /**
     * Requires a lowercase 0x prefix and exactly 40 hex digits, 42 characters in all.
     */
    private val hexPattern = "^0x[0-9a-fA-F]{40}$".toRegex()

    private fun keccak256(bytes: ByteArray): ByteArray {
        val keccak = Keccak256Digest()
        keccak.update(bytes, 0, bytes.size)
        return keccak.digest()
    }

    private fun keccakHex(input: String): String {
        return Md5Utils.toHex(keccak256(input.toByteArray()))
    }

    override fun isValid(address: String): Boolean {
        if (!hexPattern.matches(address)) return false

        val hexAddr = address.substring(2)
        // All-lower and all-upper addresses carry no checksum and are accepted as they are.
        if (hexAddr == hexAddr.lowercase() || hexAddr == hexAddr.uppercase()) return true
        // The hash covers the lowercase text of the digits, not the bytes they encode; only its
        // first 40 hex digits are read.
        val hashHex = keccakHex(hexAddr.lowercase())

        // Mixed-case checksum: a letter is upper-case when the matching hash digit is above 7
        val sb = StringBuilder()
        for (i in hexAddr.lowercase().indices) {
            val ch = hexAddr.lowercase()[i]
            // Example: letter 'b' with hash digit 'e' (14) must appear as 'B', and with '4' as
            // 'b'; digits 0-9 look the same either way.
            val hashVal = hashHex[i].digitToInt(16)
            if (hashVal > 7) {
                sb.append(ch.uppercaseChar())
            } else {
                sb.append(ch.lowercaseChar())
            }
        }

        return sb.toString() == hexAddr
    }
}
