/*
 * Looks up the config entry that matches all four fields of a parameter and converts its value to
 * the type the caller asks for.
 */
package com.elnetia.model.commonconfigs

data class CommonConfigsResponseBundle(val commonConfigsResponses: List<CommonConfigsResponse>) {

    /**
     * Returns null when no entry matches, when the value is null, or when a numeric or boolean
     * value has neither the exact type nor a parseable string form. For example, "42" with T=Int
     * gives 42, but 42.0 with T=Int gives null.
     */
    inline fun <reified T : Any> getConfigValue(parameter: CommonConfigsParameter): T? {
        val value = getResponse(parameter)?.configValue ?: return null

        val returnValue: Any? = when (T::class) {
            Int::class -> when (value) {
                is Int -> value
                is String -> value.toIntOrNull() ?: return null
                else -> return null
            }

            Long::class -> when (value) {
                is Long -> value
                is String -> value.toLongOrNull() ?: return null
                else -> return null
            }

            Float::class -> when (value) {
                is Float -> value
                is String -> value.toFloatOrNull() ?: return null
                else -> return null
            }

            Double::class -> when (value) {
                is Double -> value
                is String -> value.toDoubleOrNull() ?: return null
                else -> return null
            }

            Boolean::class -> when (value) {
                is Boolean -> value
                is String -> value.toBooleanStrictOrNull() ?: return null
                else -> return null
            }

            // Accepts any value through toString, so 3.5 becomes "3.5".
            String::class -> value.toString()

            else -> value
        }

        // For other types the value is only cast, so a value that is not a T gives null.
        return returnValue as? T
    }

    /**
     * Scans the list and returns the first match. operId must also be equal, so a parameter built
     * under another operator finds nothing.
     */
    fun getResponse(parameter: CommonConfigsParameter): CommonConfigsResponse? {
        commonConfigsResponses.forEach { response ->
            with(response) {
                if (appId == parameter.appId && namespace == parameter.namespace
                    && configKey == parameter.configKey && operId == parameter.operId) {

                    return response
                }
            }
        }

        return null
    }
}
