package betentry

/** The bet pages an entry can open. */
enum class BetEntryType { BET_HISTORY }
