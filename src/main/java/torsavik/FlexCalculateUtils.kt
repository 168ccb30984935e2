/*
 * Turns per-selection win probabilities into flexible-bet odds for each hit count r.
 * buildProbabilityMap sums, over every r-element index combination, the chance that exactly those
 * selections win and the rest lose. It starts r at the limit StakeInfo gives for the list size.
 * calcFlexOdds then divides the stake key by the chance of at least r hits and rounds to two
 * places with HALF_UP.
 */
package torsavik

import jalvedor.StakeInfo
import java.math.BigDecimal
import java.math.RoundingMode

object FlexCalculateUtils {
    /**
     * 计算概率
     * @param probabilityList 概率列表
     */
    private fun calcProbability(
        probabilityList: List<BigDecimal>,
        combination: List<Int>,
    ): BigDecimal {
        // 计算中奖概率
        var winProbability = BigDecimal.ONE
        for (index in combination) {
            winProbability = winProbability.multiply(probabilityList[index])
        }
        // 计算未中奖概率
        var loseProbability = BigDecimal.ONE
        for (index in probabilityList.indices) {
            if (index !in combination) {
                loseProbability = loseProbability.multiply(BigDecimal.ONE.subtract(probabilityList[index]))
            }
        }
        // Example: p = [0.5, 0.4, 0.2] and combination [0, 1] give 0.5 × 0.4 × (1 − 0.2) = 0.16.
        return winProbability.multiply(loseProbability)
    }

    /**
     * 计算概率表
     * @param probabilityList 概率列表
     */
    private fun buildProbabilityMap(probabilityList: List<BigDecimal>): Map<Int, BigDecimal> {
        val size = probabilityList.size

        // 最少选择两项
        if (size < 2) {
            return mapOf()
        }

        // 选择2项只会有一个组合
        if (size == 2) {
            // With two selections the map says both hit with certainty, whatever their
            // probabilities.
            return mapOf(2 to BigDecimal.ONE)
        }

        val topLimit = StakeInfo.getCombinationLimits()[size] ?: 2
        val probabilityMap = mutableMapOf<List<Int>, BigDecimal>()
        val results = mutableMapOf<Int, BigDecimal>()
        for (r in topLimit..size) {
            val probabilityOfNumberR = combinationFlow(size, r).fold(BigDecimal.ZERO) { acc, combination ->
                val probability = probabilityMap.getOrPut(combination) {
                    calcProbability(probabilityList, combination)
                }
                acc.add(probability)
            }
            results[r] = probabilityOfNumberR
        }

        return results
    }

    private fun combinationFlow(size: Int, r: Int): Sequence<List<Int>> = sequence {
        yieldAll(combinations(size, r))
    }

    /**
     * The recursion splits on whether index n−1 is taken, and callers pass 0 ≤ k ≤ n. Example:
     * combinations(3, 2) = [[0,1]] + [[0,2],[1,2]].
     */
    private fun combinations(n: Int, k: Int): List<List<Int>> {
        return when {
            k == 0 -> listOf(emptyList())
            k == n -> listOf((0 until n).toList())
            else -> {
                val withoutLast = combinations(n - 1, k)
                val withLast = combinations(n - 1, k - 1).map { it + (n - 1) }
                withoutLast + withLast
            }
        }
    }

    /**
     * 计算灵活投注赔率，若符合投注内容过多则仅计算大于等于规定灵活投注阈值的结果
     * @param probabilitiesList 概率列表
     * @param oddsKey 博彩注码
     * @return 计算结果
     */
    fun calcFlexOdds(probabilitiesList: List<String>, oddsKey: String): Map<Int, String> {
        if (oddsKey.isEmpty()) return emptyMap()
        val size = probabilitiesList.size
        // A probability string that is not a number makes toBigDecimal throw
        // NumberFormatException.
        val probabilityBigDecList = probabilitiesList.map { it.toBigDecimal() }

        // 计算不同命中数量符合投注内容的概率
        val probabilityMap = buildProbabilityMap(probabilityBigDecList)

        val flexOddsMap = mutableMapOf<Int, String>()
        val totalStakePriceKey: BigDecimal = oddsKey.toBigDecimal()
        if (size <= 17) {
            // 概率累加值
            var probabilitySum = BigDecimal.ZERO
            probabilityMap.values.forEach {
                probabilitySum = probabilitySum.add(it)
            }
            // Each pass uses the sum of exact-k probabilities for k ≥ r and then drops P(r).
            // Example: with map {2: 0.375, 3: 0.125} and key 10, odds[2] = 10 / 0.5 = 20.00. r =
            // size is never filled, and size 2 gives an empty result.
            for (r in 2 until size) {
                // A zero sum makes divide throw ArithmeticException.
                val odds = totalStakePriceKey.divide(probabilitySum, 2, RoundingMode.HALF_UP).toString()
                flexOddsMap[r] = odds
                probabilitySum = probabilitySum.subtract(probabilityMap[r] ?: BigDecimal.ZERO)
            }
            // 超过17时则仅计算大于等于规定灵活投注阈值的结果
        } else {
            // 获取指定size的灵活投注阈值
            val topR = StakeInfo.getCombinationLimits()[size] ?: 0
            // 计算概率累加值，数组下标代表命中数量r，其值为符合条件的概率累加值
            val probabilityCumulative = Array(size + 1) { BigDecimal.ZERO }
            // 记录sigma Pi(k) k >= r
            var probabilitySum = BigDecimal.ZERO
            // Index r ends up holding P(k ≥ r) for each r from topR to size, built from the top
            // down.
            for (r in size downTo topR) {
                val probability = probabilityMap[r] ?: BigDecimal.ZERO
                probabilitySum = probabilitySum.add(probability)
                probabilityCumulative[r] = probabilitySum
            }
            for (r in topR until size) {
                val odds = totalStakePriceKey.divide(probabilityCumulative[r], 2, RoundingMode.HALF_UP).toString()
                flexOddsMap[r] = odds
            }
        }

        return flexOddsMap
    }
}
