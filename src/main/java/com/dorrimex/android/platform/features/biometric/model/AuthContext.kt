/*
 * Pairs a crypto purpose with the BiometricPrompt crypto object for one authentication.
 */
package com.dorrimex.android.platform.features.biometric.model

import androidx.biometric.BiometricPrompt
import com.dorrimex.android.core.model.biometric.CryptoPurpose

data class AuthContext(
    val purpose: CryptoPurpose,
    val cryptoObject: BiometricPrompt.CryptoObject
)
