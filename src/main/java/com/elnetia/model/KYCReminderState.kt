/*
 * Models the three states of loading a KYC reminder; only Success carries data.
 */
package com.elnetia.model

import com.elnetia.android.data.KYCReminder

sealed interface KYCReminderState {

    object Loading : KYCReminderState

    object Failure : KYCReminderState

    data class Success(val kycReminder: KYCReminder) : KYCReminderState
}
