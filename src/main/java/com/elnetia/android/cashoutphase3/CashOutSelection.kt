/*
 * Turns bet selections into the short per-event text shown for a cash-out. For up to three events
 * it builds a pair of styled strings, keyed by selection id: the teams or tournament name first,
 * and the live time and score second. sortSelections decides which events come first, and
 * buildMatchShorthand builds the map once. updateShorthandScores later rewrites only the score
 * half of each existing entry from fresh selections. Colours and dp sizes are resolved through the
 * App instance, and any part that cannot be shown becomes an empty string.
 */
package com.elnetia.android.cashoutphase3

import androidx.core.content.ContextCompat
import app.ui.util.ViewUtils
import app.elmelio.rules.SportConfig
import app.elmelio.rules.SportRegistry
import app.gift.bizname.BetStatus
import app.specifier.EventStatusHelper
import app.util3.SpanBuilder
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.BetSelection

/**
 * Selections sharing an eventId count once, so two picks on the same match give 1.
 */
fun countDistinctEvents(selections: List<BetSelection>): Int {
    return selections.distinctBy { it.eventId }.size
}

/**
 * Both home and away must be non-blank, otherwise the result is empty; the names are drawn at 14
 * dp and the joining " vs " at 12 dp, all in the primary text colour.
 */
fun buildTeamNames(selection: BetSelection): CharSequence {
    if (!selection.home.isNullOrBlank() && !selection.away.isNullOrBlank()) {
        val app = App.getInstance()
        val color = ContextCompat.getColor(app, R.color.text_type1_primary)
        val formatSize = ViewUtils.dpToPx(app, 14)
        val vsSize = ViewUtils.dpToPx(app, 12)
        return SpanBuilder()
            .appendColoredSized(selection.home, color, formatSize)
            .appendColoredSized(" vs ", color, vsSize)
            .appendColoredSized(selection.away, color, formatSize)
    }
    return ""
}

fun buildLiveScore(selection: BetSelection, sport: SportConfig, isPre: Boolean): CharSequence {
    // Only eventStatus 1 or 2, the values sortSelections groups as in-play, get a score line;
    // every other status returns empty.
    if (selection.eventStatus != 1 && selection.eventStatus != 2) {
        return ""
    }

    val title = sport.formatTitle(
        selection.playedSeconds,
        selection.period,
        selection.remainingTimeInPeriod,
        selection.matchStatus
    )
    val scores = sport.buildLabels(
        selection.setScore,
        selection.gameScore,
        selection.pointScore
    )
    // Labels are paired and joined, so ["2","1","30","15"] becomes "2:1" and "30:15"; an odd last
    // label stays on its own.
    val livescoreSlices = scores.chunked(2).map { it.joinToString(":") }

    // A blank title suppresses the whole line even when scores exist.
    val isDisplayLiveScore = !title.isNullOrBlank()
    return if (isDisplayLiveScore) {
        val app = App.getInstance()
        val color = ContextCompat.getColor(app, R.color.brand_secondary)
        val whiteColor = ContextCompat.getColor(app, R.color.sporty_gray_dark)
        SpanBuilder().apply {
            appendColored(title, color)
            appendColored(" | ", color)

            // With no labels the placeholder "- : -" is shown; otherwise only the first slice uses
            // the bold variant with isPre passed through, and later slices use the second colour.
            if (livescoreSlices.isEmpty()) {
                appendColored("- : -", color)
            } else {
                livescoreSlices.forEachIndexed { i, slice ->
                    if (i == 0) {
                        appendColoredBold("$slice ", color, isPre)
                    } else {
                        appendColored("$slice ", whiteColor)
                    }
                }
            }
        }
    } else {
        ""
    }
}

fun buildTournamentName(selection: BetSelection): CharSequence {
    return if (!selection.tournamentName.isNullOrBlank()) {
        val color = ContextCompat.getColor(App.getInstance(), R.color.text_type1_primary)
        SpanBuilder().appendColored(selection.tournamentName, color)
    } else {
        ""
    }
}

