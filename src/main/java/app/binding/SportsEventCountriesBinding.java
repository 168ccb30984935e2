/*
 * Binds a LinearLayout holding two texts, az_title and sports_event_countries_text, and exposes
 * them as public final fields. Only bind is given; it looks both up by id and throws if either is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

public final class SportsEventCountriesBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView azTitleText;

  @NonNull
  public final TextView sportsEventCountriesText;

  private SportsEventCountriesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView azTitleText, @NonNull TextView sportsEventCountriesText) {
    this.rootView = rootView;
    this.azTitleText = azTitleText;
    this.sportsEventCountriesText = sportsEventCountriesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsEventCountriesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // az_title is looked up first, so if both are missing only az_title is named in the
      // exception.
      id = R.id.az_title;
      TextView azTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (azTitleText == null) {
        break missingId;
      }

      id = R.id.sports_event_countries_text;
      TextView sportsEventCountriesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sportsEventCountriesText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after both lookups, so a root of another type fails with
      // ClassCastException.
      return new SportsEventCountriesBinding((LinearLayout) rootView, azTitleText,
          sportsEventCountriesText);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
