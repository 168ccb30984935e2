/*
 * Wraps a string map as a MapWrapper; the getter is renamed mapValue to avoid clashing with
 * getMap.
 */
package app.register2

import com.elnetia.model.MapWrapper

data class RegisterVCodeIgnoreConfigMap(@get:JvmName("mapValue") val map: Map<String, String>) : MapWrapper<String, String> {
    override fun getMap(): Map<String, String> = map
}
