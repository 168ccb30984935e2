/*
 * Lists the one-shot side effects the sign-up view model emits: field errors carry an optional
 * string resource, Toast and PopupError carry Text, and NavigateToVerify carries email and token.
 */
package com.elnetia.android.account.international.registration.email

import androidx.annotation.StringRes
import app.mvvm.SideEffect
import com.dorrimex.android.common.util.Text

sealed class SignUpEvent : SideEffect {
    data class PasswordError(@StringRes val message: Int?) : SignUpEvent()
    data class EmailError(@StringRes val message: Int?) : SignUpEvent()
    data class Toast(val message: Text) : SignUpEvent()
    data class NavigateToVerify(val email: String, val token: String) : SignUpEvent()
    data class PopupError(val title: Text, val message: Text) : SignUpEvent()
}
