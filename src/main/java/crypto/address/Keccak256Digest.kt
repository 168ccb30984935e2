/*
 * Computes Keccak-256 hashes with a sponge of 25 64-bit lanes and a 136-byte rate. update buffers
 * input bytes and absorbs each full block into the state at once. digest pads the final partial
 * block, absorbs it and reads the first 32 bytes of the state in little-endian order. It then
 * zeroes the state, so the instance is ready for the next hash.
 */
package crypto.address

/**
 * Keccak-256 (the original Keccak padding 0x01, as Ethereum uses, not SHA3-256). Feed bytes with
 * update, then digest returns the 32-byte hash and resets the digest.
 */
class Keccak256Digest {
    private val state = LongArray(25)
    private val block = ByteArray(RATE)
    private var blockLen = 0

    fun update(input: ByteArray, offset: Int, length: Int) {
        for (i in offset until offset + length) {
            block[blockLen++] = input[i]
            if (blockLen == RATE) absorb()
        }
    }

    fun digest(): ByteArray {
        // blockLen is always below 136 here, because update absorbs a block as soon as it fills.
        // The rest of the block is zeroed, 0x01 goes right after the data, and 0x80 goes into the
        // last byte. With 135 bytes buffered, both land in the same byte, which becomes 0x81.
        block.fill(0, blockLen, RATE)
        block[blockLen] = (block[blockLen].toInt() xor 0x01).toByte()
        block[RATE - 1] = (block[RATE - 1].toInt() xor 0x80).toByte()
        absorb()
        val out = ByteArray(32)
        for (i in out.indices) out[i] = (state[i / 8] ushr (8 * (i % 8))).toByte()
        state.fill(0)
        return out
    }

    private fun absorb() {
        for (i in 0 until RATE / 8) {
            var lane = 0L
            // Lane i is built from block bytes 8i to 8i+7, with the first byte as the lowest
            // (little-endian).
            for (b in 0 until 8) lane = lane or ((block[i * 8 + b].toLong() and 0xFF) shl (8 * b))
            state[i] = state[i] xor lane
        }
        blockLen = 0
        permute()
    }

    private fun permute() {
        val c = LongArray(5)
        val b = LongArray(25)
        for (round in 0 until 24) {
            // Theta step: c holds each column's parity. Every lane in column x is then XORed with
            // the parity of column x-1 and the parity of column x+1 rotated by one.
            for (x in 0 until 5) c[x] = state[x] xor state[x + 5] xor state[x + 10] xor state[x + 15] xor state[x + 20]
            for (x in 0 until 5) {
                val d = c[(x + 4) % 5] xor java.lang.Long.rotateLeft(c[(x + 1) % 5], 1)
                for (y in 0 until 25 step 5) state[y + x] = state[y + x] xor d
            }
            for (x in 0 until 5) for (y in 0 until 5) {
                // Rho and pi steps: each lane is rotated by its own offset and moved from position
                // (x, y) to (y, 2x+3y mod 5).
                b[y + 5 * ((2 * x + 3 * y) % 5)] = java.lang.Long.rotateLeft(state[x + 5 * y], ROTATIONS[x + 5 * y])
            }
            for (x in 0 until 5) for (y in 0 until 25 step 5) {
                // Chi step: each lane is XORed with the complement of the next lane in its row,
                // ANDed with the lane after that.
                state[y + x] = b[y + x] xor (b[y + (x + 1) % 5].inv() and b[y + (x + 2) % 5])
            }
            // Iota step: the round's constant is XORed into lane 0 only.
            state[0] = state[0] xor ROUND_CONSTANTS[round]
        }
    }

    private companion object {
        const val RATE = 136
        val ROTATIONS = intArrayOf(
            0, 1, 62, 28, 27, 36, 44, 6, 55, 20, 3, 10, 43, 25, 39,
            41, 45, 15, 21, 8, 18, 2, 61, 56, 14
        )
        val ROUND_CONSTANTS = longArrayOf(
            0x0000000000000001uL.toLong(), 0x0000000000008082uL.toLong(), 0x800000000000808AuL.toLong(), 0x8000000080008000uL.toLong(),
            0x000000000000808BuL.toLong(), 0x0000000080000001uL.toLong(), 0x8000000080008081uL.toLong(), 0x8000000000008009uL.toLong(),
            0x000000000000008AuL.toLong(), 0x0000000000000088uL.toLong(), 0x0000000080008009uL.toLong(), 0x000000008000000AuL.toLong(),
            0x000000008000808BuL.toLong(), 0x800000000000008BuL.toLong(), 0x8000000000008089uL.toLong(), 0x8000000000008003uL.toLong(),
            0x8000000000008002uL.toLong(), 0x8000000000000080uL.toLong(), 0x000000000000800AuL.toLong(), 0x800000008000000AuL.toLong(),
            0x8000000080008081uL.toLong(), 0x8000000000008080uL.toLong(), 0x0000000080000001uL.toLong(), 0x8000000080008008uL.toLong()
        )
    }
}
