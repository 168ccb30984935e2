/*
 * Throws a LocalizedText at the first null argument; a call with no arguments passes.
 */
package app.util3

import com.dorrimex.android.common.util.LocalizedText

fun requireNoNulls(vararg data: Any?) {
    data.forEach { it ?: throw LocalizedText() }
}
