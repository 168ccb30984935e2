/*
 * Suspends first and reads the fragment's binding only after the wait, so a binding cleared in the
 * meantime skips the fade.
 */
package com.velravio.lorritec.views

import kotlinx.coroutines.delay

// Fades the toast out after three seconds
suspend fun observeExceptionToastCoroutine(fragment: com.velravio.lorritec.views.LorriTecFragment) {
    delay(3000L)
    val binding = fragment.binding
    if (binding != null) {
        val toast = binding.toast
        if (toast != null) {
            toast.setFadeOut()
        }
    }
}
