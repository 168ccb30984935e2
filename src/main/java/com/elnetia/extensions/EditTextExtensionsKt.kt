/*
 * Returns an EditText's text with leading and trailing whitespace removed.
 */
package com.elnetia.extensions

import android.widget.EditText

fun EditText.getTrimmedText() = text.toString().trim()
