/*
 * Renders payment methods (mobile-money channel, bank or bank account) as RecyclerView rows and
 * diffs each submitted list with DiffUtil. onCreateViewHolder inflates a row binding and passes
 * the adapter's ImageService to the holder. onBindViewHolder hands the item and the adapter's
 * callback to bind. bind sets the selection and editing markers, rewires both click listeners,
 * then fills the label and icon by subtype.
 */
package app.imagelist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSwitchPaymentBinding
import app.choice.marker.ItemEvent
import app.state3.PaymentItem
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import util.mask.MaskUtils

/**
 * Shows payment rows; row taps and delete taps are reported through onItem as ItemEvent.Select or
 * ItemEvent.Delete carrying the bound item.
 */
class ImageListAdapter(
    private val imageService: ImageService,
    private val onItem: (ItemEvent) -> Unit,
) : ListAdapter<PaymentItem, ImageListAdapter.ItemViewHolder>(DIFF_CALLBACK) {


    companion object {
        /**
         * Kept in the companion object, so every adapter instance shares this one callback, which
         * holds no state.
         */
        private val DIFF_CALLBACK = DiffCallback()
    }

    private class DiffCallback : DiffUtil.ItemCallback<PaymentItem>() {
        override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
            // Identity, not equality: an equal but newly built PaymentItem counts as a different
            // item, so DiffUtil removes and inserts it instead of rebinding it in place.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
            // Only reached for the same instance, so a field changed in place on that instance
            // does not make DiffUtil rebind the row.
            return oldItem == newItem
        }
    }

    class ItemViewHolder(
        private val binding: ItemSwitchPaymentBinding,
        private val imageService: ImageService,
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PaymentItem, onItem: (ItemEvent) -> Unit) {
            // INVISIBLE keeps the check mark's space so the text does not shift, while GONE below
            // removes the delete button's space.
            binding.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.deleteButton.visibility = if (item.isEditing) View.VISIBLE else View.GONE
            // Listeners are replaced on every bind, so a recycled holder reports the item it shows
            // now, not the one it first held.
            binding.root.setOnClickListener {
                onItem(ItemEvent.Select(item))
            }
            binding.deleteButton.visibility = if (item.isEditing) View.VISIBLE else View.GONE
            binding.deleteButton.setOnClickListener {
                onItem(ItemEvent.Delete(item))
            }
            // Every branch sets both the text and the icon, so a recycled row never keeps the
            // previous item's label or image.
            when (item) {
                is PaymentItem.MomoChannel -> {
                    binding.primaryInfoTextView.text = item.channelDisplayName
                    // With a URL the image goes through ImageService with the default drawable in
                    // both drawable arguments. With no URL the default is set directly.
                    item.channelIconUrl?.let {
                        imageService.loadImageInto(
                            it,
                            binding.iconImageView,
                            R.drawable.icon_default,
                            R.drawable.icon_default
                        )
                    } ?: run {
                        binding.iconImageView.setImageResource(R.drawable.icon_default)
                    }
                }

                is PaymentItem.Bank -> {
                    // A missing bank name shows as "--".
                    binding.primaryInfoTextView.text = item.bankName ?: "--"
                    item.bankIconUrl?.let {
                        imageService.loadImageInto(
                            it,
                            binding.iconImageView,
                            R.drawable.icon_default,
                            R.drawable.icon_default
                        )
                    } ?: run {
                        binding.iconImageView.setImageResource(R.drawable.icon_default)
                    }
                }

                is PaymentItem.BankAccount -> {
                    // The bank name and the masked account number in parentheses, with no space
                    // between them.
                    binding.primaryInfoTextView.text =
                        item.bankName + "(" + MaskUtils.maskHead(item.bankAccountNumber) + ")"
                    item.bankIconUrl?.let {
                        imageService.loadImageInto(
                            it,
                            binding.iconImageView,
                            R.drawable.icon_default,
                            R.drawable.icon_default
                        )
                    } ?: run {
                        binding.iconImageView.setImageResource(R.drawable.icon_default)
                    }
                }
            }


        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ItemSwitchPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            imageService
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position).also {
            holder.bind(it, onItem)
        }
    }
}
