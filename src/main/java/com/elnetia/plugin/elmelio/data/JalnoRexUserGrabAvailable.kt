package com.elnetia.plugin.elmelio.data

/** Whether the user may grab the event's gift. */
data class JalnoRexUserGrabAvailable(val available: Boolean = false)
