/*
 * OkHttp event listener that receives each failed call with its IOException and hands both to the
 * base listener.
 */
package app.network5

import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

class CallFailureListener : EventListener() {
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
    }
}
