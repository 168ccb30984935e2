/*
 * Inflates dialog_add_new_mobile_number into a detached FrameLayout and resolves its seven child
 * views as properties when the binding is built. inflate is the only way to create it, and getRoot
 * hands back that FrameLayout for the dialog to show.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.widget.PhoneNumberInputView
import com.elnetia.android.widget.ProgressButton

/** The views of the dialog_add_new_mobile_number layout (adding a mobile-money number). */
class AddNewMobileNumberDialogBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Looks a view up under the root and asserts it exists; a missing id throws
     * NullPointerException during construction, so no property is ever null.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    /**
     * Properties initialize top to bottom, so if several ids are missing, the first one in this
     * order is the one that fails.
     */
    val closeButton: View = v(R.id.close_button)
    val scrollView: ScrollView = v(R.id.scroll_view)
    val contentView: View = v(R.id.content_view)
    val imageView: ImageView = v(R.id.image_view)
    val tipText: TextView = v(R.id.tip_text)
    val phoneInput: PhoneNumberInputView = v(R.id.phone_input)
    val submitButton: ProgressButton = v(R.id.submit_button)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AddNewMobileNumberDialogBinding =
            AddNewMobileNumberDialogBinding(inflater.inflate(R.layout.dialog_add_new_mobile_number, null, false) as FrameLayout)
    }
}
