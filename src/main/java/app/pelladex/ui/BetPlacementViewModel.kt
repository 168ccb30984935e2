package app.pelladex.ui

import androidx.lifecycle.ViewModel

/** The host page's bet placing, shared with the slip sheet it opens (the sheet reads nothing of it yet). */
class BetPlacementViewModel : ViewModel()
