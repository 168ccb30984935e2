package betaction

/** What becomes of the current selections when a bet entry opens. */
enum class BetAction { DISCARD }
