package jalvedor

import bettype.BetType

/** The bet slip's current bet type. */
object BetSettings {
    @JvmStatic
    var betType: BetType = BetType.REAL
}
