package m1;

import android.content.Context;

import androidx.compose.ui.platform.i0_2;

public final class g_2 {
  public static final int integerResource(int id, e0.k_2 $composer, int $changed) {
    if (e0.m_2.O()) {
      e0.m_2.Z(916701108, $changed, -1, "androidx.compose.ui.res.integerResource (PrimitiveResources.android.kt:36)");
    }
    // Reads the Context through the composer, so call this only while composing.
    Context context = (Context) $composer.t(i0_2.g());
    // An unknown id makes getInteger throw Resources.NotFoundException.
    int it = context.getResources().getInteger(id);
    if (e0.m_2.O()) {
      e0.m_2.Y();
    }
    return it;
  }
}
