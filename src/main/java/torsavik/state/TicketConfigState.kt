package torsavik.state

import com.elnetia.android.torsavik.api.data.TicketConfig

/** Either no ticket config is present, or one carries it. */
sealed class TicketConfigState {

    object TicketConfigNotExist : TicketConfigState()

    data class TicketConfigExist(val data: TicketConfig) : TicketConfigState()
}
