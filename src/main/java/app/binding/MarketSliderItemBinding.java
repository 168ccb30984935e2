/*
 * Binds a list item whose LinearLayout root contains an ImageView, a divider, an ImageButton, an
 * info image, a title row and a SliderMarketPanel. bind resolves the children by id in order and
 * throws naming the first one missing. The content field is never looked up: it is the root view
 * itself, so root and content refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.event.widget.SliderMarketPanel;

public final class MarketSliderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView boostSign;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton fav;

  @NonNull
  public final AppCompatImageView info;

  /**
   * Same object as root, because bind assigns it from rootView directly. Any change made through
   * content affects the root layout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SliderMarketPanel sliderMarket;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  private MarketSliderItemBinding(@NonNull LinearLayout root, @NonNull ImageView boostSign,
      @NonNull View divider, @NonNull ImageButton fav, @NonNull AppCompatImageView info,
      @NonNull LinearLayout content, @NonNull SliderMarketPanel sliderMarket,
      @NonNull TextView title, @NonNull RelativeLayout titleContainer) {
    this.root = root;
    this.boostSign = boostSign;
    this.divider = divider;
    this.fav = fav;
    this.info = info;
    this.content = content;
    this.sliderMarket = sliderMarket;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarketSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boost_sign;
      ImageView boostSign = ViewBindings.findChildViewById(rootView, id);
      if (boostSign == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class is accepted under this id.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fav;
      ImageButton fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      // This id, like the one for title, comes from the com.appsflyer R class rather than the
      // app's own. Lookup matches on the integer value, so the layout's view must carry that same
      // id.
      id = com.appsflyer.R.id.info;
      AppCompatImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // There is no lookup and no null check here: rootView is cast straight to LinearLayout. A
      // root of another type throws ClassCastException at this line, before slider_market is
      // searched.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.slider_market;
      SliderMarketPanel sliderMarket = ViewBindings.findChildViewById(rootView, id);
      if (sliderMarket == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time for root, so both fields end up holding the
      // same reference.
      return new MarketSliderItemBinding((LinearLayout) rootView, boostSign, divider, fav, info,
          content, sliderMarket, title, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
