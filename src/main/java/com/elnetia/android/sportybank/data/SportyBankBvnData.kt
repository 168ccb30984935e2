/*
 * A user's BVN record: every identity field is nullable, and the count of failed verifications is
 * never null.
 */
package com.elnetia.android.sportybank.data

data class SportyBankBvnData(
    val birthDate: String?,
    val bvn: String?,
    val dob: String?,
    val firstName: String?,
    val id: String?,
    val lastName: String?,
    val mobile: String?,
    val userId: String?,
    val verifyFailureCount: Int
)
