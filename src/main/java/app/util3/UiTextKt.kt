/*
 * Shared empty and default text resolvers, plus extensions that resolve a ResourceResolver from a
 * Context, Resources or Fragment; each routes through Resources.resolveText.
 */
package app.util3

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment
import app.resources.ids.R

val emptyText: ResourceResolver = DynamicText("")

val defaultText: ResourceResolver = StringResourceText(R.string.default_text)

fun Context.resolveText(uiText: ResourceResolver): String = resources.resolveText(uiText)

fun Resources.resolveText(uiText: ResourceResolver): String = uiText.resolve(this)

/**
 * Fragment.resources throws when the fragment is not attached, so call this only while it is
 * attached.
 */
fun Fragment.resolveText(uiText: ResourceResolver): String = resources.resolveText(uiText)
