/*
 * Stores each Boolean passed to it in the held fragment's autoBetEnabled property, replacing the
 * previous value.
 */
package com.velravio.lorritec.views

import kotlin.jvm.internal.Lambda

class BooleanFlagSetter(val fragment: com.velravio.lorritec.views.LorriTecFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.autoBetEnabled = value
    }
}
