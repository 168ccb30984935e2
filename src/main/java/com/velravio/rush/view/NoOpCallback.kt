/*
 * A shared zero-argument callback whose invoke does nothing, for APIs that demand one.
 */
package com.velravio.rush.view

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // NO OP
    }
}
