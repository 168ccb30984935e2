/*
 * Offers one shared instance for callers that need a Unit callback with no effect.
 */
package com.velravio.lorritec.views

import kotlin.jvm.internal.Lambda

// No-op callback
class UnitThunkB : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
    }
    companion object {
        val instance = UnitThunkB()
    }
}
