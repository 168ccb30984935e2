/*
 * Lists the available languages in a RecyclerView and marks the one matching the account's current
 * language name. Rows are bound from getLanguageNames(), and clicks go to an optional listener as
 * adapter positions.
 */
package app.inbox.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguagePreferences
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R

class LanguageAdapter(private val context: Activity,
                      private val listener: LanguageClickListener?,
                      private val languageUtil: LanguagePreferences)
    : RecyclerView.Adapter<LanguageViewHolder>() {

    /**
     * The row count comes from getLanguageCodes(), while rows are filled from getLanguageNames().
     */
    override fun getItemCount(): Int {
        return languageUtil.getLanguageCodes().size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The current language is compared with display names, not codes, using null-safe
        // TextUtils.equals, so a matching name gets the selected icon.
        val currentLang = AccountHelper.getInstance().languageName
        val langNames = languageUtil.getLanguageNames()
        // Positions past the end of getLanguageNames() are left unbound.
        if (position < langNames.size) {
            holder.bind(langNames[position], TextUtils.equals(currentLang, langNames[position]))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = context.layoutInflater.inflate(R.layout.item_language, parent, false)
        val holder = LanguageViewHolder(itemView)
        // The listener is attached once per holder and reads the position at click time, so
        // recycled holders report their current row.
        holder.itemView.setOnClickListener{ onItemClicked(holder, it) }
        return holder
    }

    private fun onItemClicked(holder: LanguageViewHolder, view: View) {
        // This can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound when the
        // click arrives.
        listener?.onLanguageClicked(holder.absoluteAdapterPosition)
    }


    interface LanguageClickListener {
        fun onLanguageClicked(position: Int)
    }

}
