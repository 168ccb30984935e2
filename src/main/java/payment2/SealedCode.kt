/*
 * Wraps integer codes in a sealed hierarchy: 0, 11, 12 and 13 map to singletons, and fromCode
 * builds a new CodeOther for any other value, such as 7.
 */
package payment2

/**
 * 使用单继承的sealed类来管理code
 *
 */
sealed class SealedCode(private val code: Int) {

    object Code11 : SealedCode(11)

    object Code13 : SealedCode(13)

    object Code12 : SealedCode(12)

    object CodeZero : SealedCode(0)

    class CodeOther(code: Int) : SealedCode(code)

    companion object {
        fun fromCode(code: Int): SealedCode {
            return when (code) {
                0 -> CodeZero
                12 -> Code12
                11 -> Code11
                13 -> Code13
                else -> CodeOther(code)
            }
        }
    }
}
