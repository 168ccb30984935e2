/*
 * Creates the RecyclerView row holder for the archive view-more button; the layout binding is
 * public, so the adapter sets up the row's views.
 */
package com.velravio.commons.views.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.databinding.RedblackDravenorArchiveViewmoreBinding

class DraveNorArchiveMoreButtonViewHolder(val binding:RedblackDravenorArchiveViewmoreBinding):RecyclerView.ViewHolder(binding.root)  {
    companion object{
        fun from(parent:ViewGroup): DraveNorArchiveMoreButtonViewHolder {
            // With attachToRoot false, the parent supplies layout params but RecyclerView attaches
            // the row itself.
            val binding = RedblackDravenorArchiveViewmoreBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return DraveNorArchiveMoreButtonViewHolder(binding)
        }
    }
}
