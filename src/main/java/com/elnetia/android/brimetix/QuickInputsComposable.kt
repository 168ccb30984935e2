/*
 * Composable callable that renders QuickInputs bound to the fragment's kycViewModel.
 */
package com.elnetia.android.brimetix

import androidx.compose.runtime.Composable
import quickinput.QuickInputs

internal class QuickInputsComposable(private val fragment: PayBaseFragment) {

    @Composable
    operator fun invoke() {
        QuickInputs(fragment.kycViewModel)
    }
}
