/*
 * Shows a "#current/total" pager title between left and right buttons. Each button click reports
 * its direction to the listener. updateTitle refreshes the title and enables or disables the
 * buttons at the ends.
 */
package com.elnetia.plugin.elmelio.widget.viewholder.simulate

import app.binding.SimItemNavigationBinding
import java.util.Locale

class SimNavigationViewHolder(
    private val binding: SimItemNavigationBinding,
    private val itemClickListener: NavigationClickListener
) : SimBaseViewHolder(binding.root) {

    interface NavigationClickListener {
        fun onNavigate(direction: NavDirection)
    }

    enum class NavDirection {
        Left, Right
    }

    init {
        binding.navigationLeft.setOnClickListener {
            itemClickListener.onNavigate(NavDirection.Left)
        }

        binding.navigationRight.setOnClickListener {
            itemClickListener.onNavigate(NavDirection.Right)
        }
    }

    fun updateTitle(current: Int, total: Int) {
        binding.navigationTitle.text = String.format(Locale.ENGLISH, "#%d/%d", current, total)
        // With current 1 and total 3, left is disabled and right is enabled; with total 1, both
        // are disabled.
        binding.navigationLeft.isEnabled = current != 1
        binding.navigationRight.isEnabled = current != total
    }
}
