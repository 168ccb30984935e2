/*
 * Inflates direct_bank_content and binds its content text, action button and two link texts.
 * inflate decides attachment itself: it never lets the inflater attach, and adds the root to the
 * parent only when asked and a parent exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** A content row of the "others" deposit page (direct_bank_content): how to pay, its action and its links. */
class DirectBankContentBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Type arguments are inferred from each property's type; the non-null assertion makes a
     * missing id fail at construction.
     */
    val contentTextView: TextView = rootView.findViewById(R.id.content_text_view)!!
    val actionButton: Button = rootView.findViewById(R.id.action_button)!!
    val transactionsLink: TextView = rootView.findViewById(R.id.transactions_link)!!
    val fixStatusLink: TextView = rootView.findViewById(R.id.fix_status_link)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DirectBankContentBinding {
            val root = inflater.inflate(R.layout.direct_bank_content, parent, false) as LinearLayout
            // If attachToParent is true but parent is null, the root stays detached without error.
            if (attachToParent) parent?.addView(root)
            return DirectBankContentBinding(root)
        }
    }
}
