package trading

/** Whether a trading page's request is under way. */
sealed interface TradingState {
    object Idle : TradingState
    object Loading : TradingState
}
