package com.velravio.lorritec.views

import com.velravio.commons.VelraVioManager

import app.analytics2.TrackingEvent

/**
 * Opens the deposit flow through VelraVioManager using the Deposit tracking event.
 */
object GotoDepositAction : () -> Unit {
    override fun invoke() {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
    }
}
