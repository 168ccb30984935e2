/*
 * Binds the weekday and date text views of a LinearLayout-rooted date row, looking both up once
 * when made. A view that is not a LinearLayout fails the cast in bind, and a missing id throws at
 * construction.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_tv_date_item layout. */
class DateItemBinding private constructor(private val rootView: android.widget.LinearLayout) : ViewBinding {
    val weekday: android.widget.TextView = rootView.findViewById(R.id.tv_date_weekday)!!
    val date: android.widget.TextView = rootView.findViewById(R.id.tv_date_date)!!

    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DateItemBinding = DateItemBinding(view as android.widget.LinearLayout)

        /**
         * Inflates, then binds; attach adds the row to a non-null parent.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): DateItemBinding =
            bind(inflater.inflate(R.layout.spm_tv_date_item, parent, false).also { if (attach) parent?.addView(it) })
    }
}
