/*
 * Binds a programme header row rooted at a LinearLayout: the title, time and live labels, the
 * expand indicator and the reminder icon, each found once when the binding is made. A missing id
 * throws at construction, and a root that is not a LinearLayout fails the cast in bind.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_tv_program_header layout. */
class ExpandableProgramItemBinding private constructor(private val rootView: android.widget.LinearLayout) : ViewBinding {
    val title: android.widget.TextView = rootView.findViewById(R.id.tv_program_title)!!
    val time: android.widget.TextView = rootView.findViewById(R.id.tv_program_time)!!
    val live: android.widget.TextView = rootView.findViewById(R.id.tv_program_live)!!
    /**
     * Field names differ from the ids: expandIndicator reads tv_program_expand and
     * addToNotification reads tv_program_reminder.
     */
    val expandIndicator: android.widget.ImageView = rootView.findViewById(R.id.tv_program_expand)!!
    val addToNotification: android.widget.ImageView = rootView.findViewById(R.id.tv_program_reminder)!!

    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ExpandableProgramItemBinding = ExpandableProgramItemBinding(view as android.widget.LinearLayout)

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ExpandableProgramItemBinding =
            bind(inflater.inflate(R.layout.spm_tv_program_header, parent, false).also { if (attach) parent?.addView(it) })
    }
}
