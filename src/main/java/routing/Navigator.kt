package routing

import com.google.gson.Gson

/** Turns a navigation argument into the text a route carries. */
class Navigator private constructor() {
    private val gson = Gson()

    fun serialize(value: Any?): String? = value?.let { gson.toJson(it) }

    companion object {
        private val instance = Navigator()

        @JvmStatic
        fun getInstance(): Navigator = instance
    }
}
