/*
 * Builds an OutlineButtonColor during composition from a container color, a content color and a
 * disabled content color. Any color whose bit in $default is set is replaced by a default from
 * ButtonColorCallsKt or a color resource. The work sits inside a replaceable group and, while
 * tracing is on, inside a trace event.
 */
package app.ui.button;

import app.layout.Colors;

import androidx.compose.ui.res.ColorResources_androidKt;

public final class OutlineButtonDefaults {
  public static final OutlineButtonDefaults instance = new OutlineButtonDefaults();

  public final OutlineButtonColor buttonColors(
    long containerColor,
    long contentColor,
    long disabledContentColor,
    androidx.compose.runtime.Composer $composer,
    int $changed,
    int $default
  ) {
    // The group opened here is closed by endReplaceableGroup before return.
    $composer.startReplaceableGroup(-1094407512);
    // Bit 1 defaults the container to transparent; bits 2 and 4 fall back to color resources.
    long containerColor2 = ($default & 1) != 0 ? (ButtonColorCallsKt.transparentColor()) : containerColor;
    long contentColor2 = ($default & 2) != 0 ? (ColorResources_androidKt.colorResource(Colors.primary, $composer, 0)) : contentColor;
    long disabledContentColor2 = ($default & 4) != 0 ? (ColorResources_androidKt.colorResource(Colors.disabledContent, $composer, 0)) : disabledContentColor;
    // Tracing is checked again before traceEventEnd, so a start is only ended when tracing was
    // active.
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(-1094407512, $changed, -1, "com.dorrimex.android.compose.ui.common.button.OutlineButtonDefaults.buttonColors (OutlineButton.kt:52)");
    }
    // The fourth constructor argument is passed as null; the three resolved colors fill the other
    // arguments.
    OutlineButtonColor it = new OutlineButtonColor(containerColor2, contentColor2, disabledContentColor2, null);
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    $composer.endReplaceableGroup();
    return it;
  }

  private OutlineButtonDefaults() {}
}
