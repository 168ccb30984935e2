package dd

/** A loyalty programme level; value is the level number the server sends. */
enum class LoyaltyTier(val value: Int) {
    TIER_0(0), TIER_1(1), TIER_2(2), TIER_3(3), TIER_4(4), TIER_5(5);

    companion object {
        @JvmStatic
        fun all(): List<LoyaltyTier> = values().toList()
    }
}
