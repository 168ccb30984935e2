/*
 * Binds the date tab layout's day and date text views, looked up once under a LinearLayout root.
 * bind fails the cast for another root type, and a missing id throws when the binding is made.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_tv_date_tab layout. */
class ItemDateTabBinding private constructor(private val rootView: android.widget.LinearLayout) : ViewBinding {
    val dayText: android.widget.TextView = rootView.findViewById(R.id.tab_day)!!
    val dateText: android.widget.TextView = rootView.findViewById(R.id.tab_date)!!

    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ItemDateTabBinding = ItemDateTabBinding(view as android.widget.LinearLayout)

        /**
         * The tab is inflated detached and then added to parent when attach is set and parent is
         * not null.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ItemDateTabBinding =
            bind(inflater.inflate(R.layout.spm_tv_date_tab, parent, false).also { if (attach) parent?.addView(it) })
    }
}
