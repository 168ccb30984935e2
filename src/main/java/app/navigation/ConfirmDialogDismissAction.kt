/*
 * Dismisses the confirm dialog only when the flContent fragment is not an SGConfirmDialogFragment,
 * which includes the case where flContent holds no fragment.
 */
package app.navigation

import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.views.NavigationActivity

class ConfirmDialogDismissAction(
    private val activity: NavigationActivity
) : () -> Unit {
    override fun invoke() {
        val frag = activity.supportFragmentManager.findFragmentById(com.velravio.sglibrary.R.id.flContent)
        if (frag !is SGConfirmDialogFragment) activity.dismissConfirmDialog()
    }
}
