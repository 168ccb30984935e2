package bindingadapters

import android.widget.TextView

/** Data-binding setters of text views. */
object TextViewAdapters {
    /** Shows [text]; null clears the view. */
    @JvmStatic
    fun setText(view: TextView, text: String?) {
        view.text = text ?: ""
    }
}
