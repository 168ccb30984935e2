package app.ui.button;

import app.layout.Colors;

import resources.c_2;

import u0.f2_2;

public final class OutlineButtonDefaults {
  public static final OutlineButtonDefaults instance = new OutlineButtonDefaults();

  public final OutlineButtonColor buttonColors(
    long containerColor,
    long contentColor,
    long disabledContentColor,
    e0.k_2 $composer,
    int $changed,
    int $default
  ) {
    // The group opened here is closed by M before return.
    $composer.y(-1094407512);
    // Bit 1 defaults the container to f2_2.b.e(); bits 2 and 4 fall back to color resources.
    long containerColor2 = ($default & 1) != 0 ? (f2_2.b.e()) : containerColor;
    long contentColor2 = ($default & 2) != 0 ? (c_2.colorResource(Colors.primary, $composer, 0)) : contentColor;
    long disabledContentColor2 = ($default & 4) != 0 ? (c_2.colorResource(Colors.disabledContent, $composer, 0)) : disabledContentColor;
    if (e0.m_2.O()) {
      e0.m_2.Z(-1094407512, $changed, -1, "com.dorrimex.android.compose.ui.common.button.OutlineButtonDefaults.buttonColors (OutlineButton.kt:52)");
    }
    OutlineButtonColor it = new OutlineButtonColor(containerColor2, contentColor2, disabledContentColor2, null);
    if (e0.m_2.O()) {
      e0.m_2.Y();
    }
    $composer.M();
    return it;
  }

  private OutlineButtonDefaults() {}
}
