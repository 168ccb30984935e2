/*
 * Binds the multi-factor authentication screen: a title bar with back and home buttons, and three
 * LineTextViewPanel rows. The one-argument inflate supplies a null parent and no attaching, for
 * use as a whole screen. The three-argument form can place the layout inside a parent. Both go
 * through bind, which resolves seven ids in turn and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import com.elnetia.android.user.LineTextViewPanel;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiFactorAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backIcon;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final ImageButton homeIcon;

  @NonNull
  public final LineTextViewPanel melvaRio;

  /**
   * This is a nested ConstraintLayout found by its own id, so it is a separate view from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LineTextViewPanel twoFactorAuth;

  @NonNull
  public final LineTextViewPanel verifiedEmail;

  private MultiFactorAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backIcon, @NonNull TextView backTitle, @NonNull ImageButton homeIcon,
      @NonNull LineTextViewPanel melvaRio, @NonNull ConstraintLayout titleBar,
      @NonNull LineTextViewPanel twoFactorAuth, @NonNull LineTextViewPanel verifiedEmail) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backTitle = backTitle;
    this.homeIcon = homeIcon;
    this.melvaRio = melvaRio;
    this.titleBar = titleBar;
    this.twoFactorAuth = twoFactorAuth;
    this.verifiedEmail = verifiedEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams built from a parent, and nothing is attached.
   * The caller decides where the view goes.
   */
  @NonNull
  public static MultiFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, the layout attributes on the root element are not turned into
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_multifactor_authentication, parent, false);
    // parent is nullable here, so a caller that asks to attach must pass a real parent, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiFactorAuthBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageButton backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      // The homeIcon field is found through the id below, which is not named after the field.
      // Renaming either side needs a matching change in bind.
      id = com.appsflyer.R.id.home;
      ImageButton homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      // melvaRio follows the same pattern: its id does not match its field name. The layout is
      // searched by the id given here.
      id = R.id.sporty_pin;
      LineTextViewPanel melvaRio = ViewBindings.findChildViewById(rootView, id);
      if (melvaRio == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.two_factor_auth;
      LineTextViewPanel twoFactorAuth = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuth == null) {
        break missingId;
      }

      id = R.id.verified_email;
      LineTextViewPanel verifiedEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifiedEmail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven children were found.
      return new MultiFactorAuthBinding((ConstraintLayout) rootView, backIcon, backTitle, homeIcon,
          melvaRio, titleBar, twoFactorAuth, verifiedEmail);
    }
    // The resource name of the last id tried goes into the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
