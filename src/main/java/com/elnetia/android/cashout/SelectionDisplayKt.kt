/*
 * Turns bet selections into styled text for a compact cashout summary: a match title, a live-score
 * line or a tournament label. buildShorthandMap removes duplicate events, orders the rest with
 * sortSelections, keeps at most three, and maps each kept selection id to a pair of spans.
 * addLiveScores later rewrites only the second span of each pair, using fresh selection data.
 * Every builder reads colors and sizes through App.getInstance(), so the application must already
 * be initialized.
 */
@file:JvmName("SelectionDisplayKt")

package com.elnetia.android.cashout

import androidx.core.content.ContextCompat
import app.gift.bizname.BetStatus
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.BetSelection
import app.specifier.EventStatusHelper
import app.elmelio.rules.SportConfig
import app.elmelio.rules.SportRegistry
import app.util3.SpanBuilder
import app.ui.util.ViewUtils

/**
 * Counts events, not selections, so two selections on one event count once.
 */
fun countDistinctEvents(selections: List<BetSelection>): Int =
    selections.distinctBy { it.eventId }.size

/** "Home vs Away" span */
fun BetSelection.buildMatchTitle(): CharSequence {
    // Both team names are required; if either is missing, the result is empty and nothing is
    // shown.
    if (home.isNullOrBlank() || away.isNullOrBlank()) return ""
    val context = App.getInstance()
    val textColor = ContextCompat.getColor(context, R.color.text_type1_tertiary)
    val titleSize = ViewUtils.dpToPx(context, 14)
    val vsSize = ViewUtils.dpToPx(context, 12)

    return SpanBuilder()
        .appendColoredSized(home, textColor, titleSize)
        .appendColoredSized(" vs ", textColor, vsSize)
        .appendColoredSized(away, textColor, titleSize)
}

/** Live‑score span */
fun BetSelection.buildLiveScore(sport: SportConfig, isEllipsized: Boolean): CharSequence {
    // Only eventStatus 1 and 2 produce a score line; sortSelections puts these same two codes
    // first.
    if (eventStatus != 1 && eventStatus != 2) return ""
    val timeStr = sport.formatTitle(
        playedSeconds,
        period,
        remainingTimeInPeriod,
        matchStatus
    )
    // Labels are joined in pairs, so ["2","1","30","15"] becomes ["2:1","30:15"]; an odd count
    // leaves the last label without a colon.
    val scores = sport.buildLabels(
        setScore,
        gameScore,
        pointScore
    ).chunked(2).map { it.joinToString(":") }

    // The time is checked after the scores are built, so a blank time returns empty even when
    // scores exist.
    if (timeStr.isNullOrBlank()) return ""
    val context = App.getInstance()
    val scoreColor = ContextCompat.getColor(context, R.color.brand_secondary)
    val contentColor = ContextCompat.getColor(context, R.color.sporty_gray_dark)
    val builder: SpanBuilder = SpanBuilder()
        .appendColored(timeStr, scoreColor)
        .appendColored(" | ", scoreColor)

    // The first score uses the brand color through appendColoredBold, and later scores are gray;
    // every score gets a trailing space.
    if (scores.isEmpty()) builder.appendColored("- : -", scoreColor)
    else scores.forEachIndexed { i, score ->
        if (i == 0) builder.appendColoredBold("$score ", scoreColor, isEllipsized)
        else builder.appendColored("$score ", contentColor)
    }

    return builder
}

fun BetSelection.buildTournamentLabel(): CharSequence {
    if (tournamentName.isNullOrBlank()) return ""
    return SpanBuilder().appendColored(
        tournamentName,
        ContextCompat.getColor(App.getInstance(), R.color.text_type1_tertiary)
    )
}

/**
 * Builds a map SelectionId ➜ (matchTitle, liveScore) limited to the first three events
 */
fun buildShorthandMap(
    selections: List<BetSelection>
): Map<String, Pair<CharSequence, CharSequence>> {
    val out = mutableMapOf<String, Pair<CharSequence, CharSequence>>()
    // Only the first selection of each event, in input order, is kept before sorting; a negative
    // eventStatus matches no group in sortSelections and is dropped.
    selections.distinctBy { it.eventId }.sortSelections().take(3).forEach { selection ->
        if (EventStatusHelper.isLive(selection.eventId)) {
            out[selection.id] = selection.buildTournamentLabel() to ""
        } else {
            // If the sport is unknown, the selection is skipped, so the map can hold fewer than
            // three entries.
            val sport = SportRegistry.getInstance().getSport(selection.sportId) ?: return@forEach
            out[selection.id] = selection.buildMatchTitle() to selection.buildLiveScore(sport, false)
        }
    }
    return out
}

fun List<BetSelection>.sortSelections(): List<BetSelection> {
    // Output order: status 1–2 ongoing (by start, ogOrderNum), 1–2 other, >2 except 7, then 0 or 7
    // not ongoing, then 0 or 7 ongoing.
    val (cancelledOrUnsettledLiveEvent, liveOrUnsettledLiveEvent) = this
        .filter { it.eventStatus == 1 || it.eventStatus == 2 }
        .partition { it.status != BetStatus.ONGOING.code }

    val liveEvent = liveOrUnsettledLiveEvent
        .sortedWith(compareBy(BetSelection::startTime, BetSelection::ogOrderNum))

    val sortedCancelledLiveEvent = cancelledOrUnsettledLiveEvent
        .sortedWith(
            compareBy(
                BetSelection::status,
                BetSelection::startTime,
                BetSelection::ogOrderNum
            )
        )

    val postponedEvent = this
        .filter { it.eventStatus > 2 && it.eventStatus != 7 }
        .sortedWith(compareBy(BetSelection::status, BetSelection::startTime))

    val (cancelledPendingEvent, unsettledPendingEvent) = this
        .filter { it.eventStatus == 0 || it.eventStatus == 7 }
        .partition { it.status != BetStatus.ONGOING.code }

    val sortedCancelledPendingEvent = cancelledPendingEvent
        .sortedWith(
            compareBy(
                BetSelection::status,
                BetSelection::startTime,
                BetSelection::ogOrderNum
            )
        )

    val sortedUnsettledPendingEvent = unsettledPendingEvent
        .sortedWith(compareBy(BetSelection::startTime, BetSelection::ogOrderNum))

    return liveEvent +
        sortedCancelledLiveEvent +
        postponedEvent +
        sortedCancelledPendingEvent +
        sortedUnsettledPendingEvent
}

fun addLiveScores(
    matchShorthand: Map<String, Pair<CharSequence, CharSequence>>,
    selections: List<BetSelection>
): Map<String, Pair<CharSequence, CharSequence>> {
    // The map must be mutable at runtime, as buildShorthandMap's is; it is changed in place and
    // returned as the same object.
    matchShorthand.forEach { (selectionId, pair) ->
        val selection = selections.find { it.id == selectionId } ?: return@forEach
        val sport = SportRegistry.getInstance().getSport(selection.sportId) ?: return@forEach
        (matchShorthand as MutableMap<String, Pair<CharSequence, CharSequence>>)[selectionId] =
            pair.copy(second = selection.buildLiveScore(sport, false))
    }
    return matchShorthand
}
