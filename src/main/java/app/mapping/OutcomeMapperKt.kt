/*
 * Copies a domain Outcome into a plugin Outcome field by field, converting probability to Double.
 */
package app.mapping

fun com.dorrimex.android.book.domain.entity.Outcome.toOutcome(): com.elnetia.plugin.elmelio.data.Outcome {
    return com.elnetia.plugin.elmelio.data.Outcome().also { o ->
        o.id = id
        o.odds = odds
        o.probability = probability.toDouble()
        o.isActive = isActive
        o.desc = desc
    }
}
