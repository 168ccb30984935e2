/*
 * Wraps the free-bet gift box layout: its root, cast to ConstraintLayout, and the single bgGiftBox
 * view found under it.
 */
package com.velravio.sglibrary.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.velravio.sglibrary.R

/** Binds R.layout.fh_container_bet_fbg: the free-bet gift box. */
class FhContainerBetFbgBinding(
    private val rootView: ConstraintLayout,
    val bgGiftBox: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * A layout without bgGiftBox makes bind throw before any binding exists.
         */
        @JvmStatic
        fun bind(root: View): FhContainerBetFbgBinding = FhContainerBetFbgBinding(root as ConstraintLayout, root.need(R.id.bgGiftBox))
    }
}
