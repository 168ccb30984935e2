/*
 * Wraps a broadcast URL as LiveStreamData, passing "beter" and 9f / 16f to the parent constructor.
 */
package com.elnetia.plugin.elmelio.data

class LiveStreamDataBeter(
    val broadCastUrl: String
) : LiveStreamData("beter", (9f / 16f))
