/*
 * Passes the loaded Pix key type list, even an empty one, unchanged to the fragment's
 * onKeyTypesLoaded.
 */
package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem

internal class PixKeyTypesHandler(private val fragment: PixWithdrawFragment) {
    fun handlePixKeyTypes(list: List<PixKeyTypeItem>) {
        fragment.onKeyTypesLoaded(list)
    }
}
