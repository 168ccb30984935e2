/*
 * Resolves bet-builder requests for an event into selections and display text. Each request's
 * market and outcome ids are looked up through JalveDorNavigator. buildSelections turns them into
 * GiftEntry rows, buildSelectionText packs them into one string, and buildStyledTitle unpacks that
 * string into sized spans. The remaining members read the shared TorsaVikState config and the
 * app-wide switch.
 */
package torsavik

import android.text.TextUtils
import app.eldevia.AppContainer
import app.torsavik.ticket.JalveDorNavigator
import app.torsavik.ticket.TorsaVikState
import app.ui.util.DensityUtils
import app.util3.SpanBuilder
import jalvedor.GiftEntry
import com.elnetia.android.torsavik.api.data.PellaDexConfig
import com.elnetia.android.torsavik.api.data.PellaDexRequest
import com.elnetia.android.torsavik.api.data.Event

class PellaDexHelper(private val sharedData: TorsaVikState) {
    companion object {

    }

    /**
     * Pairs are written as "desc---title" and joined with "::", for example "Yes---Both
     * score::Over---Goals", which is the format buildStyledTitle parses.
     */
    fun buildSelectionText(e: Event, requests: List<PellaDexRequest>): String {
        var selectionText = ""
        val selections: List<GiftEntry> = buildSelections(e, requests)
        for (entry in selections) {
            // Markets and outcomes are looked up again here after buildSelections has already
            // resolved them.
            val market = JalveDorNavigator.findMarket(e, entry.marketId)
            val outcome = JalveDorNavigator.findOutcome(market, entry.outcomeId)
            if (!TextUtils.isEmpty(selectionText)) {
                selectionText += "::"
            }
            selectionText =
                selectionText + outcome.desc + "---" + market.title
        }
        return selectionText
    }

    fun buildSelections(event: Event, requests: List<PellaDexRequest>): List<GiftEntry> {
        val selections = ArrayList<GiftEntry>()
        for (request in requests) {
            val market = JalveDorNavigator.findMarket(event, request.marketId)
            val outcome = JalveDorNavigator.findOutcome(market, request.outcomeId)
            val selection = GiftEntry(
                event.eventId,
                request.marketId,
                request.outcomeId,
                market.title,
                outcome.desc,
                outcome.odds,
                event.homeTeamName,
                event.awayTeamName,
                outcome.probability
            )
            selections.add(selection)
        }
        return selections
    }

    fun buildStyledTitle(originalMarketTitle: String): SpanBuilder {
        val titleBuilder = SpanBuilder()
        val splitLines = originalMarketTitle.split("::").toTypedArray()
        // Each "::" piece becomes its own line, and text without separators yields a single line.
        for (i in splitLines.indices) {
            if (i != 0) {
                titleBuilder.append("\n")
            }
            val titleItems = splitLines[i].split("---").toTypedArray()
            for (j in titleItems.indices) {
                // The first "---" piece, the outcome, is set at 14dp followed by two spaces, and
                // later pieces, the market, at 12dp.
                if (j == 0) {
                    titleBuilder.appendSized(titleItems[j], DensityUtils.dpToPx(14f))
                    titleBuilder.append("  ")
                } else {
                    titleBuilder.appendSized(titleItems[j], DensityUtils.dpToPx(12f))
                }
            }
        }
        return titleBuilder
    }

    val marketId: String
        get() {
            val config: PellaDexConfig? = sharedData.pellaDexConfig
            // Without a loaded config the id falls back to "special-bb".
            return config?.marketId ?: "special-bb"
        }

    /**
     * Because the getter never returns null, a null argument never matches.
     */
    fun isSameMarket(marketId: String?): Boolean {
        return TextUtils.equals(marketId, this.marketId)
    }

    /** Whether the page holds what it needs of the event: the ticket brings it, so its id must be given. */
    fun hasData(eventId: String?): Boolean = !TextUtils.isEmpty(eventId)

    /** Bet builder is on when the round allows it and its config is loaded. */
    val isPellaDexEnabled: Boolean
        get() = AppContainer.getInstance().pellaDexEnable && sharedData.pellaDexConfig != null

    /**
     * Unlike isPellaDexEnabled, this ignores the app-wide switch and requires the state to be
     * busy.
     */
    val hasPellaDex: Boolean
        get() = sharedData.isBusy() && sharedData.pellaDexConfig != null
}
