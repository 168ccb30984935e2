/*
 * Binds a tournament section header as a checkbox titled with the category and name, with an icon
 * for its collapsed state and an optional boost sign; a tap asks the listener to flip that
 * tournament's collapsed state.
 */
package app.listener

import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import app.binding.LiveSectionHeaderBinding
import com.elnetia.plugin.elmelio.live.data.LiveSectionData
import com.elnetia.plugin.elmelio.live.data.LiveTournamentData

class TournamentHeaderHolder(
    private val binding: LiveSectionHeaderBinding,
    private val expandedIcon: Drawable?,
    private val collapsedIcon: Drawable?,
    private val listener: TournamentListener?
) : ItemAdapter.ItemViewHolder(binding.root) {

    init {
        binding.titleCheckBox.setOnClickListener { onToggleClick(this, it) }
    }

    fun bind(sectionData: LiveSectionData) {
        val data = sectionData as? LiveTournamentData ?: return
        val tournament = data.tournament

        // 拼接 标题
        val header = "${tournament.categoryName} - ${tournament.name}"

        binding.run {
            // The bound data is kept on the checkbox so the click handler reads the state of the
            // section currently shown, not of an earlier bind.
            titleCheckBox.tag = data
            titleCheckBox.text = header
            titleCheckBox.buttonDrawable = if (data.collapsed) expandedIcon else collapsedIcon
            boostSign.isVisible = data.showBoostSign
        }
    }

    companion object {
        private fun onToggleClick(holder: TournamentHeaderHolder, v: View) {
            val sectionData = v.tag as? LiveTournamentData ?: return
            // Requests the inverse of the bound state, so a collapsed section asks to expand.
            holder.listener?.onTournamentSelected(sectionData.tournament, !sectionData.collapsed)
        }
    }
}
