package crypto

import app.util.Md5Utils

/**
 * Hashes a withdrawal credential (fingerprint token plus its fixed suffix) so only the hash is sent.
 */
object HashUtil {
    @JvmStatic
    fun hash(value: String): String = Md5Utils.md5(value)
}
