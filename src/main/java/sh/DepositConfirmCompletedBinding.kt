/*
 * Builds the view binding for the deposit_confirm_completed layout by hand. inflate() inflates the
 * layout with no parent and wraps its FrameLayout root, and constructing the binding looks up the
 * six views at once.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the deposit_confirm_completed layout. */
class DepositConfirmCompletedBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Each lookup ends in !!, so a layout missing any of these ids throws as soon as the binding
     * is made, not on first use.
     */
    val closeButton: View = rootView.findViewById<View>(R.id.close_button)!!
    val helpButton: View = rootView.findViewById<View>(R.id.help_button)!!
    val confirmButton: View = rootView.findViewById<View>(R.id.confirm_button)!!
    val cancelButton: View = rootView.findViewById<View>(R.id.cancel_button)!!
    val contactButton: View = rootView.findViewById<View>(R.id.contact_button)!!
    val loadingOverlay: View = rootView.findViewById<View>(R.id.loading_overlay)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DepositConfirmCompletedBinding =
            DepositConfirmCompletedBinding(inflater.inflate(R.layout.deposit_confirm_completed, null) as FrameLayout)
    }
}
