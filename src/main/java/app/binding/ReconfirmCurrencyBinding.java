/*
 * Binds the eleven required views of a currency reconfirmation screen under a ScrollView root. The
 * one-argument inflate builds the screen with no parent, and the three-argument form can also add
 * it to a given parent. Both forms end in bind, which looks up each child by id in a fixed order
 * and throws an exception that names the first one missing. Three of the ids are read from another
 * package's R class rather than this app's, so the layout's views must carry those ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.account.international.widget.SearchableView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class ReconfirmCurrencyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final ProgressButton confirmButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final SearchableView currencySearchView;

  @NonNull
  public final ImageButton helpCenterBtn;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final AppCompatImageView icCrypto;

  /**
   * Found like the other views; this class only holds the reference and sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView popupCurrency;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  private ReconfirmCurrencyBinding(@NonNull ScrollView rootView, @NonNull ImageButton back,
      @NonNull TextView backTitle, @NonNull ProgressButton confirmButton,
      @NonNull TextView content, @NonNull SearchableView currencySearchView,
      @NonNull ImageButton helpCenterBtn, @NonNull ImageButton home,
      @NonNull AppCompatImageView icCrypto, @NonNull RecyclerView popupCurrency,
      @NonNull TextView title, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.backTitle = backTitle;
    this.confirmButton = confirmButton;
    this.content = content;
    this.currencySearchView = currencySearchView;
    this.helpCenterBtn = helpCenterBtn;
    this.home = home;
    this.icCrypto = icCrypto;
    this.popupCurrency = popupCurrency;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReconfirmCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch never runs, and the root
    // takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReconfirmCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned is the screen's own ScrollView root, not parent, because the inflater is
    // told not to attach.
    View root = inflater.inflate(R.layout.activity_reconfirm_currency, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReconfirmCurrencyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // This order fixes which id a failure reports: back is checked first and title_bar last.
    // Example: if only popup_currency and title_bar are absent, the chain stops at popup_currency
    // and title_bar is never searched.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ProgressButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // This id, like those for home and title, comes from another package's R class; the lookup
      // and the error message both use whatever int that field holds.
      id = com.appsflyer.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currency_search_view;
      SearchableView currencySearchView = ViewBindings.findChildViewById(rootView, id);
      if (currencySearchView == null) {
        break missingId;
      }

      id = R.id.help_center_btn;
      ImageButton helpCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterBtn == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.ic_crypto;
      AppCompatImageView icCrypto = ViewBindings.findChildViewById(rootView, id);
      if (icCrypto == null) {
        break missingId;
      }

      id = R.id.popup_currency;
      RecyclerView popupCurrency = ViewBindings.findChildViewById(rootView, id);
      if (popupCurrency == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eleven children are non-null; the ScrollView cast fails with
      // ClassCastException for any other root type.
      return new ReconfirmCurrencyBinding((ScrollView) rootView, back, backTitle, confirmButton,
          content, currencySearchView, helpCenterBtn, home, icCrypto, popupCurrency, title,
          titleBar);
    }
    // id is always assigned here because every break follows an assignment; getResourceName maps
    // it to a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
