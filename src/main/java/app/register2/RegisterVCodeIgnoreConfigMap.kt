package app.register2

import com.elnetia.model.MapWrapper

/**
 * Wraps a string-to-string map. As a data class, equality and hashCode follow the map's contents.
 */
data class RegisterVCodeIgnoreConfigMap(override val map: Map<String, String>) : MapWrapper<String, String>
