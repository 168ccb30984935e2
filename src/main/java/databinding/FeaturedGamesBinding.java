/*
 * Inflates featured_games_router, whose root element is itself the FeaturedGamesView, and binds
 * that one view as both the root and the only field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;
import com.velravio.featuredGames.view.FeaturedGamesView;

/** The binding of featured_games_router: the featured games view alone. */
public final class FeaturedGamesBinding implements ViewBinding {
  @NonNull
  public final FeaturedGamesView featuredGamesView;

  private FeaturedGamesBinding(@NonNull FeaturedGamesView featuredGamesView) {
    this.featuredGamesView = featuredGamesView;
  }

  @Override
  @NonNull
  public FeaturedGamesView getRoot() {
    return featuredGamesView;
  }

  @NonNull
  public static FeaturedGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but without attaching, so attachment stays
    // under this method's control.
    View root = inflater.inflate(R.layout.featured_games_router, parent, false);
    // When attachToParent is true the parent is dereferenced, so callers asking to attach must
    // pass one.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FeaturedGamesBinding bind(@NonNull View rootView) {
    // The root must be a FeaturedGamesView; any other view fails this cast.
    return new FeaturedGamesBinding((FeaturedGamesView) rootView);
  }
}
