/*
 * Checks whether a string is a usable Bitcoin address by choosing a decoder from its prefix.
 * Prefixed strings must decode with SegwitAddressCodec. All others go to AddressValidator.isValid
 * with the VERSION and CHECKSUM byte arrays. An exception on either path yields false.
 */
package app.validation.address

import app.crypto.address.AddressValidator as CryptoAddressValidator
import crypto.address.AddressValidator
import crypto.address.SegwitAddressCodec

class BitcoinAddressValidator : CryptoAddressValidator {
    companion object {
        val VERSION = byteArrayOf(0x00, 0x05)
        val CHECKSUM = byteArrayOf(0x6F, 0xC4.toByte())
    }

    // Bech32 (segwit) addresses for mainnet and testnet
    private fun hasKnownPrefix(address: String): Boolean {
        return address.startsWith("bc1") || address.startsWith("tb")
    }

    override fun isValid(address: String): Boolean {
        return if (hasKnownPrefix(address)) {
            try {
                // The decoded value is discarded; only whether decoding throws decides the result.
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
