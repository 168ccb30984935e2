/*
 * Creates the RecyclerView row holder for the view-more button; the layout binding is public, so
 * the adapter sets up its views.
 */
package com.velravio.commons.views.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.databinding.RedblackDravenorViewmoreBinding

class DraveNorMoreButtonViewHolder(val binding:RedblackDravenorViewmoreBinding):RecyclerView.ViewHolder(binding.root)  {
    companion object{
        fun from(parent:ViewGroup): DraveNorMoreButtonViewHolder {
            // With attachToRoot false, the parent supplies layout params but RecyclerView attaches
            // the row.
            val binding = RedblackDravenorViewmoreBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return DraveNorMoreButtonViewHolder(binding)
        }
    }
}
