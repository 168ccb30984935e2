package com.velravio.chat.views

/**
 * Action that does nothing.
 */
object NoOpAction : () -> Unit {
    /**
     * Returns Unit, so it fits any () -> Unit callback slot.
     */
    override fun invoke() = Unit
}
