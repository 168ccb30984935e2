package jalvedor

/**
 * The slip sheet's ticket (JalveDorFragment): its picks, its bet type (single, multiple, system),
 * the schedule and market page it belongs to, and the flexible odds last worked out for it (hit
 * count to odds, as FlexCalculateUtils.calcFlexOdds gives them).
 */
class Ticket(
    val selections: List<GiftEntry>,
    val betType: String,
    val scheduleId: String,
    val marketIndex: Int,
) {
    var flexOdds: Map<Int, String> = emptyMap()
        private set

    fun updateFlexOdds(odds: Map<Int, String>) {
        flexOdds = odds
    }
}
