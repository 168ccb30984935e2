/*
 * Holds a single flag telling whether activation is still pending.
 */
package com.elnetia.android.brimetix.data

data class CryptoReconfirmStatus(val activationPending: Boolean)
