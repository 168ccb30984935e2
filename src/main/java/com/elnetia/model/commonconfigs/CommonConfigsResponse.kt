/*
 * Holds one config entry whose value arrives untyped. Each accessor coerces it to one type and
 * falls back to a default or an empty list on null or on a type mismatch.
 */
package com.elnetia.model.commonconfigs

data class CommonConfigsResponse(

    val appId: CommonConfigsAppId,

    val configKey: String,

    val configValue: Any?,

    val namespace: CommonConfigsNamespace,

    val operId: String

) {

    /**
     * Uses a strict parse, so only the exact strings "true" and "false" work; "True" or "1" gives
     * the default.
     */
    fun configValueAsBool(default: Boolean): Boolean {
        return when (val value = configValue) {
            null -> default
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull() ?: default
            else -> default
        }
    }

    /**
     * Only a Double or a parseable String works; an Int or Float value gives the default.
     */
    fun configValueAsDouble(default: Double): Double {
        return when (val value = configValue) {
            null -> default
            is Double -> value
            is String -> value.toDoubleOrNull() ?: default
            else -> default
        }
    }

    /**
     * Only an Array value succeeds; a List value yields an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun configValueAsDoubleList(): List<Double> {
        return when (val value = configValue) {
            null -> emptyList()
            else -> (value as? Array<Double>)?.toList() ?: emptyList()
        }
    }

    /**
     * Does no conversion: a number or boolean value returns the default.
     */
    fun configValueAsString(default: String = ""): String {
        return when (val value = configValue) {
            null -> default
            is String -> value
            else -> default
        }
    }
}
