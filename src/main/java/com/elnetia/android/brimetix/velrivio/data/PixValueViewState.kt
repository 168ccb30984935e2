/*
 * Holds the key field's display state, with the same input settings as PixValueType plus isValid
 * and a nullable error.
 */
package com.elnetia.android.brimetix.velrivio.data

import android.text.InputType

data class PixValueViewState(
    val isValid: Boolean = false,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val hint: Int? = null,
    val error: Int? = null,
    val isEditable: Boolean = true,
    val useAccountNumberAsValue: Boolean = false,
    val showPrefix: Boolean = false
)
