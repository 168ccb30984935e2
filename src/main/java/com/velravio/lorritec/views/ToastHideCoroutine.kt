package com.velravio.lorritec.views

import android.view.View
import kotlinx.coroutines.delay

// Fades the toast out after three seconds, then hides it three seconds later
suspend fun toastHideCoroutine(fragment: com.velravio.lorritec.views.LorriTecFragment) {
    delay(3000L)
    val binding = fragment.binding
    if (binding != null) {
        val toast = binding.toast
        if (toast != null) {
            toast.setFadeOut()
        }
    }
    // Hiding is still attempted even if the fade was skipped for a null binding.
    delay(3000L)
    // Read again because the view may have been destroyed during the second wait.
    val currentBinding = fragment.binding
    val toastView = if (currentBinding != null) currentBinding.toast else null
    if (toastView != null) {
        toastView.visibility = View.GONE
    }
}
