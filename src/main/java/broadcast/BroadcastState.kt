package broadcast

import com.elnetia.plugin.yyg.data.BroadcastWinInfo

/** What the BingoWin winners' marquee shows: type 1 the lines of infos, 2 cleared, 3 hidden. */
class BroadcastState @JvmOverloads constructor(
    @JvmField val type: Int,
    @JvmField val infos: List<BroadcastWinInfo>? = null
)
