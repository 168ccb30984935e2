package listitem

/** The kinds of row a deposit page's pickers hold: a bank to pay from, or the switcher of saved accounts. */
enum class ListItemType { BANK, SWITCH }
