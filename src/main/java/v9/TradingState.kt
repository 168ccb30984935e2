package v9

/** Whether the confirm-completed dialog's busy overlay shows. */
enum class TradingState { Hidden, Shown }
