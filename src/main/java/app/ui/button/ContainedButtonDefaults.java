/*
 * Builds Material3 ButtonColors for a contained button during composition. Each of the four colors
 * comes from the caller unless its bit in $default is set, in which case it is read from a color
 * resource through the Composer. The four resolved colors go to
 * ButtonColorCallsKt.materialButtonColors. Trace start and end calls wrap that work only while a
 * trace is in progress.
 */
package app.ui.button;

import app.layout.Colors;

import androidx.compose.ui.res.ColorResources_androidKt;

public final class ContainedButtonDefaults {
  public static final ContainedButtonDefaults instance = new ContainedButtonDefaults();

  public final androidx.compose.material3.ButtonColors buttonColors(
    long containerColor,
    long contentColor,
    long disabledContainerColor,
    long disabledContentColor,
    androidx.compose.runtime.Composer $composer,
    int $changed,
    int $default
  ) {
    // The group opened here is closed by endReplaceableGroup before return; every path must reach it.
    $composer.startReplaceableGroup(1258225988);
    // Bits 1, 2, 4 and 8 of $default pick the container, content, disabled container and disabled
    // content defaults. For example, $default = 5 reads container and disabled container from
    // resources and keeps the caller's other two colors.
    long containerColor2 = ($default & 1) != 0 ? ColorResources_androidKt.colorResource(Colors.primary, $composer, 0) : containerColor;
    long contentColor2 = ($default & 2) != 0 ? ColorResources_androidKt.colorResource(Colors.onPrimary, $composer, 0) : contentColor;
    long disabledContainerColor2 = ($default & 4) != 0 ? ColorResources_androidKt.colorResource(Colors.disabledContainer, $composer, 0) : disabledContainerColor;
    long disabledContentColor2 = ($default & 8) != 0 ? ColorResources_androidKt.colorResource(Colors.disabledContent, $composer, 0) : disabledContentColor;
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(1258225988, $changed, -1, "com.dorrimex.android.compose.ui.common.button.ContainedButtonDefaults.buttonColors (ContainedButton.kt:43)");
    }
    // The four masks together equal 8190, keeping bits 1 through 12 of $changed in three-bit
    // groups, one group per color argument, and dropping all other bits.
    androidx.compose.material3.ButtonColors it = ButtonColorCallsKt.materialButtonColors(containerColor2, contentColor2, disabledContainerColor2, disabledContentColor2, $composer, ($changed & 14) | ($changed & 112) | ($changed & 896) | ($changed & 7168));
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    $composer.endReplaceableGroup();
    return it;
  }

  private ContainedButtonDefaults() {
  }
}
