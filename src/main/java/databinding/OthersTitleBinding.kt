/*
 * Binds a method row. inflate creates the LinearLayout row and optionally adds it to parent, and
 * the private constructor looks up its four child views under that root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** A method's row of the "others" deposit page (others_title): icon, name, arrow and divider. */
class OthersTitleBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Declared as AppCompatImageView, so the view with this id must be one, or the assignment
     * fails with ClassCastException. A missing id fails at the !!.
     */
    val iconImageView: AppCompatImageView = rootView.findViewById(R.id.icon_image_view)!!
    val titleTextView: TextView = rootView.findViewById(R.id.title_text_view)!!
    val arrowImageView: ImageView = rootView.findViewById(R.id.arrow_image_view)!!
    val divider: View = rootView.findViewById(R.id.divider)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OthersTitleBinding {
            // Casts the root to LinearLayout; a layout with any other root class fails here.
            val root = inflater.inflate(R.layout.others_title, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return OthersTitleBinding(root)
        }
    }
}
