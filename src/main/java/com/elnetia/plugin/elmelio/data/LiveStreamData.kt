package com.elnetia.plugin.elmelio.data

/** A match's video stream as the player takes it: the platform's key and the picture's height/width ratio. */
open class LiveStreamData(val key: String, val ratio: Float)
