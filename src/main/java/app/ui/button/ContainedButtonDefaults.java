package app.ui.button;

import app.layout.Colors;

import resources.c_2;

public final class ContainedButtonDefaults {
  public static final ContainedButtonDefaults instance = new ContainedButtonDefaults();

  public final androidx.compose.material3.a_2 buttonColors(
    long containerColor,
    long contentColor,
    long disabledContainerColor,
    long disabledContentColor,
    e0.k_2 $composer,
    int $changed,
    int $default
  ) {
    // The group opened here is closed by M before return; every path must reach it.
    $composer.y(1258225988);
    // $default bits pick resource colors: 1 container, 2 content, 4 disabled container, 8 disabled
    // content.
    long containerColor2 = ($default & 1) != 0 ? c_2.colorResource(Colors.primary, $composer, 0) : containerColor;
    long contentColor2 = ($default & 2) != 0 ? c_2.colorResource(Colors.onPrimary, $composer, 0) : contentColor;
    long disabledContainerColor2 = ($default & 4) != 0 ? c_2.colorResource(Colors.disabledContainer, $composer, 0) : disabledContainerColor;
    long disabledContentColor2 = ($default & 8) != 0 ? c_2.colorResource(Colors.disabledContent, $composer, 0) : disabledContentColor;
    if (e0.m_2.O()) {
      e0.m_2.Z(1258225988, $changed, -1, "com.dorrimex.android.compose.ui.common.button.ContainedButtonDefaults.buttonColors (ContainedButton.kt:43)");
    }
    // Masks 14, 112, 896 and 7168 keep the 3-bit groups at offsets 1, 4, 7 and 10 for the four
    // colors.
    androidx.compose.material3.a_2 it = androidx.compose.material3.b_2.a.a(containerColor2, contentColor2, disabledContainerColor2, disabledContentColor2, $composer, ($changed & 14) | ($changed & 112) | ($changed & 896) | ($changed & 7168) | (androidx.compose.material3.b_2.o << 12), 0);
    if (e0.m_2.O()) {
      e0.m_2.Y();
    }
    $composer.M();
    return it;
  }

  private ContainedButtonDefaults() {
  }
}
