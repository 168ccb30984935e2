/*
 * Keep-annotated message pairing a type string with a MessageData that declares no members.
 */
package com.elnetia.android.cashoutphase3.model

import androidx.annotation.Keep

@Keep
data class CCFMessage(val type: String, val data: MessageData) {

    class MessageData
}
