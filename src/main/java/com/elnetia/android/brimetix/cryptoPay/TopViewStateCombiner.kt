package com.elnetia.android.brimetix.cryptoPay

/**
 * Combines two flags: returns true if either of them is true and false otherwise.
 */
private class TopViewStateCombiner : suspend (Boolean, Boolean) -> Boolean {
    /**
     * Marked suspend only to fit the function type. Nothing here suspends.
     */
    override suspend fun invoke(aBoolean: Boolean, bBoolean: Boolean): Boolean {
        return aBoolean || bBoolean
    }
}
