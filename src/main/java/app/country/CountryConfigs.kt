package app.country

import android.content.Context

/** The current country's config (CountryManager's), for code that reads it from a context. */
fun Context.getCountryConfig(): CountryConfig = CountryManager.getCurrentConfig()
