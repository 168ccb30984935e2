/*
 * Supplies a ViewModel factory inside composition. Only a ViewModelStoreOwnerHolder gets one,
 * built with the current LocalContext; any other owner gets null.
 */
package app.viewmodel2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.factory.ViewModelFactoryProvider
import app.navigation3.ViewModelStoreOwnerHolder

@Composable
fun getViewModel(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    return when (viewModelStoreOwner) {
        is ViewModelStoreOwnerHolder ->
            ViewModelFactoryProvider.create(LocalContext.current, viewModelStoreOwner)

        else -> null
    }
}
