package common

/** Whether bets are placed for real or a booked slip is being edited. */
enum class BetMode { REAL, EDIT }
