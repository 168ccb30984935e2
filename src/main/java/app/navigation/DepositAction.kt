/*
 * Single action object that calls gotoElneTia with the Deposit tracking event and null.
 */
package app.navigation

import app.analytics2.TrackingEvent
import com.velravio.commons.VelraVioManager

object DepositAction : () -> Unit {

    override fun invoke() {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
    }
}
