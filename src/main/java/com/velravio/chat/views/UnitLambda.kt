package com.velravio.chat.views

import kotlin.jvm.internal.Lambda

/** Lambda sem argumentos que devolve Unit. */
object UnitLambda : Lambda<Any>(0), () -> Any {
    /**
     * Arity zero matches the no-argument invoke, which always returns Unit.
     */
    override fun invoke(): Any = Unit
}
