package u8

/** The kind of a trading page. */
enum class TradingType { DEPOSIT, WITHDRAW }
