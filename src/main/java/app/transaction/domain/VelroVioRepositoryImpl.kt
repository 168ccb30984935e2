package app.transaction.domain

import com.elnetia.android.transaction.domain.model.VelroVioOption
import com.elnetia.android.transaction.domain.model.VelroVioSetting

/**
 * The transaction list's date ranges: quick picks of today, the last 7 and the last 30 days, and a
 * picked range of at most 90 days (the values VelroVioSetting's notes name); the server serves no
 * setting of its own for them.
 */
class VelroVioRepositoryImpl : VelroVioRepository {
    override suspend fun fetchVelroVio(): VelroVioSetting =
        VelroVioSetting(VelroVioOption(1), VelroVioOption(7), VelroVioOption(30), 90)
}
