/*
 * Shows a one-off informational dialog inside the activity behind a given context. showIntroDialog
 * resolves that activity's fragment manager and returns early in three cases: the activity is not
 * a FragmentActivity, a fragment with the same tag already exists, or the manager is destroyed.
 * Otherwise it shows a ReBetIntroDialog under that tag, which closes itself from its OK button.
 */
package com.elnetia.plugin.elmelio.jalvedor.recentcode.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.gp.R
import dimensions.sizeInPx
import dagger.hilt.android.internal.managers.FragmentComponentManager
import logging.Logger

object ReBetDialogHelper {
    /**
     * Serves as both the fragment tag and the log tag, so a second call while the dialog is still
     * attached is ignored.
     */
    private const val ReBetTag = "rebet_intro_info"

    fun showIntroDialog(context: Context) {
        val fm = try {
            (FragmentComponentManager.findActivity(context) as FragmentActivity).supportFragmentManager
        } catch (e: ClassCastException) {
            Logger.tag(ReBetTag).log("Can't get fragment manager")
            null
        }
        if (fm == null) {
            return
        }
        val existingFragment = fm.findFragmentByTag(ReBetTag)
        if (existingFragment != null) {
            Logger.tag(ReBetTag).log("a dialog is already on the screen")
            return
        }
        // A destroyed manager can no longer commit the show transaction, so the call ends quietly.
        if (fm.isDestroyed) {
            return
        }
        val dlg = ReBetIntroDialog()
        dlg.isCancelable = false
        dlg.show(fm, ReBetTag)
    }

    class ReBetIntroDialog : DialogFragment(R.layout.dialog_what_is_rebet) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupViews(view)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.window?.apply {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent
                // InsetDrawable pads the window by the same amount on all four sides, keeping the
                // layout away from the screen edges.
                setLayout(-1, -2)
                setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), sizeInPx(requireContext(), 40)))
            }
        }

        private fun setupViews(view: View) {
            // The !! makes a layout without btn_ok fail here with a NullPointerException.
            val btnOk = view.findViewById<TextView>(R.id.btn_ok)!!
            btnOk.setOnClickListener(::onOkClicked)
        }

        private fun onOkClicked(v: View) {
            dismiss()
        }
    }
}
