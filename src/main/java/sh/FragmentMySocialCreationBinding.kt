/*
 * Binds the fragment_my_social_creation layout, resolving seven views from its LinearLayout root
 * as each property initialises, in declaration order. inflate is the only way in: it inflates
 * unattached, optionally adds the root to the parent, then casts and wraps it.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton

/** The views of the fragment_my_social_creation layout. */
class FragmentMySocialCreationBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup asserts non-null, so the first id absent from the layout throws
     * NullPointerException and no binding is returned.
     */
    val ivBack: View = rootView.findViewById<View>(R.id.iv_back)!!
    val etUsername: EditText = rootView.findViewById<EditText>(R.id.et_username)!!
    val otPrefix: TextView = rootView.findViewById<TextView>(R.id.ot_prefix)!!
    val tvHint: TextView = rootView.findViewById<TextView>(R.id.tv_hint)!!
    val otId: TextView = rootView.findViewById<TextView>(R.id.ot_id)!!
    val tvError: TextView = rootView.findViewById<TextView>(R.id.tv_error)!!
    val btnSubmit: ProgressButton = rootView.findViewById<ProgressButton>(R.id.btn_submit)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMySocialCreationBinding {
            val root = inflater.inflate(R.layout.fragment_my_social_creation, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast comes after the optional addView, so a root that is not a LinearLayout is
            // already attached when ClassCastException is thrown.
            return FragmentMySocialCreationBinding(root as LinearLayout)
        }
    }
}
