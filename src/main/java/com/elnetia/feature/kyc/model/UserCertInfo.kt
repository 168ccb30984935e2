/*
 * Holds a user's certification record with defaulted fields and decides whether it can be edited.
 */
package com.elnetia.feature.kyc.model

import androidx.annotation.Keep
import com.elnetia.android.auth.AccountHelperEntryPoint
import com.elnetia.android.auth.AccountHelperEntryPointImpl

@Keep
data class UserCertInfo(
    val bvnStatus: String = "",
    val createTime: String = "",
    val dataSource: Int = 0,
    val email: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val operator: String? = "",
    val status: Int = 0,
    val updateTime: String = "",
    val userId: String = "",
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString, and each
     * instance builds its own.
     */
    private val entryPoint: AccountHelperEntryPoint = AccountHelperEntryPointImpl()

    /**
     * Missing names alone make it editable; `j()` is only called when both names are non-empty.
     */
    fun isEditable(): Boolean =
        firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || entryPoint.accountHelper.j()
}
