package com.elnetia.plugin.elmelio.fragments

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog fragment whose window fills the screen. */
abstract class MatchParentDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
