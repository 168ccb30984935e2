package gg

import androidx.lifecycle.ViewModel

/** The bank withdraw page's account switcher, shared with its host activity. */
class SwitchViewModel : ViewModel()
