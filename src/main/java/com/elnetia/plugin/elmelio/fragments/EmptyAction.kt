/*
 * A no-op callback for wherever a () -> Unit action is required.
 */
package com.elnetia.plugin.elmelio.fragments

object EmptyAction : () -> Unit {

    override fun invoke() {

    }
}
