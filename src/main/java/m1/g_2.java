/*
 * Reads an integer resource by id, using the Context taken from the composition's LocalContext,
 * and wraps the lookup in a trace event when tracing is active.
 */
package m1;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class g_2 {
  public static final int integerResource(int id, androidx.compose.runtime.Composer $composer, int $changed) {
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(916701108, $changed, -1, "androidx.compose.ui.res.integerResource (PrimitiveResources.android.kt:36)");
    }
    Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
    // Resources.getInteger throws Resources.NotFoundException when the id does not exist.
    int it = context.getResources().getInteger(id);
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    return it;
  }
}
