/*
 * One page of bank account records with its paging counts; entityList may be null.
 */
package com.elnetia.android.sportybank.data

data class BankAccountListData(
    val pageSize: Int,
    val pageNo: Int,
    val totalNum: Int,
    val entityList: List<RequestBankAccountData>?,
)
