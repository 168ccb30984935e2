/*
 * Turns chosen substrings of a checkbox label into clickable, underlined links and keeps taps on
 * them from toggling the box. setLinks adds the spans and installs LinkMovementMethod.
 * enableLinkTouch then forwards each finger lift to that movement method, so call it after
 * setLinks; until then the text is not Spannable and nothing happens.
 */
package com.elnetia.extensions

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

fun CheckBox.setLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(text)

    var link = -1
    for (item in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                with((widget as TextView).text) {
                    // Clears the selection highlight left by the tap before the listener runs.
                    Selection.setSelection(this as Spannable, 0)
                    widget.invalidate()
                    item.second.onClick(widget)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
        }
        val found = text.toString().indexOf(item.first, link + 1)
        if (found < 0) continue
        link = found
        spannableString.setSpan(
            clickableSpan,
            link,
            link + item.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    movementMethod = LinkMovementMethod.getInstance()
    // SPANNABLE keeps the stored text Spannable, which the touch listener checks for.
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun CheckBox.enableLinkTouch() {
    setOnTouchListener(linkTouchListener)
}

// When a link span handles the tap, the event is cancelled so the checkbox does not toggle.
private val linkTouchListener = View.OnTouchListener { v, event ->
    val tv = v as? TextView ?: return@OnTouchListener false
    val m = tv.movementMethod
    val s = tv.text
    if (m != null && s is Spannable && event.action == MotionEvent.ACTION_UP) {
        if (m.onTouchEvent(tv, s as Spannable, event)) event.action = MotionEvent.ACTION_CANCEL
    }
    return@OnTouchListener false
}
