package torsavik.repository

import app.torsavik.TorsaVikApi
import com.elnetia.android.torsavik.api.data.Overall
import com.elnetia.android.torsavik.api.data.TicketConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The Instant Virtuals settings of the game server: its overall config and its ticket config. */
interface TorsaVikRepo {
    fun overAllConfig(): Flow<Overall>

    fun ticketConfig(): Flow<TicketConfig>
}

/** Each flow asks the game server once when collected. */
class TorsaVikRepoImpl(private val service: TorsaVikApi) : TorsaVikRepo {
    override fun overAllConfig(): Flow<Overall> = flow { emit(service.getOverallConfig()) }

    override fun ticketConfig(): Flow<TicketConfig> = flow { emit(service.getTicketConfig()) }
}
