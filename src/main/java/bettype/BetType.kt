package bettype

/** Whether the bet slip places real-money bets. */
enum class BetType { REAL }
