package com.dorrimex.android.core.model.biometric

/** What a biometric prompt's cipher is for: sealing the stored credential or opening it to log in. */
enum class CryptoPurpose { ENCRYPTION, DECRYPTION }
