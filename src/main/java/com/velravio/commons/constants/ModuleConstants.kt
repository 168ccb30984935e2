/*
 * Holds mutable process-wide settings in a singleton; @JvmField exposes each annotated one to Java
 * as a plain static field.
 */
package com.velravio.commons.constants

object ModuleConstants {
    @JvmField
    var Platform:String = "ANDROID"
    @JvmField
    var Domain:String = ""
    @JvmField
    var Env:String = ""
    @JvmField
    var Country:String = ""
    @JvmField
    var LanguageCode:String = "en"
    @JvmField
    var ExitDialogEnabled:Boolean? = true
    var audioSharedP: String = "audiospref"
}
