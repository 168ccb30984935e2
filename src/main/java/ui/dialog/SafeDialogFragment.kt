/*
 * Shows a dialog the way DialogFragment does, but catches any exception from show and logs it
 * instead of passing it on.
 */
package ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import logging.Logger

open class SafeDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // The caller gets no sign that the dialog did not appear.
            Logger.tag("SB_COMMON").error(e)
        }
    }
}
