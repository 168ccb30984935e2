@file:JvmName("BetStatusKt")

package app.mapping

import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.BetSelection
import com.elnetia.plugin.elmelio.data.SubBet
import app.gift.bizname.ActiveState
import app.gift.bizname.BetStatus

/**
 * Determine whether a bet is no longer available.
 *
 * @param checkCashOut when set, a bet that is not a huge combo and has a missing, blank or zero
 *                     max cash-out amount is unavailable
 * @param bySortNum    when this or [bySubBetId] is set, selections are grouped by sub-bet sort number
 *                     (by shared sub-bet indices for huge combos); otherwise they are grouped by subBetId
 * @param bySubBetId   see [bySortNum]
 */
fun Bet.isBetUnavailable(
    checkCashOut: Boolean,
    bySortNum: Boolean,
    bySubBetId: Boolean,
): Boolean {
    // Huge combos skip this check. A non-numeric amount makes toFloat throw, and a value like
    // "0.00" counts as zero.
    if (checkCashOut && !isHugeCombo && (maxCashOutAmount.isNullOrBlank() || maxCashOutAmount.toFloat() == 0f)) return true

    return when {
        // A single combination is judged as one group holding every selection.
        combinationNum == 1 -> resolveAvailability(selections) != SelectionState.AVAILABLE
        bySubBetId || bySortNum -> {
            if (isHugeCombo) combinationAvailability(selections)
            else sortNumAvailability(subBets, selections)
        }
        else -> subBetAvailability(selections)
    }
}

// State of one group of selections: disabled if an ongoing selection can no longer be played,
// ended if one is lost or none is ongoing.
private fun resolveAvailability(list: List<BetSelection>): SelectionState {
    var count = 0
    list.forEach {
        // An unplayable event, market or outcome only matters while that selection is still
        // ongoing. The first selection in list order that matches a rule decides the result.
        if (it.eventStatus > 1 || it.marketStatus != 0 || it.isOutcomeActive != ActiveState.ACTIVE.code) {
            if (it.status == BetStatus.ONGOING.code) return SelectionState.EVENT_DISABLED
        }
        if (it.status == BetStatus.LOST.code) {
            return SelectionState.SELECTION_END
        }
        if (it.status != BetStatus.ONGOING.code) count++
    }
    // An empty list also counts as ended, because zero equals its size.
    return if (count == list.size) SelectionState.SELECTION_END else SelectionState.AVAILABLE
}

private fun combinationAvailability(list: List<BetSelection>): Boolean {
    // Keeps only the indices shared by every selection, for example ["1","2"] and ["2","3"] give
    // ["2"]. Each index then gets its own group. reduce throws on an empty list, so selections
    // must not be empty.
    return list.map { it.subBetIdIndex }.reduce { acc, subBetIdIndex -> acc.intersect(subBetIdIndex).toList() }
        .map { subBetId -> list.filter { it.subBetIdIndex.contains(subBetId) } }
        .map(::resolveAvailability)
        .allSelectionsEnded()
}

private fun subBetAvailability(list: List<BetSelection>): Boolean {
    return list.groupBy { it.subBetId }
        .values
        .map(::resolveAvailability)
        .allSelectionsEnded()
}

private fun sortNumAvailability(subBets: List<SubBet>?, selections: List<BetSelection>): Boolean {
    // Null subBets means unavailable. A sub-bet that matches no selection gives an empty group,
    // which counts as ended.
    return subBets?.map { subBet -> selections.filter { it.subBetIdIndex.contains(subBet.sortNum.toString()) } }
        ?.map(::resolveAvailability)
        ?.allSelectionsEnded() ?: true
}

// True when any group is disabled or every group has ended.
private fun List<SelectionState>.allSelectionsEnded(): Boolean {
    // One disabled group is enough, whatever its position. An empty list of groups also returns
    // true through all().
    if (any { it == SelectionState.EVENT_DISABLED }) return true
    return all { it == SelectionState.SELECTION_END }
}
