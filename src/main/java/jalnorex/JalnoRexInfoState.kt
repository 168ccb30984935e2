/*
 * UI state for the info pages: loading, empty, or success carrying pages, which default to none.
 */
package jalnorex

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

sealed interface JalnoRexInfoState {
  object Loading : JalnoRexInfoState
  object Empty : JalnoRexInfoState
  data class Success(
    val infoList: ImmutableList<JalnoRexInfoPage> = persistentListOf(),
  ) : JalnoRexInfoState
}
