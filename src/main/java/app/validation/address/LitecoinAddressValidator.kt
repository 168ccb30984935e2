/*
 * Checks whether a string is a usable Litecoin address by choosing a decoder from its prefix.
 * Strings starting with ltc or tltc must decode with SegwitAddressCodec. Others go to
 * AddressValidator.isValid with this class's three-entry VERSION and CHECKSUM arrays. An exception
 * on either path yields false.
 */
package app.validation.address

import app.crypto.address.AddressValidator as CryptoAddressValidator
import crypto.address.AddressValidator
import crypto.address.SegwitAddressCodec

class LitecoinAddressValidator : CryptoAddressValidator {
    companion object {
        private val VERSION = byteArrayOf(0x30, 0x05, 0x32)
        private val CHECKSUM = byteArrayOf(0x6F, 0xC4.toByte(), 0x3A)
    }

    // Bech32 (segwit) addresses for mainnet and testnet
    private fun hasLitecoinPrefix(address: String): Boolean {
        return address.startsWith("ltc") || address.startsWith("tltc")
    }

    override fun isValid(address: String): Boolean {
        return if (hasLitecoinPrefix(address)) {
            try {
                // The result is dropped; the address counts as valid exactly when decoding does
                // not throw.
                SegwitAddressCodec.decode(address)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            try {
                AddressValidator.isValid(address, VERSION, CHECKSUM)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
