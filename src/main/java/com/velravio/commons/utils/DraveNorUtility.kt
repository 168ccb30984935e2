package com.velravio.commons.utils

import android.os.Bundle
import app.analytics2.TrackingEvent
import com.velravio.commons.VelraVioManager
import com.velravio.lobby.utils.AmountFormat
import java.text.SimpleDateFormat
import java.util.Date

/** How the bet histories show a bet's time and amounts, and the way to its transaction. */
object DraveNorUtility {
    fun draveNorTime(time: String): String = DateUtility.getDate(time) + " " + DateUtility.getTime(time)

    fun draveNorTime(time: Long?): String =
        time?.let { SimpleDateFormat("dd/MM/yy HH:mm", VelraVioManager.locale).format(Date(it)) } ?: ""

    fun draveNorAmount(amount: Double?): String = AmountFormat.formatBalance(amount ?: 0.0, 12)

    /** Opens the host app's transactions page at the bet's ticket. */
    fun goToTransaction(ticketId: String?) {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Transaction, Bundle().apply { putString("ticketId", ticketId) })
    }
}
