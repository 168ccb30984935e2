/*
 * Gives typed access to the seven views of the user_config_view layout: icon and text pairs for
 * country, currency and language, plus one change action. inflate creates the tree without
 * attaching, adds it to the parent if asked, then calls bind. bind finds each view by id in
 * declaration order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserConfigViewBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout. bind casts the given view to that type only after every
   * child has been found.
   */
  private final ConstraintLayout rootView;

  public final TextView configChangeAction;

  public final AppCompatImageView configCountryIcon;

  public final TextView configCountryText;

  public final AppCompatImageView configCurrencyIcon;

  public final TextView configCurrencyText;

  public final AppCompatImageView configLanguageIcon;

  public final TextView configLanguageText;

  private UserConfigViewBinding(ConstraintLayout rootView,
      TextView configChangeAction, AppCompatImageView configCountryIcon,
      TextView configCountryText, AppCompatImageView configCurrencyIcon,
      TextView configCurrencyText, AppCompatImageView configLanguageIcon,
      TextView configLanguageText) {
    this.rootView = rootView;
    this.configChangeAction = configChangeAction;
    this.configCountryIcon = configCountryIcon;
    this.configCountryText = configCountryText;
    this.configCurrencyIcon = configCurrencyIcon;
    this.configCurrencyText = configCurrencyText;
    this.configLanguageIcon = configLanguageIcon;
    this.configLanguageText = configLanguageText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UserConfigViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false at inflation, so the root itself is returned. Attaching
    // happens on the next lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserConfigViewBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the missing view. For example, a layout without
    // config_currency_icon stops after the three earlier lookups, reports that id, and skips the
    // remaining lookups.
    missingId: {
      id = R.id.config_change_action;
      TextView configChangeAction = ViewBindings.findChildViewById(rootView, id);
      if (configChangeAction == null) {
        break missingId;
      }

      id = R.id.config_country_icon;
      AppCompatImageView configCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (configCountryIcon == null) {
        break missingId;
      }

      id = R.id.config_country_text;
      TextView configCountryText = ViewBindings.findChildViewById(rootView, id);
      if (configCountryText == null) {
        break missingId;
      }

      id = R.id.config_currency_icon;
      AppCompatImageView configCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (configCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.config_currency_text;
      TextView configCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (configCurrencyText == null) {
        break missingId;
      }

      id = R.id.config_language_icon;
      AppCompatImageView configLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (configLanguageIcon == null) {
        break missingId;
      }

      id = R.id.config_language_text;
      TextView configLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (configLanguageText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every public field of the new
      // instance is non-null.
      return new UserConfigViewBinding((ConstraintLayout) rootView, configChangeAction,
          configCountryIcon, configCountryText, configCurrencyIcon, configCurrencyText,
          configLanguageIcon, configLanguageText);
    }
    // Resolves the failing id to its resource name so the exception text identifies the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
