/*
 * Holds two required strings, and @Keep keeps shrinkers from renaming or removing it.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class VerifyIdentityBody(
    val melvaRio: String,
    val password: String
)
