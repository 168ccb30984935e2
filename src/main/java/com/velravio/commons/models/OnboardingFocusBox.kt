package com.velravio.commons.models

/** The part of an onboarding page left clear over the game: its edges as ratios of the view's size, and its corner radius in pixels. */
data class OnboardingFocusBox(
    val top: Float,
    val left: Float,
    val bottom: Float,
    val right: Float,
    val rx: Float,
)
