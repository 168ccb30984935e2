/*
 * Failed carries error text and whether to offer login, defaulting to false.
 */
package app.ui.register

import com.dorrimex.android.common.util.Text

sealed interface RegisterAlert {
    data class Failed(val errorMsg: Text, val isShowLogin: Boolean = false) : RegisterAlert
    object Dismiss : RegisterAlert
    object Retry : RegisterAlert

}
