/*
 * Collects the results layout's views: the connecting text, the multiplier container with splash
 * and multiplier text, the two cut halves, the wheel, the success texts, the gift detail, two
 * error texts and the fireflies layout. bind fetches them with need in constructor order, so the
 * first id absent from the layout is the one named in the thrown exception.
 */
package com.velravio.sglibrary.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.velravio.sglibrary.R

/** Binds R.layout.fh_container_results: the cut fruit, its splash and multiplier, the win and error texts. */
class FhContainerResultsBinding(
    private val rootView: ConstraintLayout,
    val tvConnecting: TextView,
    val multiplierSvgContainer: ConstraintLayout,
    val ivSplash: ImageView,
    val viewSplash: View,
    val tvMultiplier: TextView,
    val ivCutLeft: ImageView,
    val ivCutRight: ImageView,
    val ivWheel: ImageView,
    val lySuccessTexts: LinearLayout,
    val tvWinAmount: TextView,
    val tvWinMultiplier: TextView,
    val giftRoundDetail: TextView,
    val tvErrorBetterLuck: TextView,
    val tvErrorMissed: TextView,
    val layFireFlies: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Kotlin evaluates the arguments left to right, so tvConnecting is checked first and
         * layFireFlies last; a layout lacking both reports tvConnecting.
         */
        @JvmStatic
        fun bind(root: View): FhContainerResultsBinding = FhContainerResultsBinding(
            root as ConstraintLayout, root.need(R.id.tvConnecting), root.need(R.id.multiplierSvgContainer),
            root.need(R.id.ivSplash), root.need(R.id.viewSplash), root.need(R.id.tvMultiplier),
            root.need(R.id.ivCutLeft), root.need(R.id.ivCutRight), root.need(R.id.ivWheel),
            root.need(R.id.lySuccessTexts), root.need(R.id.tvWinAmount), root.need(R.id.tvWinMultiplier),
            root.need(R.id.giftRoundDetail), root.need(R.id.tvErrorBetterLuck), root.need(R.id.tvErrorMissed),
            root.need(R.id.layFireFlies)
        )
    }
}
