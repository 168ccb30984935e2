package app.emitter

import java.util.concurrent.TimeUnit

data class Emitter(
    /** Emission duration, in [timeUnit]. */
    val duration: Long,
    /** [TimeUnit] of [duration]. */
    val timeUnit: TimeUnit,
) {
    /**
     * The rate is turned into the time per particle, so 50 gives 0.02.
     */
    fun withRate(particlesPerSecond: Int) = EmitterBuilder(this).withDivisor(particlesPerSecond)
}
