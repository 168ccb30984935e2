/*
 * Binds the knife layout: three path sections, each bound by FhKnifePathBinding, plus the knife
 * area, the knife, its trail images and two guide views. It also defines need, the lookup that the
 * Kotlin bindings here use to get a required view. need goes through
 * ViewBindings.findChildViewById, which searches the root's children and their subtrees but never
 * matches the root itself. The returned type is inferred from the constructor parameter the result
 * fills.
 */
package com.velravio.sglibrary.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.velravio.sglibrary.R

/** Binds R.layout.fh_container_knife: the three aims, the knife area and the knife with its trail. */
class FhContainerKnifeBinding(
    private val rootView: ConstraintLayout,
    val layoutKnifeLeft: FhKnifePathBinding,
    val layoutKnifeCenter: FhKnifePathBinding,
    val layoutKnifeRight: FhKnifePathBinding,
    val lyKnifeArea: ConstraintLayout,
    val knifeContainer: ConstraintLayout,
    val knifePosition: View,
    val trailingLineContainer: ConstraintLayout,
    val ivTrailing: ImageView,
    val ivTrailAngle: ImageView,
    val ivKnifeLayout: AppCompatImageView,
    val ivKnife: AppCompatImageView,
    val topGuide: View,
    val guideLine: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Each path section's view is found under this root first and only then handed to
         * FhKnifePathBinding.bind, so a missing section fails here before any of its inner lookups
         * run.
         */
        @JvmStatic
        fun bind(root: View): FhContainerKnifeBinding = FhContainerKnifeBinding(
            root as ConstraintLayout,
            FhKnifePathBinding.bind(root.need(R.id.layoutKnifeLeft)),
            FhKnifePathBinding.bind(root.need(R.id.layoutKnifeCenter)),
            FhKnifePathBinding.bind(root.need(R.id.layoutKnifeRight)),
            root.need(R.id.lyKnifeArea), root.need(R.id.knifeContainer), root.need(R.id.knifePosition),
            root.need(R.id.trailingLineContainer), root.need(R.id.ivTrailing), root.need(R.id.ivTrailAngle),
            root.need(R.id.ivKnifeLayout), root.need(R.id.ivKnife), root.need(R.id.topGuide), root.need(R.id.guideLine)
        )
    }
}

/** The view of that id under this root; a layout without it fails here, as generated bindings do. */
internal fun <T : View> View.need(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
