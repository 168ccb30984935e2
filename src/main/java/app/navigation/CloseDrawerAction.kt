/*
 * Plays the popup-close sound, then closes the drawer at the end edge; the drawer is left alone
 * when the binding is null.
 */
package app.navigation

import android.view.Gravity
import com.velravio.commons.views.NavigationActivity

class CloseDrawerAction(
    private val activity: NavigationActivity
) : () -> Unit {

    override fun invoke() {
        activity.soundViewModel.play(activity.getString(com.velravio.sglibrary.R.string.popup_close))
        activity.binding?.drawerLayout?.closeDrawer(Gravity.END)
    }
}
