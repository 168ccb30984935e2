package com.dorrimex.android.compose.ui.pribetix.register

import androidx.compose.ui.text.input.TextFieldValue
import app.ui.button.ButtonState
import app.ui.register.AgreementState
import app.ui.register.RegisterAlert
import kotlinx.collections.immutable.PersistentList

/** The Ghana register's phone step: the country, the typed number, the agreements, the alert and the button. */
data class RegisterState(
    val phoneMaxLength: Int,
    val countryName: String,
    val callingCode: String,
    val progressSteps: PersistentList<Int>,
    val agreement: AgreementState,
    val phone: TextFieldValue = TextFieldValue(""),
    val alert: RegisterAlert = RegisterAlert.Dismiss,
    val buttonState: ButtonState = ButtonState.DISABLE
)
