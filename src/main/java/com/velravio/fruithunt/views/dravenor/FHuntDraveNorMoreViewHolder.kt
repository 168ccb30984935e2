/*
 * Inflates the "view more" row from its binding, passing the parent for layout parameters. The
 * view is not attached to the parent, so the RecyclerView can add it itself.
 */
package com.velravio.fruithunt.views.dravenor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.databinding.FhDravenorMoreBinding

class FHuntDraveNorMoreViewHolder(val binding: FhDravenorMoreBinding)
  : RecyclerView.ViewHolder(binding.root) {
  companion object {
    fun from(parent: ViewGroup): FHuntDraveNorMoreViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      val binding = FhDravenorMoreBinding.inflate(layoutInflater, parent, false)
      return FHuntDraveNorMoreViewHolder(binding)
    }
  }
}
