package m1;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.i0_2;

import u0.h2_2;

public final class c_2 {
  public static final long colorResource(int id, e0.k_2 $composer, int $changed) {
    if (e0.m_2.O()) {
      e0.m_2.Z(-1777644873, $changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:36)");
    }
    // Reads the Context through the composer, so this must be called while composing.
    Context context = (Context) $composer.t(i0_2.g());
    // Below API 23, Resources.getColor gives an int that h2_2.b turns into a long.
    long j = Build.VERSION.SDK_INT >= 23 ? b_2.a.a(context, id) : h2_2.b(context.getResources().getColor(id));
    if (e0.m_2.O()) {
      e0.m_2.Y();
    }
    return j;
  }
}
