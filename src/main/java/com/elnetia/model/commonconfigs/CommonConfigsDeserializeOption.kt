/*
 * Chooses between primitive handling and handling by a given class for a config value.
 */
package com.elnetia.model.commonconfigs

import kotlin.reflect.KClass

sealed interface CommonConfigsDeserializeOption {

    object Primitive : CommonConfigsDeserializeOption

    data class WithKClass(val kClass: KClass<*>) : CommonConfigsDeserializeOption
}
