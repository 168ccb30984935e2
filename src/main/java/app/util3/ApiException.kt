/*
 * Exception carrying a backend business code and error message; constructing one logs both at
 * debug level under a fixed tag.
 */
package app.util3

import timber.log.Timber

class ApiException(private val bizCode: Int, val errMsg: String) : Throwable(){

    init {
        val message = "API error from backend \n" +
                "bizCode: $bizCode \n" +
                "errMsg: $errMsg \n"
        Timber.tag("EventStatusThrowable").d(message)
    }
}
