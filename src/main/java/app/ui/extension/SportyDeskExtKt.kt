/*
 * Opens SportyDesk through ActivityNavigator with the fragment's nullable context.
 */
package app.ui.extension

import androidx.fragment.app.Fragment
import action.ActionSource
import app.util.ActivityNavigator

fun Fragment.openSportyDesk(sportyDeskEntry: ActionSource) {
    ActivityNavigator.openSportyDesk(context, sportyDeskEntry)
}
