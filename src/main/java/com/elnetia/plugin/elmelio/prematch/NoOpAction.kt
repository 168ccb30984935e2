/*
 * A shared singleton callback that does nothing when invoked.
 */
package com.elnetia.plugin.elmelio.prematch

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
