package app.otp.di

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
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
        // The listener is replaced on every bind, so a recycled view reports only the position
        // from its latest bind.
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    // Reads the item again when the click happens, not when the view is bound.
    private fun onItemClicked(position: Int) {
        val item = getItem(position)
        onItemSelected(item)
    }
}
