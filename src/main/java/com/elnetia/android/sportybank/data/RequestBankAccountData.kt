/*
 * One bank account record with a status code and holder name; its text fields are nullable.
 */
package com.elnetia.android.sportybank.data

data class RequestBankAccountData(
    val id: Long,
    val createTime: Long,
    val accountNumber: String?,
    val status: Int,
    val bankName: String?,
    val userFirstName: String?,
    val userLastName: String?
)
