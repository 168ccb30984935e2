/*
 * Binds one OTP entry by showing the string resource the item names and builds holders from an
 * inflated row layout.
 */
package app.otp.di

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog2.BindingViewHolder
import app.ui.binding.OtpItemBinding
import com.elnetia.feature.otp.model.OtpEnhancementData

internal class OtpEnhancementViewHolder(
    private val binding: OtpItemBinding,
) : BindingViewHolder<OtpItemBinding, OtpEnhancementData>(binding) {

    override fun onBind(item: OtpEnhancementData) {
        // The text is resolved through the row's own context, so contentResId must name a string
        // resource.
        binding.setText(binding.root.context.getString(item.contentResId))
    }

    companion object Factory {
        fun create(parent: ViewGroup): OtpEnhancementViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = OtpItemBinding.inflate(inflater, parent, false)
            return OtpEnhancementViewHolder(binding)
        }
    }
}
