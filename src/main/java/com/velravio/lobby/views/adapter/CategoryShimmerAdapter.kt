/*
 * Supplies ten placeholder category cards, each with a strip that slides right across its own
 * width forever. Binding sets the card background and queues the animation start on the main
 * thread. The holder keeps its animator, so a rebind cancels the previous one before starting a
 * new one.
 */
package com.velravio.lobby.views.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgCategoryItemsShimmerBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryShimmerAdapter() :
    RecyclerView.Adapter<CategoryShimmerAdapter.LobbyViewHolder>() {

    override fun onBindViewHolder(holder: LobbyViewHolder, position: Int) {
        holder.card.setBackgroundResource(R.drawable.shimmer_light_bg_category)
        // Because it is launched on Dispatchers.Main, the block runs after the current bind
        // returns rather than inline.
        CoroutineScope(Dispatchers.Main).launch {
            val imageView: ImageView = holder.shimmerLine
            // An unmeasured view reports a width of 0, so 70px is used in that case.
            val width = if (imageView.width != 0) imageView.width.toFloat() else 70f
            imageView.pivotX = 0f
            // Stops the animator from a previous bind so a recycled holder does not run two.
            holder.animator?.cancel()
            val animatorX: ObjectAnimator =
                ObjectAnimator.ofFloat(imageView, "translationX", 0f, width)
            animatorX.duration = 1600L
            animatorX.interpolator = LinearInterpolator()
            animatorX.repeatCount = Animation.INFINITE
            animatorX.start()
            holder.animator = animatorX
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LobbyViewHolder {
        val binding: SgCategoryItemsShimmerBinding =
            SgCategoryItemsShimmerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return LobbyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count is fixed, and position is not used when binding.
        return 10
    }

    class LobbyViewHolder(binding: SgCategoryItemsShimmerBinding) : RecyclerView.ViewHolder(binding.root) {
        val shimmerLine: ImageView = binding.shimmerBlackLine
        val card: CardView = binding.card
        var animator: ObjectAnimator? = null
    }

}
