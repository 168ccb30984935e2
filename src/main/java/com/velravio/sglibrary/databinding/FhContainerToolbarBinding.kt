/*
 * Binds the toolbar layout's back, menu, red-mark and chat views under one ConstraintLayout root.
 */
package com.velravio.sglibrary.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.velravio.sglibrary.R

/** Binds R.layout.fh_container_toolbar: back, the menu button and its red mark, the chat button. */
class FhContainerToolbarBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val ivBack: ImageView,
    val ivHamburger: ImageView,
    val redMark: View,
    val ivChat: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * container is the root cast a second time, not a lookup, so container and getRoot return
         * one and the same view; need could not supply it, as it searches only below the root.
         */
        @JvmStatic
        fun bind(root: View): FhContainerToolbarBinding = FhContainerToolbarBinding(
            root as ConstraintLayout, root as ConstraintLayout, root.need(R.id.ivBack), root.need(R.id.ivHamburger), root.need(R.id.redMark), root.need(R.id.ivChat)
        )
    }
}
