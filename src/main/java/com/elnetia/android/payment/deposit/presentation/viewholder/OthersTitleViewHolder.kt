/*
 * Binds a PaymentMethodItem into a collapsible header row. It loads the item's icon URL into the
 * icon view with Coil, resolves the title, and shows the expanded state as in the subtitle row:
 * the arrow turns 90 degrees and the divider shows, or the arrow sits at 0 and the divider hides.
 */
package com.elnetia.android.payment.deposit.presentation.viewholder

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseViewHolder
import databinding.OthersTitleBinding
import com.dorrimex.android.common.util.resolve
import rs.hide
import rs.show
import items.PaymentMethodItem
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.Coil
import coil.ImageLoader

class OthersTitleViewHolder(private val binding: OthersTitleBinding) :
    BaseViewHolder(binding.root) {

    private val context: Context by lazy { binding.root.context }

    fun bindData(itemEntity: PaymentMethodItem) {
        // Load the payment method icon into the image view
        val iconImageView: AppCompatImageView = binding.iconImageView
        // enqueue returns at once, and the request targets the image view, so the loaded image is
        // set on the view later, after bindData has already returned.
        val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.context)
        val requestBuilder = ImageRequest.Builder(iconImageView.context).data(itemEntity.iconUrl).target(iconImageView)
        // With disk caching on, rebinding a row with the same URL can read the icon from disk
        // instead of fetching it again.
        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
        imageLoader.enqueue(requestBuilder.build())
        binding.titleTextView.text = itemEntity.title.resolve(context)
        if (itemEntity.isExpanded) {
            binding.arrowImageView.rotation = 90f
            binding.divider.show()
        } else {
            binding.arrowImageView.rotation = 0f
            binding.divider.hide()
        }
    }
}
