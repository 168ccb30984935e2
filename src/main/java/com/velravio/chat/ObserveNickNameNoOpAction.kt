/*
 * Does nothing when invoked, as a stateless action with no effect.
 */
package com.velravio.chat

object ObserveNickNameNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
