package app.validation.address

import app.crypto.address.AddressValidator as CryptoAddressValidator
import crypto.address.AddressValidator

/**
 * Bitcoin Cash takes CashAddr addresses ("bitcoincash:q...", the prefix optional) and the legacy
 * Base58 forms it shares with Bitcoin.
 */
class BitcoinCashAddressValidator : CryptoAddressValidator {
    companion object {
        private const val PREFIX = "bitcoincash"
        private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
        private val VERSION = byteArrayOf(0x00, 0x05)
        private val CHECKSUM = byteArrayOf(0x6F, 0xC4.toByte())
    }

    override fun isValid(address: String): Boolean {
        val lower = address.lowercase()
        val payload = lower.removePrefix("$PREFIX:")
        if (payload.startsWith("q") || payload.startsWith("p")) {
            // Mixed case is not allowed in a CashAddr address.
            if (address != lower && address != address.uppercase()) return false
            return isValidCashAddr(payload)
        }
        return try {
            AddressValidator.isValid(address, VERSION, CHECKSUM)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // The BCH polymod over the expanded prefix and the payload (with its 8-character checksum)
    // is 0 for a valid address.
    private fun isValidCashAddr(payload: String): Boolean {
        if (payload.length != 42) return false
        val values = ArrayList<Int>()
        PREFIX.forEach { values.add(it.code and 0x1f) }
        values.add(0)
        for (c in payload) {
            val v = CHARSET.indexOf(c)
            if (v < 0) return false
            values.add(v)
        }
        return polymod(values) == 0L
    }

    private fun polymod(values: List<Int>): Long {
        var c = 1L
        for (d in values) {
            val c0 = (c ushr 35).toInt()
            c = ((c and 0x07ffffffffL) shl 5) xor d.toLong()
            if (c0 and 0x01 != 0) c = c xor 0x98f2bc8e61L
            if (c0 and 0x02 != 0) c = c xor 0x79b76d99e2L
            if (c0 and 0x04 != 0) c = c xor 0xf33e5fb3c4L
            if (c0 and 0x08 != 0) c = c xor 0xae2eabe2a8L
            if (c0 and 0x10 != 0) c = c xor 0x1e4f43e470L
        }
        return c xor 1L
    }
}
