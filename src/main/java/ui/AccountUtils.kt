package ui

import android.app.Activity
import action.ActionSource
import app.util.ActivityNavigator

/** Opens the help desk (the customer service chat) for the page that asks, as its entry. */
class AccountUtils {
    fun openHelp(activity: Activity?, entry: ActionSource) = ActivityNavigator.openSportyDesk(activity, entry)
}
