package com.velravio.spin2win.view

/**
 * One shared instance serves any callback that must do nothing.
 */
object NoOpFunction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
