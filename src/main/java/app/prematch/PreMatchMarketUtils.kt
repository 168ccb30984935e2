/*
 * Helpers for a pre-match betting list. They validate a bet selection through JalvedorSettings,
 * remove or collapse tournament sections in a flat list of section rows, and choose which
 * specifier value to use for a market. Market lookups match the selected market id, also accept
 * market 223 when 16 is selected, and keep only markets whose showOutcomeByStatus passes.
 * Specifiers go through parseSpecifier before they are compared or sorted.
 */
package app.prematch

import android.content.Context
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorHelper
import app.jalvedor.JalvedorSettings
import app.simulate.dialog.SimNotSupportDialogLauncher
import app.specifier.SimTicketUtils
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.prematch.PreMatchAdapter
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData
import java.math.BigDecimal

object PreMatchMarketUtils {
    /**
     * 验证投注选择有效性
     */
    fun validateSelection(
        ctx: Context,
        selection: BetSelection2,
        isEditable: Boolean
    ): Boolean {
        var result = true
        // When the selection cannot be added, the result becomes false and a dialog is shown: the
        // sim limit dialog in sim-live mode, otherwise the common dialog.
        if (!JalvedorSettings.addSelection(selection.event, selection.market, selection.outcome, isEditable)) {
            result = false
            if (SimTicketUtils.isSimLive()) {
                JalvedorSettings.showSimLimit(ctx, JalvedorSettings.isConfirmMode())
            } else {
                JalvedorHelper.showCommonDialog(ctx)
            }
        }
        // Confirmation is asked for only in confirm mode, for an editable selection that is not
        // yet confirmed; every other case returns the add result as it stands.
        if (!JalvedorSettings.isConfirmMode() || !isEditable || JalvedorSettings.isConfirmed(
                selection
            )
        ) {
            return result
        }
        JalvedorSettings.showConfirmDialog(
            ctx,
            selection,
            object : SimNotSupportDialogLauncher.NotSupportListener {
                // A declined confirmation marks the selection invalid and calls addSelection again
                // with isEditable false.
                override fun onResult(enable: Boolean) {
                    if (!enable) {
                        result = false
                        JalvedorSettings.addSelection(
                            selection.event,
                            selection.market,
                            selection.outcome,
                            false
                        )
                    }
                }
            }
        )
        return result
    }

    /**
     * 移除赛事标题
     */
    fun removeTournamentTitle(
        data: List<PreMatchSectionData>,
        tournamentId: String
    ): List<PreMatchSectionData> {
        // Only the first title row with this tournament id is removed. When none matches, the same
        // list instance comes back; otherwise the caller gets a new copy.
        val target = data
            .filterIsInstance<TournamentTitleData>()
            .find { it.tournamentId == tournamentId }
        if (target != null) {
            val ret = data.toMutableList()
            ret.remove(target)
            return ret
        }
        return data
    }

    /**
     * 计算并格式化赔率范围
     */
    fun formatOddsRange(minOdds: String, maxOdds: String): String {
        // equals on BigDecimal compares scale, so minOdds "1" takes this branch but "1.0" does
        // not. A non-numeric minOdds throws NumberFormatException here, since only the max
        // formatting is guarded.
        return if (BigDecimal(minOdds) == BigDecimal.ONE) {
            // setScale(1) without a rounding mode works for "5" (giving "≤5.0") but throws for
            // "2.35", and the catch then shows "≤2.35" as given.
            try {
                "≤${BigDecimal(maxOdds).setScale(1)}"
            } catch (e: Exception) {
                "≤$maxOdds"
            }
        } else {
            "$minOdds~$maxOdds"
        }
    }

    /**
     * 查找匹配的市场
     */
    fun findMarket(
        markets: List<Market>?,
        selectedMarketId: String,
        specifier: String
    ): Market? {
        // Null markets give null. With an empty specifier the first eligible market wins;
        // otherwise its parsed specifier must equal the argument, and a null market specifier is
        // compared as "".
        return markets?.let { ma ->
            val mas = ma.filter {
                (it.id == selectedMarketId || isSpecialMarket(it.id, selectedMarketId))
                        && it.showOutcomeByStatus()
            }
            mas.find {
                if (specifier.isEmpty()) {
                    true
                } else {
                    specifier == parseSpecifier(it.specifier ?: "")
                }
            }
        }
    }

