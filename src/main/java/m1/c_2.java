/*
 * Resolves a color resource id to a Compose color packed in a long. The Context comes from the
 * composition's LocalContext. The lookup sits inside a trace event whenever tracing is active.
 */
package m1;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.graphics.ColorKt;

public final class c_2 {
  public static final long colorResource(int id, androidx.compose.runtime.Composer $composer, int $changed) {
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(-1777644873, $changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:36)");
    }
    // Reading LocalContext through the Composer ties the lookup to the Context, and so to the
    // theme, of the current composition.
    Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
    // Below API 23, Resources.getColor gives an int that ColorKt.Color turns into a long.
    long j = Build.VERSION.SDK_INT >= 23 ? ColorKt.Color(context.getResources().getColor(id, context.getTheme())) : ColorKt.Color(context.getResources().getColor(id));
    // Ends the trace only when tracing is active, matching the conditional traceEventStart above.
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    return j;
  }
}
