/*
 * Shows a list of OTP enhancement entries in a RecyclerView and reports which entry the user taps.
 * The adapter creates holders through the holder's factory, binds each item's text, and turns a
 * click back into the item at the holder's current position before passing it to the supplied
 * callback.
 */
package app.otp.di

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.FieldDiffCallback
import com.elnetia.feature.otp.model.OtpEnhancementData

internal class OtpEnhancementAdapter(
    private val onItemSelected: (OtpEnhancementData) -> Unit,
) : ListAdapter<OtpEnhancementData, OtpEnhancementViewHolder>(
    FieldDiffCallback { it },
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OtpEnhancementViewHolder = OtpEnhancementViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: OtpEnhancementViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is replaced on every bind and reads the holder's current position
        // when the click happens.
        holder.itemView.setOnClickListener {
            // The position is NO_POSITION while the holder is detached or its item was just
            // removed, and getItem(-1) would throw.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemClicked(currentPosition)
            }
        }
    }

    // The item is looked up from the adapter's list at click time, so the callback gets the entry
    // now at that position.
    private fun onItemClicked(position: Int) {
        val item = getItem(position)
        onItemSelected(item)
    }
}
