/*
 * Supplies ten placeholder lobby cards for a grid, each half as tall as the grid is wide, with a
 * strip sliding right across its width forever. Binding sets the card background and queues the
 * animation. The holder keeps its animator, so a rebind cancels the last one.
 */
package com.velravio.lobby.views.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgLobbyItemsShimmerBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LobbyShimmerAdapter() :
    RecyclerView.Adapter<LobbyShimmerAdapter.LobbyViewHolder>() {

    override fun onBindViewHolder(holder: LobbyViewHolder, position: Int) {
        holder.shimmerCard.setBackgroundResource(R.drawable.shimmer_light_bg_lobby)
        CoroutineScope(Dispatchers.Main).launch {
            val imageView: ImageView = holder.shimmerLine
            // Falls back to 300px while the view is unmeasured and reports a width of 0.
            val width = if (imageView.width != 0) imageView.width.toFloat() else 300f
            imageView.pivotX = 0f
            // Cancelling first keeps a recycled holder to one running animator.
            holder.animator?.cancel()
            val animatorX: ObjectAnimator =
                ObjectAnimator.ofFloat(imageView, "translationX", 0f, width)
            holder.animator = animatorX
            animatorX.duration = 1800L
            animatorX.interpolator = LinearInterpolator()
            animatorX.repeatCount = Animation.INFINITE
            animatorX.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LobbyViewHolder {
        val binding: SgLobbyItemsShimmerBinding =
            SgLobbyItemsShimmerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // The cast succeeds only when the RecyclerView uses a GridLayoutManager, which creates
        // these params during an inflate with a parent.
        val layoutParams: ViewGroup.MarginLayoutParams =
            binding.root.layoutParams as GridLayoutManager.LayoutParams
        // Half the parent width, so a parent measured at 1080px gives cards 540px tall.
        layoutParams.height = parent.measuredWidth / 2
        binding.root.layoutParams = layoutParams
        return LobbyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count is fixed, and position is unused when binding.
        return 10
    }

    class LobbyViewHolder(binding: SgLobbyItemsShimmerBinding) : RecyclerView.ViewHolder(binding.root) {
        val shimmerLine: ImageView = binding.shimmerBlackLine
        val shimmerCard: CardView = binding.card
        var animator: ObjectAnimator? = null
    }

}
