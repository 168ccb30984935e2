package com.dorrimex.android.jalrevan.data

/** How a programme is streamed: Program.isLive compares its streamType with LIVE's value. */
enum class StreamType(val value: Int) {
    LIVE(1),
}
