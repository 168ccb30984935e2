/*
 * Shows one featured tab's icon, name and selection state, and reports row clicks to the listener
 * by tab id.
 */
package app.featured

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeaturedTabItemBinding
import app.util.ServiceLocator
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import com.elnetia.plugin.elmelio.data.FeaturedTab

class FeaturedTabViewHolder(
    private val binding: FeaturedTabItemBinding,
    private val listener: FeaturedTabListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val imageService: ImageService by lazy { ServiceLocator.getImageService() }

    init {
        binding.root.setOnClickListener {
            // The id is read back from the tag set in bind, so clicks on an unbound row or a row
            // with a non-String tag are dropped.
            val id = it.tag as? String ?: return@setOnClickListener
            listener?.onTabClick(id)
        }
    }

    fun bind(data: FeaturedTab) {
        binding.root.tag = data.id

        imageService.loadImageInto(
            data.icon,
            binding.imgSim,
            R.drawable.ic_sport_default,
            R.drawable.ic_sport_default
        )

        binding.title.text = data.name

        updateSelection(data.isSelected)
    }

    /**
     * Also called alone for selection-only changes: selected shows the title and a fully opaque
     * icon, while unselected hides the title and dims the icon to 0.3.
     */
    fun updateSelection(isSelected: Boolean) {
        binding.root.isSelected = isSelected
        binding.title.visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.imgSim.alpha = if (isSelected) 1.0f else 0.3f
    }
}
