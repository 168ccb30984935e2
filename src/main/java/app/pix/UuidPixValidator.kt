/*
 * Treats a Pix key as valid when it is exactly 36 characters long, whatever those characters are.
 */
package app.pix

class UuidPixValidator : Validator {
    override fun isValid(pixValue: String): Boolean {
        return pixValue.length == 36
    }

    companion object
}
