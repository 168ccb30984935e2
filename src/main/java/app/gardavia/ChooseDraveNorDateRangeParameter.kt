/*
 * Carries an optional start and end time for a date range; either may be null.
 */
package app.gardavia

data class ChooseDraveNorDateRangeParameter(val startTime: Long?,
                                              val endTime: Long?)
