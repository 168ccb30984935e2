/*
 * A function-typed click handler that ignores the clicked view and calls the dialog fragment's
 * clickListener.
 */
package velravio.confirm

import android.view.View
import com.velravio.commons.components.SGConfirmDialogFragment

class ConfirmButtonListener(private val fragment: SGConfirmDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clickListener.invoke()
    }
}
