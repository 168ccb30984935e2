/*
 * Models whether Overall data is absent or present, carrying it.
 */
package torsavik.state

import com.elnetia.android.torsavik.api.data.Overall

sealed class OverAllState {

    object OverAllNotExist : OverAllState()

    data class OverAllExist(val data: Overall) : OverAllState()
}
