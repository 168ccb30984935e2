/*
 * Bundles a code string, a provider phone string and an integer remaining count.
 */
package com.elnetia.android.data

data class GenerateOtpCodeResultV2(
    val code: String,
    val providerPhone: String,
    val remaining: Int
)
