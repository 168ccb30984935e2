/*
 * Binds a lucky-wheel layout under a ConstraintLayout root to typed fields: image views, two
 * LottieAnimationView layers, btnSpin, ticketTitle and ticketValue texts, and the custom
 * LuckyWheelView. bind is the only factory. It searches the given root for each of the ten child
 * ids in order and returns a new instance once all are found. Otherwise it throws an unchecked
 * exception naming the first missing id. There is no inflate method, so callers inflate the layout
 * themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elnetia.android.gp.R;
import com.elnetia.android.luckywheel.widget.LuckyWheelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LuckyWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final LottieAnimationView bgCoinsRain;

  @NonNull
  public final TextView btnSpin;

  @NonNull
  public final ImageView luckyTitle;

  @NonNull
  public final AppCompatImageView pin;

  @NonNull
  public final AppCompatImageView switchSound;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView ticketValue;

  /**
   * Because this field is typed as LuckyWheelView, the cast in bind throws ClassCastException if
   * the layout places a different view class under the wheel id.
   */
  @NonNull
  public final LuckyWheelView wheel;

  @NonNull
  public final LottieAnimationView wheelBg;

  private LuckyWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull LottieAnimationView bgCoinsRain,
      @NonNull TextView btnSpin, @NonNull ImageView luckyTitle, @NonNull AppCompatImageView pin,
      @NonNull AppCompatImageView switchSound, @NonNull TextView ticketTitle,
      @NonNull TextView ticketValue, @NonNull LuckyWheelView wheel,
      @NonNull LottieAnimationView wheelBg) {
    this.rootView = rootView;
    this.background = background;
    this.bgCoinsRain = bgCoinsRain;
    this.btnSpin = btnSpin;
    this.luckyTitle = luckyTitle;
    this.pin = pin;
    this.switchSound = switchSound;
    this.ticketTitle = ticketTitle;
    this.ticketValue = ticketValue;
    this.wheel = wheel;
    this.wheelBg = wheelBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyWheelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // id is reassigned before each lookup, so on failure it still names the view that was not
    // found. Views located before the failure are dropped.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bg_coins_rain;
      LottieAnimationView bgCoinsRain = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (bgCoinsRain == null) {
        break missingId;
      }

      id = R.id.btn_spin;
      TextView btnSpin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSpin == null) {
        break missingId;
      }

      id = R.id.lucky_title;
      ImageView luckyTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (luckyTitle == null) {
        break missingId;
      }

      id = R.id.pin;
      AppCompatImageView pin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      AppCompatImageView switchSound = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticket_value;
      TextView ticketValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketValue == null) {
        break missingId;
      }

      id = R.id.wheel;
      LuckyWheelView wheel = (LuckyWheelView) ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = R.id.wheel_bg;
      LottieAnimationView wheelBg = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (wheelBg == null) {
        break missingId;
      }

      // No child field aliases the root here, so rootView is the only reference to it. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new LuckyWheelBinding((ConstraintLayout) rootView, background, bgCoinsRain, btnSpin,
          luckyTitle, pin, switchSound, ticketTitle, ticketValue, wheel, wheelBg);
    }
    // Example: if bg_coins_rain is absent, the lookups stop at the second step with id equal to
    // R.id.bg_coins_rain. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
