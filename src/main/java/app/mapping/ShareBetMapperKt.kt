package app.mapping

import android.net.Uri
import com.dorrimex.android.chat.data.LiveShareBetData
import com.elnetia.plugin.elmelio.event.comment.prematch.data.ShareBetData
import java.io.File

fun ShareBetData.toLiveShareBetData(uri: Uri?, file: File?): LiveShareBetData {
    // Arguments are positional and must follow the constructor's order. uri and file pass through
    // unchanged, even when null.
    return LiveShareBetData(
        shareCode,
        totalOdds,
        totalBonus,
        winningStatus,
        totalStake,
        isAllSettled,
        imageUrl,
        uri,
        file
    )
}
