/*
 * Gives the three states of the captcha picture: nothing yet, a bitmap paired with its imageKey,
 * or error text.
 */
package com.dorrimex.android.platform.features.captcha.model

import android.graphics.Bitmap
import com.dorrimex.android.common.uitext.UiText

sealed interface InHouseCaptchaImage {
    object Empty : InHouseCaptchaImage
    data class Image(val bitmap: Bitmap, val imageKey: String) : InHouseCaptchaImage
    data class Error(val errorMsg: UiText) : InHouseCaptchaImage
}
