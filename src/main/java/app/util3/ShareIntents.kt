/*
 * Builds share choosers that hide one package's activities and pulls a readable message out of an
 * error response body. createChooserExcluding turns the package into a filter, and buildChooser
 * asks the package manager for every activity that can handle the intent and collects those the
 * filter rejects. From Android N the chooser hides them through an exclude extra; below N it lists
 * only the remaining activities as explicit initial intents. The errorMessage overloads parse the
 * body as JSON and fall back to a default string on any failure.
 */
package app.util3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Build
import com.google.gson.Gson
import com.dorrimex.android.common.data.ErrorResponse
import okhttp3.ResponseBody

object ShareIntents {

    /** Decides whether a resolved activity is left out of the chooser. */
    fun interface ComponentFilter {
        fun shouldExclude(componentName: ComponentName): Boolean
    }

    /** Builds a chooser for [intent] that leaves out the activities of [packageName]. */
    @JvmStatic
    fun createChooserExcluding(
        context: Context,
        intent: Intent,
        chooserTitle: String,
        packageName: String
    ): Intent? {
        // Any activity whose package name equals packageName is excluded, whatever its class name.
        val excluded = setOf(packageName)
        return buildChooser(context, intent, chooserTitle) { componentName ->
            componentName.packageName in excluded
        }
    }

    private fun buildChooser(
        context: Context,
        intent: Intent,
        chooserTitle: String,
        filter: ComponentFilter
    ): Intent? {
        val pm = context.packageManager
        val resInfos = pm.queryIntentActivities(intent, 0)
        // Each resolved activity becomes a package-plus-class ComponentName, and the filter keeps
        // the ones to hide.
        val excludedComponents = resInfos
            .map { it.activityInfo }
            .map { ComponentName(it.packageName, it.name) }
            .filter { filter.shouldExclude(it) }
            .toSet()

        // On N and above the chooser is returned even when no activity resolves, since the system
        // chooser handles that case itself.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An empty title is passed as null rather than as an empty string.
            Intent.createChooser(intent, chooserTitle.ifEmpty { null })
                .putExtra(
                    Intent.EXTRA_EXCLUDE_COMPONENTS,
                    excludedComponents
                        .toTypedArray()
                )
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
        } else {
            // With no resolvable activities there is nothing to offer, so callers get null on
            // these versions.
            if (resInfos.isEmpty()) {
                null
            } else {
                // Older versions have no exclude extra, so offer only the remaining targets as initial intents
                val initialIntents = java.util.ArrayList<LabeledIntent>()
                for (resolveInfo in resInfos) {
                    val info = resolveInfo.activityInfo
                    // Excluded activities are simply never added as targets, which stands in for
                    // the exclude extra.
                    if (excludedComponents.contains(ComponentName(info.packageName, info.name))) {
                        continue
                    }
                    // Each copy keeps the original action, data and extras but is pinned to one
                    // component, so tapping it opens that app directly.
                    val copy = Intent(intent)
                    copy.setPackage(info.packageName)
                    copy.component = ComponentName(info.packageName, info.name)
                    val labeledIntent = LabeledIntent(
                        copy,
                        info.packageName,
                        resolveInfo.labelRes,
                        resolveInfo.icon
                    )
                    initialIntents.add(labeledIntent)
                }
                // Example: activities A (excluded), B and C; on M the chooser wraps an empty
                // Intent and offers B and C as initial intents, while below M B becomes the
                // chooser's target and C the only initial intent.
                val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent.createChooser(Intent(), chooserTitle)
                } else if (initialIntents.isEmpty()) {
                    // Below M the chooser needs a real target intent, so if every activity was
                    // excluded there is nothing to build.
                    return null
                } else {
                    // removeAt takes the first remaining target out of the list so it is not
                    // offered twice.
                    Intent.createChooser(initialIntents.removeAt(0), chooserTitle)
                }
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray())
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                chooser
            }
        }
    }

    @JvmStatic
    fun errorMessage(body: ResponseBody?): String {
        return errorMessage(
            body,
            ""
        )
    }

    @JvmStatic
    fun errorMessage(body: ResponseBody?, defaultMsg: String): String {
        try {
            if (body != null) {
                // Reads the body's character stream, which consumes the body, so it cannot be read
                // again afterwards.
                val errorResponse = Gson().fromJson(body.charStream(), ErrorResponse::class.java)
                // A null or blank causeMsg falls through to defaultMsg instead of being returned.
                errorResponse.causeMsg?.takeIf { it.isNotBlank() }?.let { return it }
            }
        } catch (_: Exception) {
        }
        // Reached for a null body, an unusable causeMsg, or any exception thrown while reading or
        // parsing.
        return defaultMsg
    }
}
