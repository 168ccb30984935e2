/*
 * Static helpers that set text or a background tint on a view from string values, leaving the view
 * unchanged when the value is missing.
 */
package com.velravio.commons.utils

import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.widget.TextView

object SgDataBindingUtil {

    @JvmStatic
    fun loadHtml(textView: TextView, str: String?) {
        // A null or empty string leaves the current text untouched rather than clearing it.
        if(!str.isNullOrEmpty()) {
            var string: CharSequence? = str
            if (!TextUtils.isEmpty(string)) {
                string = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // The input is first trimmed of leading and trailing spaces and control
                    // characters.
                    Html.fromHtml(str.trim { it <= ' ' }, Html.FROM_HTML_MODE_COMPACT)
                }else{
                    Html.fromHtml(str.trim { it <= ' ' })
                }
                if (!TextUtils.isEmpty(string)) {
                    // At most one trailing newline is removed: "Hi\n" becomes "Hi", "Hi\n\n"
                    // becomes "Hi\n", and "A\nB" is kept as it is.
                    val lastIndexOf = TextUtils.lastIndexOf(string, '\n')
                    if (-1 != lastIndexOf) {
                        if (TextUtils.isEmpty(string!!.subSequence(lastIndexOf, string.length))) {
                            string = string.subSequence(0, lastIndexOf)
                        } else if (lastIndexOf == string.length - 1) {
                            string = string.subSequence(0, string.length - 1)
                        }
                    }
                }
            }
            textView.text = string
        }
    }

    /** Tints the view's background with the colour resource whose id [colourRes] holds as text; none or no number leaves it as it is. */
    @JvmStatic
    fun setBackgroundTint(view: View, colourRes: String?) {
        val res = colourRes?.toIntOrNull() ?: return
        // Zero is never a valid resource id, so it is treated like a missing value.
        if (res == 0) return
        // An id that is not a colour resource makes getColor throw.
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, res))
    }
}
