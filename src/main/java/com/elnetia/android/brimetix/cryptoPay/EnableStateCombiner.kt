/*
 * Combines two enabled flags; the result is true only when both are true.
 */
package com.elnetia.android.brimetix.cryptoPay

internal class EnableStateCombiner {
    suspend fun combineEnabled(first: Boolean, second: Boolean): Boolean {
        return first && second
    }
}
