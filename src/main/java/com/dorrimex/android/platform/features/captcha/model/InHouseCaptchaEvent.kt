/*
 * Lists the events a captcha screen raises: new image, edited answer with its selection state,
 * verification, and finishing the activity.
 */
package com.dorrimex.android.platform.features.captcha.model

import androidx.compose.ui.text.input.TextFieldValue

sealed interface InHouseCaptchaEvent {
    object UpdateImage : InHouseCaptchaEvent
    data class UpdateAnswer(val textFieldValue: TextFieldValue) : InHouseCaptchaEvent
    object Verify : InHouseCaptchaEvent
    object FinishActivity : InHouseCaptchaEvent
}
