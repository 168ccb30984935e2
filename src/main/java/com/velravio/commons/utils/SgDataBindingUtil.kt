package com.velravio.commons.utils

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.widget.TextView

object SgDataBindingUtil {

    @JvmStatic
    fun loadHtml(textView: TextView, str: String?) {
        // A null or empty string leaves the current text unchanged.
        if(!str.isNullOrEmpty()) {
            var string: CharSequence? = str
            if (!TextUtils.isEmpty(string)) {
                // Older versions only offer the overload without flags.
                string = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // Trimming drops spaces and control characters at both ends.
                    Html.fromHtml(str.trim { it <= ' ' }, Html.FROM_HTML_MODE_COMPACT)
                }else{
                    Html.fromHtml(str.trim { it <= ' ' })
                }
                if (!TextUtils.isEmpty(string)) {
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

}
