package app.mapping

import android.net.Uri
import com.dorrimex.android.chat.data.LiveShareBetData
import com.elnetia.plugin.elmelio.event.comment.prematch.data.ShareBetData
import java.io.File

fun ShareBetData.toLiveShareBetData(uri: Uri?, file: File?): LiveShareBetData {
    // Arguments are named, as the constructor's order differs. uri and file pass through
    // unchanged, even when null.
    return LiveShareBetData(
        shareCode = shareCode,
        totalOdds = totalOdds,
        totalBonus = totalBonus,
        winningStatus = winningStatus,
        totalStake = totalStake,
        isAllSettled = isAllSettled,
        imageUrl = imageUrl.orEmpty(),
        uri = uri,
        file = file
    )
}
