package com.velravio.commons.models

/** One onboarding page of a game (by position) and whether the user has seen it; kept as JSON per game. */
data class OnboardingItem(var position: Int = 0, var isView: Boolean? = false) {
    fun setView(view: Boolean) {
        isView = view
    }
}
