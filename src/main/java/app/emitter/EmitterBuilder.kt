/*
 * Holds an emitter's duration in milliseconds and the reciprocal of a rate.
 */
package app.emitter

import java.util.concurrent.TimeUnit

class EmitterBuilder(emitter: Emitter) {

    var durationMillis = TimeUnit.MILLISECONDS.convert(emitter.duration, emitter.timeUnit)
        private set

    var fraction = 0f
        private set

    fun withDivisor(particlesPerSecond: Int): EmitterBuilder {
        // A rate of 4 gives 0.25.
        this.fraction = 1f / particlesPerSecond
        return this
    }
}
