/*
 * Wraps the gift repository's ads request: each emission goes through unwrapData and the whole
 * flow through asResult, giving callers a Flow of Result<AdsData>.
 */
package app.domain.usecase

import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.plugin.elmelio.data.AdsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import promotion.GiftRepository

class GiftDetailUseCase(
    private val repo: GiftRepository
) {
    fun getAdsList(
        jsonStr: String
    ): Flow<Result<AdsData>> {
        return repo.getAdsList(
            jsonStr
        ).map { it.unwrapData() }.asResult()
    }
}
