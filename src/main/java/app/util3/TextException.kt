/*
 * A Throwable that carries a Text value instead of a message string.
 */
package app.util3

import com.dorrimex.android.common.util.Text

open class TextException(val text: Text) : Throwable()
