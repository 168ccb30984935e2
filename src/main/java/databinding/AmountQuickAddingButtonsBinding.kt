/*
 * Adds the five quick-amount buttons of amount_quick_adding_buttons straight into a given parent
 * and then finds them there. The binding has no view of its own: its root is that parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The five buttons of the amount_quick_adding_buttons layout, merged into its parent. */
class AmountQuickAddingButtonsBinding private constructor(private val rootView: ViewGroup) : ViewBinding {
    /**
     * Lookups search the whole parent tree, so if the parent already holds a view with one of
     * these ids, the first match found is bound.
     */
    val addingButton01: Button = rootView.findViewById<Button>(R.id.adding_button_01)!!
    val addingButton02: Button = rootView.findViewById<Button>(R.id.adding_button_02)!!
    val addingButton03: Button = rootView.findViewById<Button>(R.id.adding_button_03)!!
    val addingButton04: Button = rootView.findViewById<Button>(R.id.adding_button_04)!!
    val addingButton05: Button = rootView.findViewById<Button>(R.id.adding_button_05)!!

    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AmountQuickAddingButtonsBinding {
            // With a non-null parent this overload attaches, so the layout's children become
            // children of the parent.
            inflater.inflate(R.layout.amount_quick_adding_buttons, parent)
            // Wraps the parent itself, which is where the buttons now live and what the lookups
            // above must search.
            return AmountQuickAddingButtonsBinding(parent)
        }
    }
}