    /**
     * 查找可用的规范值
     */
    fun findSpecifier(
        markets: List<Market>?,
        selectedMarketId: String,
        selectedEventId: String,
        mode: Int,
        selectedSpecifier: String?,
        oddsMin: BigDecimal = BigDecimal.ZERO,
        oddsMax: BigDecimal = BigDecimal.ZERO
    ): String {
        // Precedence: a cached value for the event, then selectedSpecifier if it is still offered,
        // then the first market with an outcome in the odds range, then the first favourite
        // market, then any eligible market, else "".
        val specifierMap = if (mode == 1) {
            PreMatchAdapter.eventSpecifiers
        } else {
            PreMatchAdapter.marketSpecifiers
        }
        specifierMap[selectedEventId]?.let { return it }
        if (selectedSpecifier != null && selectedSpecifier in getSortedSpecifiers(
                markets,
                selectedMarketId
            )
        ) {
            return selectedSpecifier
        }
        var result: String? = null
        // compareTo treats "0.00" as zero, so either bound being zero skips the odds-range search.
        // This search and the favourite search match the exact market id only, without the 223/16
        // pairing.
        if (oddsMin.compareTo(BigDecimal.ZERO) != 0 && oddsMax.compareTo(BigDecimal.ZERO) != 0) {
            result = markets?.firstOrNull {
                it.id == selectedMarketId && it.showOutcomeByStatus() && it.hasAnyOutcomeInOddsRange(
                    oddsMin,
                    oddsMax
                )
            }?.specifier?.let { parseSpecifier(it) }
        }
        if (result == null) {
            result = markets?.firstOrNull {
                it.id == selectedMarketId && it.favourite == "1" && it.showOutcomeByStatus()
            }?.specifier?.let { parseSpecifier(it) }
        }
        return result ?: (markets?.firstOrNull {
            (it.id == selectedMarketId || isSpecialMarket(
                it.id,
                selectedMarketId
            )) && it.showOutcomeByStatus()
        }?.specifier?.let { parseSpecifier(it) } ?: "")
    }

    /**
     * 获取排序后的规范列表
     */
    fun getSortedSpecifiers(
        markets: List<Market>?,
        selectedMarketId: String
    ): List<String> {
        // Non-numeric specifiers map to a null sort key, and sortedBy puts those first: "2.5",
        // "abc", "0.5" become "abc", "0.5", "2.5". Duplicates are kept.
        return markets?.let { ma ->
            ma.filter {
                (it.id == selectedMarketId || isSpecialMarket(it.id, selectedMarketId))
                        && it.showOutcomeByStatus()
            }
                .map { it.specifier }
                .mapNotNull { it }
                .map { parseSpecifier(it) }
                .sortedBy { runCatching { it.toFloat() }.getOrNull() }
        } ?: emptyList()
    }

    /**
     * 检查赔率是否在包含范围内
     */
    fun isOddsInRange(
        oddsMin: BigDecimal,
        oddsMax: BigDecimal,
        odds: String
    ): Boolean {
        // This zero check uses equals and so depends on scale: bounds of 0.00 do not count as
        // unset, and the range then accepts only zero odds. Non-numeric odds throw
        // NumberFormatException.
        if (oddsMin == BigDecimal.ZERO && oddsMax == BigDecimal.ZERO) {
            return false
        }
        val b = BigDecimal(odds)
        return b >= oddsMin && b <= oddsMax
    }

    /**
     * 检查赔率是否有效
     */
    fun hasPositiveOdds(oddsMin: BigDecimal, oddsMax: BigDecimal): Boolean {
        return oddsMin > BigDecimal.ZERO && oddsMax > BigDecimal.ZERO
    }

    /**
     * 检查是否是特殊市场
     */
    fun isSpecialMarket(marketId: String, selectedMarketId: String?): Boolean {
        // The pairing works one way only: selecting 16 accepts market 223, but selecting 223 does
        // not accept 16.
        return marketId == "223" && selectedMarketId == "16"
    }

    /**
     * 解析规范值
     */
    fun parseSpecifier(specifier: String): String {
        // "hcp=0:1|variant=x" gives "0:1"; "x|y=2" has no "=" in its first part, so the index
        // error is caught and the whole string comes back.
        return if (specifier.contains("|")) {
            runCatching { specifier.split("|")[0].split("=")[1] }.getOrDefault(specifier)
        } else if (specifier.contains("=")) {
            // "total=2.5" gives "2.5", "a=b=c" gives "b", and "total=" gives "".
            specifier.split("=")[1]
        } else {
            specifier
        }
    }

    /**
     * 收起指定赛事，移除其标题之后直到下一个赛事标题之前的条目
     */
    fun trimFromTournament(
        data: List<PreMatchSectionData>,
        tournamentId: String,
    ): List<PreMatchSectionData> {
        // Collapses a tournament: its title row is replaced by a copy with isExpand false. Rows up
        // to that title are kept, and so are rows from the next title with a different id onward.
        // For A, a1, a2, B, b1, collapsing A gives A', B, b1; with no later title, everything
        // after A is dropped.
        val target = data
            .filterIsInstance<TournamentTitleData>()
            .find { it.tournamentId == tournamentId }
        return if (target != null) {
            val index = data.indexOf(target)
            val nextTarget = data.subList(index, data.size)
                .filterIsInstance<TournamentTitleData>()
                .find { it.tournamentId != tournamentId }
            val nextIndex = if (nextTarget != null) data.indexOf(nextTarget) else -1
            val ret = data.toMutableList()
            ret[index] = target.copy(isExpand = false)
            ret.filterIndexed { i, _ ->
                if (nextIndex == -1) {
                    i < index + 1
                } else {
                    i < index + 1 || i > nextIndex - 1
                }
            }
        } else {
            data
        }
    }
}
