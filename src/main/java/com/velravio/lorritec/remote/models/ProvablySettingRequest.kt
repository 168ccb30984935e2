/*
 * Carries a seed-random flag and an optional manual client seed, both reassignable after
 * construction.
 */
package com.velravio.lorritec.remote.models

data class ProvablySettingRequest(
    var isSeedRandom: Boolean,
    var manualClientSeed: String?
)
