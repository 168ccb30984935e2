/*
 * Holds typed references to thirty-three views of the footer_layout resource: text views, eight
 * images, two arrows, a logout CommonButton, a partner logo, and payment, paybill and SMS views.
 * This layout has no root of its own for the binding. inflate adds the layout's views straight
 * into the given parent and binds that parent, so getRoot returns the caller's ViewGroup. bind
 * checks each child in a fixed order and builds the binding only when all are present, which keeps
 * every public field non-null for the binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.SafeImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterLayoutBinding implements ViewBinding {
  /**
   * Kept as plain View because bind never casts its argument; any View that contains all required
   * children can be bound, and from inflate this is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final AppCompatImageView ageIcon;

  @NonNull
  public final TextView allRight;

  @NonNull
  public final TextView divideLine;

  @NonNull
  public final ConstraintLayout footerInfo;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatImageView image6;

  @NonNull
  public final AppCompatImageView image7;

  @NonNull
  public final AppCompatImageView image8;

  @NonNull
  public final TextView lawInfo;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final FrameLayout licenseIconContainer;

  /**
   * The only field typed as plain View; its lookup has no cast, so the line ID is accepted
   * whatever view class declares it.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final CommonButton logOut;

  /**
   * Set from the constructor parameter named partnerLogo; the field and the parameter differ only
   * in name.
   */
  @NonNull
  public final SafeImageView partnerLogoImage;

  @NonNull
  public final LinearLayout paybillLayout;

  @NonNull
  public final ConstraintLayout paybillMethod;

  @NonNull
  public final TextView paybillNumber;

  @NonNull
  public final TextView paybillTitle;

  @NonNull
  public final ConstraintLayout paymentBottom;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final ConstraintLayout paymentMethodItem;

  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  @NonNull
  public final ConstraintLayout paymentTop;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final LinearLayout smsLayout;

  @NonNull
  public final TextView smsNumber;

  @NonNull
  public final TextView smsTitle;

  @NonNull
  public final TextView term;

  /**
   * Private, so bind is the only path that creates a binding. Many parameters share a type
   * (thirteen AppCompatImageView, twelve TextView), so swapping two arguments in the call at the
   * end of bind would still compile and quietly put views in the wrong fields.
   */
  private FooterLayoutBinding(@NonNull View rootView, @NonNull TextView about,
      @NonNull AppCompatImageView ageIcon, @NonNull TextView allRight, @NonNull TextView divideLine,
      @NonNull ConstraintLayout footerInfo, @NonNull AppCompatImageView image1,
      @NonNull AppCompatImageView image2, @NonNull AppCompatImageView image3,
      @NonNull AppCompatImageView image4, @NonNull AppCompatImageView image5,
      @NonNull AppCompatImageView image6, @NonNull AppCompatImageView image7,
      @NonNull AppCompatImageView image8, @NonNull TextView lawInfo,
      @NonNull AppCompatImageView leftArrow, @NonNull FrameLayout licenseIconContainer,
      @NonNull View lineView, @NonNull CommonButton logOut, @NonNull SafeImageView partnerLogo,
      @NonNull LinearLayout paybillLayout, @NonNull ConstraintLayout paybillMethod,
      @NonNull TextView paybillNumber, @NonNull TextView paybillTitle,
      @NonNull ConstraintLayout paymentBottom, @NonNull TextView paymentMethod,
      @NonNull ConstraintLayout paymentMethodItem, @NonNull ConstraintLayout paymentMethodLayout,
      @NonNull ConstraintLayout paymentTop, @NonNull AppCompatImageView rightArrow,
      @NonNull LinearLayout smsLayout, @NonNull TextView smsNumber, @NonNull TextView smsTitle,
      @NonNull TextView term) {
    this.rootView = rootView;
    this.about = about;
    this.ageIcon = ageIcon;
    this.allRight = allRight;
    this.divideLine = divideLine;
    this.footerInfo = footerInfo;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.lawInfo = lawInfo;
    this.leftArrow = leftArrow;
    this.licenseIconContainer = licenseIconContainer;
    this.lineView = lineView;
    this.logOut = logOut;
    this.partnerLogoImage = partnerLogo;
    this.paybillLayout = paybillLayout;
    this.paybillMethod = paybillMethod;
    this.paybillNumber = paybillNumber;
    this.paybillTitle = paybillTitle;
    this.paymentBottom = paymentBottom;
    this.paymentMethod = paymentMethod;
    this.paymentMethodItem = paymentMethodItem;
    this.paymentMethodLayout = paymentMethodLayout;
    this.paymentTop = paymentTop;
    this.rightArrow = rightArrow;
    this.smsLayout = smsLayout;
    this.smsNumber = smsNumber;
    this.smsTitle = smsTitle;
    this.term = term;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because the root is non-null.
    // Its return value is dropped because the binding is built over parent itself.
    inflater.inflate(R.layout.footer_layout, parent);
    // Lookups search the whole parent, including views it held before this call. findChildViewById
    // walks children in order, so an earlier child carrying one of these IDs would be returned
    // instead of the newly added view.
    return bind(parent);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name. If age_icon and term were both missing, only
      // age_icon would be reported, because the block is left at the first failure.
      id = R.id.about;
      TextView about = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.age_icon;
      // Each cast assumes the view under the ID has the expected class. A view of another class
      // throws ClassCastException here rather than taking the missing-ID path.
      AppCompatImageView ageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageIcon == null) {
        break missingId;
      }

      id = R.id.all_right;
      TextView allRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allRight == null) {
        break missingId;
      }

      id = R.id.divide_line;
      TextView divideLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.footer_info;
      ConstraintLayout footerInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerInfo == null) {
        break missingId;
      }

      id = R.id.image1;
      // The eight images are looked up and stored one by one, with no array over them, so callers
      // reach each through its own field.
      AppCompatImageView image1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      AppCompatImageView image2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      AppCompatImageView image3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      AppCompatImageView image4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      AppCompatImageView image5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      AppCompatImageView image6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      AppCompatImageView image7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      AppCompatImageView image8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.law_info;
      TextView lawInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lawInfo == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      AppCompatImageView leftArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.license_icon_container;
      FrameLayout licenseIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (licenseIconContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.log_out;
      // The view under log_out must be a CommonButton or a subclass, or this cast throws.
      CommonButton logOut = (CommonButton) ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.partner_logo_image;
      // The ID is partner_logo_image. It must be a SafeImageView.
      SafeImageView partnerLogo = (SafeImageView) ViewBindings.findChildViewById(rootView, id);
      if (partnerLogo == null) {
        break missingId;
      }

      id = R.id.paybill_layout;
      LinearLayout paybillLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paybillLayout == null) {
        break missingId;
      }

      id = R.id.paybill_method;
      // paybill_method is a ConstraintLayout, while paybill_layout just above is a LinearLayout;
      // the two paybill groupings use different view classes.
      ConstraintLayout paybillMethod = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paybillMethod == null) {
        break missingId;
      }

      id = R.id.paybill_number;
      TextView paybillNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paybillNumber == null) {
        break missingId;
      }

      id = R.id.paybill_title;
      TextView paybillTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paybillTitle == null) {
        break missingId;
      }

      id = R.id.payment_bottom;
      ConstraintLayout paymentBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentBottom == null) {
        break missingId;
      }

      id = R.id.payment_method;
      // payment_method is bound as a TextView, while payment_method_item and payment_method_layout
      // below are ConstraintLayouts; similar names here map to different view classes.
      TextView paymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.payment_method_item;
      ConstraintLayout paymentMethodItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodItem == null) {
        break missingId;
      }

      id = R.id.payment_method_layout;
      ConstraintLayout paymentMethodLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.payment_top;
      ConstraintLayout paymentTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentTop == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      AppCompatImageView rightArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.sms_layout;
      // The SMS group mirrors the paybill group without the method container: a LinearLayout, then
      // a number TextView, then a title TextView.
      LinearLayout smsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (smsLayout == null) {
        break missingId;
      }

      id = R.id.sms_number;
      TextView smsNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsNumber == null) {
        break missingId;
      }

      id = R.id.sms_title;
      TextView smsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsTitle == null) {
        break missingId;
      }

      // term is the last lookup, so reaching the constructor call after it means all thirty-three
      // children were found.
      id = R.id.term;
      TextView term = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is also the lookup order;
      // rootView is whatever was passed to bind, which is the parent when called from inflate.
      return new FooterLayoutBinding(rootView, about, ageIcon, allRight, divideLine, footerInfo,
          image1, image2, image3, image4, image5, image6, image7, image8, lawInfo, leftArrow,
          licenseIconContainer, lineView, logOut, partnerLogo, paybillLayout, paybillMethod,
          paybillNumber, paybillTitle, paymentBottom, paymentMethod, paymentMethodItem,
          paymentMethodLayout, paymentTop, rightArrow, smsLayout, smsNumber, smsTitle, term);
    }
    // id still holds the ID of the failed lookup; its resource name, for example one ending in
    // :id/term, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
