/*
 * Accepts a Pix key only if Android's email pattern matches the whole string.
 */
package app.pix

import android.util.Patterns

class EmailPixValidator : Validator {
    override fun isValid(pixValue: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(pixValue).matches()
    }
}