fun buildMatchShorthand(selections: List<BetSelection>): MutableMap<String, Pair<CharSequence, CharSequence>> {
    val result = mutableMapOf<String, Pair<CharSequence, CharSequence>>()
    // distinctBy keeps the first selection of each event in input order, before sorting.
    val distinctList =
        selections.distinctBy { it.eventId }
    val selectionList = sortSelections(distinctList)

    for ((index, selection) in selectionList.withIndex()) {
        // At most three events are summarised
        if (index == 3) break
        // Outright events show only the tournament name, with an empty score half.
        if (EventStatusHelper.isOutright(selection.eventId)) {
            result[selection.id] = Pair(buildTournamentName(selection), "")
            continue
        }
        // An unknown sportId skips the event, but it has already used one of the three index
        // slots.
        val sport = SportRegistry.getInstance().getSport(selection.sportId) ?: continue
        val eventInfo = Pair(
            buildTeamNames(selection),
            buildLiveScore(selection, sport, false)
        )
        result[selection.id] = eventInfo
    }
    return result
}

/**
 * Result order: in-play (eventStatus 1 or 2) selections whose status equals ONGOING, by startTime
 * then ogOrderNum; then other in-play ones by status, startTime, ogOrderNum; then eventStatus
 * above 2 except 7, by status and startTime; then pre-match (0 or 7) non-ONGOING, by status,
 * startTime, ogOrderNum; then pre-match ONGOING. Negative eventStatus values fall in no group and
 * are dropped.
 */
fun sortSelections(selectionList: List<BetSelection>): List<BetSelection> {
    val inPlayList = selectionList.filter {
        it.eventStatus == 1 || it.eventStatus == 2
    }
    val inPlayActiveList = inPlayList.filter { it.status != BetStatus.ONGOING.code }
    val inPlayOngoingList = inPlayList.filter { it.status == BetStatus.ONGOING.code }
    val inPlayActiveSorted =
        inPlayActiveList.sortedWith(compareBy({ it.status }, { it.startTime }, { it.ogOrderNum }))
    val inPlayOngoingSorted =
        inPlayOngoingList.sortedWith(compareBy({ it.startTime }, { it.ogOrderNum }))

    val bottomList = selectionList.filter { it.eventStatus > 2 && it.eventStatus != 7 }
    val bottomListSorted = bottomList.sortedWith(compareBy({ it.status }, { it.startTime }))

    val preMatchList = selectionList.filter { it.eventStatus == 0 || it.eventStatus == 7 }

    val preMatchOngoingList = preMatchList.filter { it.status != BetStatus.ONGOING.code }
    val preMatchActiveList = preMatchList.filter { it.status == BetStatus.ONGOING.code }

    val preMatchOngoingSorted =
        preMatchOngoingList.sortedWith(compareBy({ it.status }, { it.startTime }, { it.ogOrderNum }))
    val preMatchActiveSorted =
        preMatchActiveList.sortedWith(compareBy({ it.startTime }, { it.ogOrderNum }))
    return inPlayOngoingSorted + inPlayActiveSorted + bottomListSorted + preMatchOngoingSorted + preMatchActiveSorted
}

fun updateShorthandScores(
    matchShorthand: MutableMap<String, Pair<CharSequence, CharSequence>>,
    selections: List<BetSelection>,
): Map<String, Pair<CharSequence, CharSequence>> {
    // Only keys already in the map are refreshed, and outright entries get their second half
    // recomputed too. An id missing from selections, or with an unknown sport, keeps its old pair.
    // The map is changed in place and returned.
    for ((selectionId) in matchShorthand) {
        val selection = selections.firstOrNull { it.id == selectionId } ?: continue
        val sport = SportRegistry.getInstance().getSport(selection.sportId) ?: continue
        // Only the live score part is refreshed
        matchShorthand[selectionId] = matchShorthand[selectionId]!!.copy(
            second = buildLiveScore(
                selection,
                sport,
                false
            )
        )
    }
    return matchShorthand
}
