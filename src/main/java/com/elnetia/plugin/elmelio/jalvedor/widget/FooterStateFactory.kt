package com.elnetia.plugin.elmelio.jalvedor.widget

import nt.a_2

/**
 * Builds a new a_2 on every call; no instance is shared.
 */
private object FooterStateFactory : () -> a_2 {
    override fun invoke(): a_2 {
        return a_2()
    }
}
