package agent

import android.os.Bundle

/** Takes a router activity's launch extras and opens what they name. */
interface Agent {
    fun handle(extras: Bundle?)
}
