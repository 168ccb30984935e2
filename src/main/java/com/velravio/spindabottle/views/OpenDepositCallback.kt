package com.velravio.spindabottle.views

import com.velravio.commons.VelraVioManager
import app.analytics2.TrackingEvent

object OpenDepositCallback : () -> Unit {
    override fun invoke() {
        // Calls gotoElneTia with the Deposit tracking event and a null second argument.
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit,null)
    }
}
