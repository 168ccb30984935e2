/*
 * Holds one language row: requireViewById looks up the name text and selection icon once and
 * throws if either is missing. bind sets the name and shows the icon only when selected, using
 * GONE so the icon otherwise takes no space.
 */
package app.inbox.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.gp.R

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val languageText: TextView = itemView.requireViewById(R.id.language)
    private val selectedIcon: ImageView = itemView.requireViewById(R.id.selected)

    fun bind(name: String, selected: Boolean) {
        languageText.text = name
        selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }

}
