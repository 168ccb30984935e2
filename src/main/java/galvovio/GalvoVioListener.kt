package galvovio

import android.view.View

/** Taps on a Multi Maker row, as GalvoVioViewHolder reports them to the screen. */
interface GalvoVioListener {
    /** The row's greyed-out state was tapped; the screen explains it next to [view]. */
    fun onPopupRequested(eventId: String, view: View)

    /** The row's tick was tapped; [checked] is the state asked for. */
    fun onSelectChanged(eventId: String, checked: Boolean)

    /** The row's odds were tapped while it is [locked] or not. */
    fun onLockChanged(eventId: String, locked: Boolean)
}
