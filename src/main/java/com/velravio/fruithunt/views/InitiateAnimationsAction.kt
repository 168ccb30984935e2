package com.velravio.fruithunt.views

internal class InitiateAnimationsAction(
    private val fragment: FruitHuntFragment
) : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Wraps initiateAnimations so it can be handed off as a no-arg action.
     */
    override fun invoke() {
        fragment.initiateAnimations()
    }
}
