/*
 * Makes a span of text open its url through the service locator's navigate call when tapped. When
 * the span sits in a CheckBox, it first cancels the box's pending input events.
 */
package com.elnetia.android.widget

import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import app.util.ServiceLocator

class UrlClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        (widget as? CheckBox)?.cancelPendingInputEvents()
        ServiceLocator.getPiService().navigate(url)
    }
}
