/*
 * Looks up the base stage layout's container, success background, three leaf images and four
 * ripple layouts under one root and keeps them as fields, so callers reach them without repeated
 * id searches. Each view is found with need, which throws a NullPointerException naming the first
 * id that the layout lacks.
 */
package com.velravio.sglibrary.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.velravio.sglibrary.R

/** Binds R.layout.fh_container_base: the stage the fruits fly over, its leaves and water ripples. */
class FhContainerBaseBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val viewSuccessBg: View,
    val ivLeaf1: ImageView,
    val ivLeaf2: ImageView,
    val ivLeaf4: ImageView,
    val layRipple1: ConstraintLayout,
    val layRipple2: ConstraintLayout,
    val layRipple3: ConstraintLayout,
    val layRipple4: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
         * ClassCastException before any id is checked.
         */
        @JvmStatic
        fun bind(root: View): FhContainerBaseBinding = FhContainerBaseBinding(
            root as ConstraintLayout, root.need(R.id.container), root.need(R.id.viewSuccessBg),
            root.need(R.id.ivLeaf1), root.need(R.id.ivLeaf2), root.need(R.id.ivLeaf4),
            root.need(R.id.layRipple1), root.need(R.id.layRipple2), root.need(R.id.layRipple3), root.need(R.id.layRipple4)
        )
    }
}
