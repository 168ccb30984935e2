/*
 * Binds one recipient row. inflate builds the LinearLayout row and optionally adds it to parent,
 * and the private constructor resolves the two text views under it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** A row of the transfer page's recipients popup (item_recipient): the calling code and the phone. */
class ItemRecipientBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Both lookups run at construction, and the !! throws NullPointerException if either id is
     * absent from the row.
     */
    val phonePrefix: TextView = rootView.findViewById(R.id.phone_prefix)!!
    val phone: TextView = rootView.findViewById(R.id.phone)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRecipientBinding {
            val root = inflater.inflate(R.layout.item_recipient, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return ItemRecipientBinding(root)
        }
    }
}
