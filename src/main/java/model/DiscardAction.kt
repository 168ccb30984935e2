package model

/** What the user asked for while bets were selected for deletion. */
enum class DiscardAction { RESET_DATE_CLICK, SELECT_DATE_PICKER }
