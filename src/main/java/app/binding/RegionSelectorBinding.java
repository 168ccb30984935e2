/*
 * Binds the region selector layout, whose NestedScrollView root holds thirteen children: three
 * SearchableView fields and three RecyclerView lists for country, currency and language, close and
 * next buttons, a logo, and several texts such as the note and registration hint. Only bind is
 * provided, so the caller inflates the layout and passes its root in; bind finds each child by id
 * in a fixed order and throws on the first missing one. Callers then use the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.account.international.widget.SearchableView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class RegionSelectorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView changeRegionText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final TextView noteText;

  /**
   * Filled from the popup_country id; the three lists and the three search fields differ only by
   * their country, currency or language ids.
   */
  @NonNull
  public final RecyclerView popupCountryList;

  @NonNull
  public final RecyclerView popupCurrencyList;

  @NonNull
  public final RecyclerView popupLanguageList;

  @NonNull
  public final TextView registrationHintText;

  @NonNull
  public final SearchableView searchCountry;

  @NonNull
  public final SearchableView searchCurrency;

  @NonNull
  public final SearchableView searchLanguage;

  @NonNull
  public final TextView toLoginText;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private RegionSelectorBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView changeRegionText, @NonNull ImageButton closeButton,
      @NonNull ImageView logoImage, @NonNull ProgressButton nextButton, @NonNull TextView noteText,
      @NonNull RecyclerView popupCountryList, @NonNull RecyclerView popupCurrencyList,
      @NonNull RecyclerView popupLanguageList, @NonNull TextView registrationHintText,
      @NonNull SearchableView searchCountry, @NonNull SearchableView searchCurrency,
      @NonNull SearchableView searchLanguage, @NonNull TextView toLoginText) {
    this.rootView = rootView;
    this.changeRegionText = changeRegionText;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.nextButton = nextButton;
    this.noteText = noteText;
    this.popupCountryList = popupCountryList;
    this.popupCurrencyList = popupCurrencyList;
    this.popupLanguageList = popupLanguageList;
    this.registrationHintText = registrationHintText;
    this.searchCountry = searchCountry;
    this.searchCurrency = searchCurrency;
    this.searchLanguage = searchLanguage;
    this.toLoginText = toLoginText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView passed to bind, typed narrower than View as a covariant
    // override.
    return rootView;
  }

  /**
   * Lookups run alphabetically by id, change_region through to_login, so with several views
   * missing only the first in that order is reported.
   */
  @NonNull
  public static RegionSelectorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Text views take their id plus a Text suffix as field name, e.g. change_region becomes
      // changeRegionText and note becomes noteText.
      id = R.id.change_region;
      TextView changeRegionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changeRegionText == null) {
        break missingId;
      }

      // The close id is cast to ImageButton; a view of another type under that id fails with
      // ClassCastException, not the missing-view error.
      id = R.id.close;
      ImageButton closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton nextButton = (ProgressButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.note;
      TextView noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.popup_country;
      RecyclerView popupCountryList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupCountryList == null) {
        break missingId;
      }

      id = R.id.popup_currency;
      RecyclerView popupCurrencyList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupCurrencyList == null) {
        break missingId;
      }

      id = R.id.popup_language;
      RecyclerView popupLanguageList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupLanguageList == null) {
        break missingId;
      }

      id = R.id.registration_hint;
      TextView registrationHintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (registrationHintText == null) {
        break missingId;
      }

      id = R.id.search_country;
      SearchableView searchCountry = (SearchableView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchCountry == null) {
        break missingId;
      }

      id = R.id.search_currency;
      SearchableView searchCurrency = (SearchableView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchCurrency == null) {
        break missingId;
      }

      id = R.id.search_language;
      SearchableView searchLanguage = (SearchableView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchLanguage == null) {
        break missingId;
      }

      id = R.id.to_login;
      TextView toLoginText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toLoginText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all thirteen lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new RegionSelectorBinding((NestedScrollView) rootView, changeRegionText, closeButton,
          logoImage, nextButton, noteText, popupCountryList, popupCurrencyList, popupLanguageList,
          registrationHintText, searchCountry, searchCurrency, searchLanguage, toLoginText);
    }
    // id still holds the lookup that broke out, e.g. if search_currency is absent after ten views
    // are found, the message names the search_currency resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
