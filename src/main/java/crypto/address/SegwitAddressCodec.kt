/*
 * Validates and decodes segwit addresses. The part before the last '1' is the human-readable
 * prefix, and the rest are 5-bit characters. The first of these is the witness version and the
 * last six are the checksum. The polymod over the expanded prefix and the data must equal 1 for
 * version 0 and the Bech32m constant for any other version. The groups in between are repacked
 * into the program's bytes.
 */
package crypto.address

/**
 * Bech32 / Bech32m segwit addresses (bc1..., tb1..., ltc1...). decode throws
 * IllegalArgumentException when the address is not a valid segwit address.
 */
object SegwitAddressCodec {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private const val BECH32_CONST = 1
    private const val BECH32M_CONST = 0x2bc830a3

    /** Returns the witness program; its version is in 0..16. */
    fun decode(address: String): ByteArray {
        require(address.length in 8..90) { "Bad length" }
        require(address == address.lowercase() || address == address.uppercase()) { "Mixed case" }
        val addr = address.lowercase()
        val sep = addr.lastIndexOf('1')
        // Searching for the last '1' lets the prefix itself contain '1'. At least one prefix
        // character is required, and at least six characters must follow the separator.
        require(sep >= 1 && sep + 7 <= addr.length) { "No separator" }
        val hrp = addr.substring(0, sep)
        val data = addr.substring(sep + 1).map { ch ->
            CHARSET.indexOf(ch).also { require(it >= 0) { "Bad character: $ch" } }
        }
        val check = polymod(hrpExpand(hrp) + data)
        val version = data[0]
        require(version in 0..16) { "Bad witness version" }
        require(check == if (version == 0) BECH32_CONST else BECH32M_CONST) { "Bad checksum" }
        // The groups between the version and the six checksum characters are the program. For
        // example, 32 groups make 160 bits, exactly 20 bytes.
        val program = convertBits(data.subList(1, data.size - 6))
        require(program.size in 2..40) { "Bad program length" }
        require(version != 0 || program.size == 20 || program.size == 32) { "Bad v0 program length" }
        return program
    }

    private fun hrpExpand(hrp: String): List<Int> =
        hrp.map { it.code shr 5 } + 0 + hrp.map { it.code and 31 }

    private fun polymod(values: List<Int>): Int {
        val gen = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)
        var chk = 1
        for (v in values) {
            // The top five bits of the 30-bit checksum are kept before the shift, and each set bit
            // XORs in its generator constant.
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor v
            for (i in 0 until 5) if ((top ushr i) and 1 == 1) chk = chk xor gen[i]
        }
        return chk
    }

    /** 5-bit groups to bytes; leftover padding must be under 5 bits and zero. */
    private fun convertBits(data: List<Int>): ByteArray {
        var acc = 0
        var bits = 0
        val out = ArrayList<Byte>()
        for (v in data) {
            acc = (acc shl 5) or v
            bits += 5
            while (bits >= 8) {
                bits -= 8
                out.add(((acc shr bits) and 0xff).toByte())
            }
        }
        // For example, 52 groups give 260 bits: 32 bytes plus 4 leftover bits, which must all be
        // zero.
        require(bits < 5 && ((acc shl (8 - bits)) and 0xff) == 0) { "Bad padding" }
        return out.toByteArray()
    }
}
