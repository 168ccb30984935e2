/*
 * Wraps the spm_tv_program_detail layout: the root LinearLayout plus three TextViews for a
 * program's description, sports type and time. The three views are looked up once, when bind
 * creates the binding.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_tv_program_detail layout. */
class ProgramItemBinding private constructor(private val rootView: android.widget.LinearLayout) : ViewBinding {
    /**
     * These lookups run at construction, and the !! makes bind throw NullPointerException when the
     * view lacks any of the three ids.
     */
    val description: android.widget.TextView = rootView.findViewById(R.id.tv_program_description)!!
    val sportsType: android.widget.TextView = rootView.findViewById(R.id.tv_program_sports_type)!!
    val time: android.widget.TextView = rootView.findViewById(R.id.tv_program_detail_time)!!

    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ProgramItemBinding = ProgramItemBinding(view as android.widget.LinearLayout)

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ProgramItemBinding =
            bind(inflater.inflate(R.layout.spm_tv_program_detail, parent, false).also { if (attach) parent?.addView(it) })
    }
}
