/*
 * Contract for showing an error message; the action defaults to nothing.
 */
package app.dialog2

import android.content.Context

interface DialogShower {
    fun showDialog(ctx: Context, errMsg: String, action: () -> Unit = {})
}
