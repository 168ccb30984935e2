/*
 * Shows KYC tier banners in a RecyclerView from submitted lists, matching rows by tier level and
 * redrawing a row only when its item is no longer equal. Each new row inflates its own binding,
 * and binding hands the item at that position to KycBannerViewHolder.bind.
 */
package kyc.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.KycBannerItemBinding
import com.elnetia.android.data.KYCBannerItem

class KycBannerAdapter : ListAdapter<KYCBannerItem, KycBannerViewHolder>(
    object: DiffUtil.ItemCallback<KYCBannerItem>() {
        override fun areItemsTheSame(oldItem: KYCBannerItem, newItem: KYCBannerItem): Boolean {
            // Level is the identity key, so two items with the same level in one list would be
            // treated as the same row.
            return oldItem.level == newItem.level
        }

        override fun areContentsTheSame(oldItem: KYCBannerItem, newItem: KYCBannerItem): Boolean {
            return oldItem == newItem
        }
    },
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KycBannerViewHolder {
        val binding = KycBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KycBannerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: KycBannerViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

}
