package bingo

import app.api2.BingoWinApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.yyg.data.BroadcastWinData
import io.reactivex.Single

/** The BingoWin data the view models read. */
class YygRepository(private val api: BingoWinApi) {
    /** The winners' marquee groups (one answer of the request). */
    fun fetchBroadcastWins(): Single<BaseResponse<List<BroadcastWinData>>> = api.getBroadcastWins().firstOrError()
}
