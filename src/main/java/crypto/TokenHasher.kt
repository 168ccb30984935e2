package crypto

/**
 * The same credential hash as HashUtil, under the name the Jeton withdrawal uses.
 */
object TokenHasher {
    @JvmStatic
    fun hash(value: String): String = HashUtil.hash(value)
}
