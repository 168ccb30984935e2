/*
 * Binds a layout with a ConstraintLayout root that holds twenty-one child views. These are text
 * views, an editable text field, a checkbox, image views, a loading view, a progress button, a
 * guideline and two containers. bind is the only way to build an instance: it looks each child up
 * by id in field order and stops at the first one absent, throwing with that id's resource name.
 * Otherwise it hands all of them to the private constructor. getRoot returns the view that was
 * passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SportyBankVerifyBinding implements ViewBinding {
  /**
   * The view handed to bind; the cast in bind means the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountWarning;

  @NonNull
  public final TextView bvnLabel;

  /**
   * A ConstraintLayout Guideline is a positioning helper that draws nothing, yet it is still
   * required here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView confirmContent;

  @NonNull
  public final TextView confirmTitle;

  /**
   * The lookup needs the view under edit_text_bvn to be a ClearEditText or a subclass of it.
   */
  @NonNull
  public final ClearEditText editTextBvn;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LoadingViewNew loading;

  /**
   * A second ConstraintLayout inside the root. Lookups search the whole tree below rootView, so
   * views nested in containers like this one are found directly.
   */
  @NonNull
  public final ConstraintLayout protectionContainer;

  @NonNull
  public final ImageView sportyBankLogo;

  @NonNull
  public final ImageView sportyBankTimerLogo;

  @NonNull
  public final TextView terms;

  @NonNull
  public final AppCompatCheckBox termsCheckbox;

  @NonNull
  public final TextView termsContent;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogHint;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ProgressButton verifySportyBank;

  /**
   * Private; bind calls it only after all twenty-one lookups returned non-null, so each final
   * field holds a real view for the binding's lifetime.
   */
  private SportyBankVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountWarning, @NonNull TextView bvnLabel,
      @NonNull Guideline centerGuideline, @NonNull TextView confirmContent,
      @NonNull TextView confirmTitle, @NonNull ClearEditText editTextBvn,
      @NonNull ImageView imgIcon, @NonNull ImageView infoIcon, @NonNull LoadingViewNew loading,
      @NonNull ConstraintLayout protectionContainer, @NonNull ImageView sportyBankLogo,
      @NonNull ImageView sportyBankTimerLogo, @NonNull TextView terms,
      @NonNull AppCompatCheckBox termsCheckbox, @NonNull TextView termsContent,
      @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull TextView tvDialogDescription, @NonNull TextView tvDialogHint,
      @NonNull TextView tvDialogTitle, @NonNull ProgressButton verifySportyBank) {
    this.rootView = rootView;
    this.amountWarning = amountWarning;
    this.bvnLabel = bvnLabel;
    this.centerGuideline = centerGuideline;
    this.confirmContent = confirmContent;
    this.confirmTitle = confirmTitle;
    this.editTextBvn = editTextBvn;
    this.imgIcon = imgIcon;
    this.infoIcon = infoIcon;
    this.loading = loading;
    this.protectionContainer = protectionContainer;
    this.sportyBankLogo = sportyBankLogo;
    this.sportyBankTimerLogo = sportyBankTimerLogo;
    this.terms = terms;
    this.termsCheckbox = termsCheckbox;
    this.termsContent = termsContent;
    this.topContainer = topContainer;
    this.topView = topView;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogHint = tvDialogHint;
    this.tvDialogTitle = tvDialogTitle;
    this.verifySportyBank = verifySportyBank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching, so a break leaves id naming the view just missed and the
   * message reports only the first absent one. Example: if terms_checkbox is missing, the thirteen
   * lookups from amount_warning to terms succeed, id holds R.id.terms_checkbox, and the exception
   * names it.
   */
  @NonNull
  public static SportyBankVerifyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.amount_warning;
      TextView amountWarning = ViewBindings.findChildViewById(rootView, id);
      if (amountWarning == null) {
        break missingId;
      }

      id = R.id.bvn_label;
      TextView bvnLabel = ViewBindings.findChildViewById(rootView, id);
      if (bvnLabel == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.confirm_content;
      TextView confirmContent = ViewBindings.findChildViewById(rootView, id);
      if (confirmContent == null) {
        break missingId;
      }

      id = R.id.confirm_title;
      TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      id = R.id.edit_text_bvn;
      // A view under this id of a different class throws ClassCastException at this assignment
      // rather than taking the break.
      ClearEditText editTextBvn = ViewBindings.findChildViewById(rootView, id);
      if (editTextBvn == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.protection_container;
      ConstraintLayout protectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (protectionContainer == null) {
        break missingId;
      }

      id = R.id.sporty_bank_logo;
      ImageView sportyBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (sportyBankLogo == null) {
        break missingId;
      }

      id = R.id.sporty_bank_timer_logo;
      ImageView sportyBankTimerLogo = ViewBindings.findChildViewById(rootView, id);
      if (sportyBankTimerLogo == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      AppCompatCheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_content;
      TextView termsContent = ViewBindings.findChildViewById(rootView, id);
      if (termsContent == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_description;
      TextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tv_dialog_hint;
      TextView tvDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHint == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.verify_sporty_bank;
      // This is the last lookup; only after it succeeds does control reach the constructor call
      // below.
      ProgressButton verifySportyBank = ViewBindings.findChildViewById(rootView, id);
      if (verifySportyBank == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all children were found, so a root of the
      // wrong class gives ClassCastException rather than the missing-view message.
      return new SportyBankVerifyBinding((ConstraintLayout) rootView, amountWarning, bvnLabel,
          centerGuideline, confirmContent, confirmTitle, editTextBvn, imgIcon, infoIcon, loading,
          protectionContainer, sportyBankLogo, sportyBankTimerLogo, terms, termsCheckbox,
          termsContent, topContainer, topView, tvDialogDescription, tvDialogHint, tvDialogTitle,
          verifySportyBank);
    }
    // Reached only through a break; getResourceName turns the integer id into package:type/entry
    // text and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
