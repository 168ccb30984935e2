/*
 * Lets the user confirm first name, last name and email for an account certification, then submit
 * them. onCreate binds the views, wires the view model's observers, asks for the cert status and
 * data, and shows a loading dialog. The confirmResult observer fills the fields and stores
 * certStatus, which later decides name rules, field locking and the gift image. Confirm validates
 * the email, submits a CertInfo built per country and reports an event by sourceType. The
 * updateResult observer shows a dialog whose three actions each navigate and finish with 5002;
 * close and back finish with 5001.
 */
package com.elnetia.android.account.confirm.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.account.AccountActivationEvent;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.bvn.widget.InputInfoLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.ImagePrefetch;

import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.dialog.ConfirmDialogBuilder;
import app.dialog.ConfirmDialogFragment;
import cert.CertInfo;
import app.notification2.PushTokenManager;
import route.RouteFactory;
import app.util.ServiceLocator;
import viewmodels.ConfirmNameViewModel;

public class ConfirmNameActivity extends BaseActivity2 implements AccountActivationEvent, View.OnClickListener {
   private AlertDialog errorDialog;
   private InputInfoLayout firstNameLayout;
   private InputInfoLayout lastNameLayout;
   private InputInfoLayout emailLayout;
   private TextView confirmButton;
   private ProgressDialog loadingDialog;
   private ConfirmNameViewModel viewModel;
   /**
    * Stays 0 until a confirmResult arrives, so before that the one-name rule in areNamesFilled
    * applies.
    */
   private int certStatus = 0;
   /**
    * Read from the extra_source extra in onCreate; 2000 picks the pending-request dialog and the
    * confirm_info_reposit report, 1000 the dialog report.
    */
   private int sourceType = 2000;

   // Statuses 530 and 540 need both names, others need at least one.
   private boolean areNamesFilled() {
      int status = this.certStatus;
      // Example: status 530 with first name "Ama" and an empty last name gives false; the same
      // input with status 510 gives true.
      return status != 530 && status != 540 ? isFieldFilled(this.firstNameLayout) || isFieldFilled(this.lastNameLayout) : isFieldFilled(this.firstNameLayout) && isFieldFilled(this.lastNameLayout);
   }

   /**
    * showGift only adds the gift image; each of the three actions navigates and then finishes with
    * 5002.
    */
   private void showAccountConfirmedDialog(final boolean showGift) {
      ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
      builder.setTitle(R.string.page_payment__account_info_confirmed);
      builder.setMessage(R.string.page_payment__your_account_information_has_been_confirmed_tip);
      builder.setPositiveText(R.string.common_functions__home);
      builder.setNegativeText(R.string.common_functions__transactions);
      if (showGift) {
         builder.setImage(ImagePrefetch.IMAGE_GIFT_EACH_YEAR_BIRTHDAY);
      }

      builder.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
         @Override
         public void onTertiaryAction() {
            // The tertiary action opens gifts and the secondary one opens transactions filtered to
            // the deposit category.
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_GIFTS));
            ConfirmNameActivity.this.finishWithResult(5002);
         }

         @Override
         public void onPrimaryAction() {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
            ConfirmNameActivity.this.finishWithResult(5002);
         }

         @Override
         public void onSecondaryAction() {
            Bundle bundle = new Bundle();
            bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
            ConfirmNameActivity.this.finishWithResult(5002);
         }
      });
      // The tag lookup stops a second dialog stacking when the update result is delivered again.
      if ((ConfirmDialogFragment)this.getSupportFragmentManager().findFragmentByTag("account_confirmed_dialog") == null) {
         ConfirmDialogFragment.newInstance(builder).show(this.getSupportFragmentManager(), "account_confirmed_dialog");
      }

   }

   /**
    * The first call builds an indeterminate, non-cancelable dialog; later calls reshow the same
    * instance.
    */
   private void showLoading() {
      if (this.loadingDialog == null
         && (this.loadingDialog = new ProgressDialog(this, R.style.BrandProgressDialogTheme)) != null) {
         this.loadingDialog.setTitle(null);
         this.loadingDialog.setMessage(this.getString(R.string.common_functions__loading_with_dot));
         this.loadingDialog.setIndeterminate(true);
         this.loadingDialog.setCancelable(false);
         this.loadingDialog.setOnCancelListener(null);
         this.loadingDialog.show();
      } else {
         this.loadingDialog.show();
      }

   }

   /**
    * Same actions and gift rule as the confirmed dialog, but with pending-request text and its own
    * tag.
    */
   private void showPendingRequestDialog(final boolean showGift) {
      ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
      builder.setTitle(R.string.page_payment__pending_request);
      builder.setMessage(R.string.page_payment__you_deposit_request_has_been_submitted_tip);
      builder.setPositiveText(R.string.common_functions__home);
      builder.setNegativeText(R.string.common_functions__transactions);
      if (showGift) {
         builder.setImage(ImagePrefetch.IMAGE_GIFT_EACH_YEAR_BIRTHDAY);
      }

      builder.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {
         @Override
         public void onTertiaryAction() {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_GIFTS));
            ConfirmNameActivity.this.finishWithResult(5002);
         }

         @Override
         public void onPrimaryAction() {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
            ConfirmNameActivity.this.finishWithResult(5002);
         }

         @Override
         public void onSecondaryAction() {
            Bundle bundle = new Bundle();
            bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
            ConfirmNameActivity.this.finishWithResult(5002);
         }
      });
      if ((ConfirmDialogFragment)this.getSupportFragmentManager().findFragmentByTag("bvn_pending_request_dialog") == null) {
         ConfirmDialogFragment.newInstance(builder).show(this.getSupportFragmentManager(), "bvn_pending_request_dialog");
      }

   }

   private void hideLoading() {
      // Does nothing when no dialog was built or it is already hidden, so every result observer
      // can call it.
      if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
         this.loadingDialog.dismiss();
      }

   }

   private void initViewModel() {
      // Observers are tied to this activity's lifecycle, and initViewModel must run after
      // bindViews because they write to the layouts.
      this.viewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
      this.viewModel.certStatusResult.observe(this, new Observer<Integer>() {
         @Override
         public void onChanged(Integer status) {
            // Only non-null statuses are saved to AccountHelper.
            if (status != null) {
               AccountHelper.getInstance().saveUserCertStatus(status);
            }
         }
      });
      this.viewModel.confirmResult.observe(this, new Observer<CertInfo>() {
         @Override
         public void onChanged(CertInfo certInfo) {
            ConfirmNameActivity.this.hideLoading();
            // A null result or code 5000 goes to the error dialog; any other code counts as data
            // to show.
            if (certInfo != null && certInfo.code != 5000) {
               ConfirmNameActivity.this.certStatus = certInfo.certStatus;
               ConfirmNameActivity.this.emailLayout.setContent(certInfo.email);
               ConfirmNameActivity.this.lastNameLayout.setContent(certInfo.lastName);
               ConfirmNameActivity.this.firstNameLayout.setContent(certInfo.firstName);
               // Statuses 510 and 520 lock both name fields except in Ghana. Example: 520 outside
               // Ghana disables them, while 530 anywhere enables them.
               if (ConfirmNameActivity.this.certStatus != 510 && ConfirmNameActivity.this.certStatus != 520) {
                  ConfirmNameActivity.this.lastNameLayout.setContentEnabled(true);
                  ConfirmNameActivity.this.firstNameLayout.setContentEnabled(true);
               } else if (CountryManager.isGhana()) {
                  ConfirmNameActivity.this.lastNameLayout.setContentEnabled(true);
                  ConfirmNameActivity.this.firstNameLayout.setContentEnabled(true);
               } else {
                  ConfirmNameActivity.this.lastNameLayout.setContentEnabled(false);
                  ConfirmNameActivity.this.firstNameLayout.setContentEnabled(false);
               }

               // Recomputed here because the filled-in names may change the result of
               // areNamesFilled.
               ConfirmNameActivity.this.updateConfirmButton();
            } else {
               String message;
               if (certInfo == null) {
                  message = "";
               } else {
                  message = certInfo.message;
               }

               ConfirmNameActivity.this.showErrorDialog(message);
            }
         }
      });
      this.viewModel.updateResult.observe(this, new Observer<CertInfo>() {
         @Override
         public void onChanged(CertInfo certInfo) {
            ConfirmNameActivity.this.hideLoading();
            // Same success test as confirmResult: non-null with a code other than 5000.
            if (certInfo != null && certInfo.code != 5000) {
               boolean showGift;
               // The gift image depends on the status loaded earlier, not on this response.
               if (ConfirmNameActivity.this.certStatus == 510) {
                  showGift = true;
               } else {
                  showGift = false;
               }

               int code = certInfo.code;
               // Only codes 350 and 340 show a dialog; other success codes show none, but the code
               // is still saved below.
               if (code == 350 || code == 340) {
                  if (ConfirmNameActivity.this.sourceType == 2000) {
                     ConfirmNameActivity.this.showPendingRequestDialog(showGift);
                  } else {
                     ConfirmNameActivity.this.showAccountConfirmedDialog(showGift);
                  }
               }

               // The response code, not certInfo.certStatus, is what gets stored as the user's
               // cert status.
               AccountHelper.getInstance().saveUserCertStatus(certInfo.code);
            } else {
               String message;
               if (certInfo == null) {
                  message = "";
               } else {
                  message = certInfo.message;
               }

               ConfirmNameActivity.this.showErrorDialog(message);
            }
         }
      });
   }

   private void showErrorDialog(String message) {
      // Skipped while the activity is finishing or an error is already showing, so a second error
      // during that time is dropped.
      if (!this.isFinishing() && (this.errorDialog == null || !this.errorDialog.isShowing())) {
         String text = message;
         // An empty or null message is replaced by the generic sorry text.
         if (TextUtils.isEmpty(message)) {
            text = this.getString(R.string.common_feedback__sorry_something_went_wrong);
         }

         // Built only once, and its message is updated to the current text on every call.
         if (this.errorDialog == null) {
            this.errorDialog = (new AlertDialog.Builder(this)).setMessage(text).setCancelable(false).setPositiveButton(R.string.common_functions__ok, null).create();
         }

         // Also needed on the first call, which is harmless because the text is the same.
         this.errorDialog.setMessage(text);
         this.errorDialog.show();
      }

   }

   private void updateConfirmButton() {
      // The button state follows areNamesFilled only; email validity is checked on click instead.
      if (this.areNamesFilled()) {
         this.confirmButton.setEnabled(true);
      } else {
         this.confirmButton.setEnabled(false);
      }
   }

   private void finishWithResult(int resultCode) {
      this.setResult(resultCode);
      this.finish();
   }

   private void bindViews() {
      this.confirmButton = (TextView)this.findViewById(R.id.btn_confirm);
      this.confirmButton.setOnClickListener(this);
      this.findViewById(R.id.btn_close).setOnClickListener(this);
      this.firstNameLayout = (InputInfoLayout)this.findViewById(R.id.confirm_account_info_first_name);
      this.lastNameLayout = (InputInfoLayout)this.findViewById(R.id.confirm_account_info_last_name);
      this.emailLayout = (InputInfoLayout)this.findViewById(R.id.confirm_account_info_email);
      // Every edit in any of the three fields re-evaluates the confirm button; submit events are
      // ignored.
      InputInfoLayout.OnInputChangeListener listener = new InputInfoLayout.OnInputChangeListener() {
         @Override
         public void onInputChanged(String key, Editable editable) {
            ConfirmNameActivity.this.updateConfirmButton();
         }

         @Override
         public void onInputSubmitted(String key, Editable editable) {
         }
      };
      this.firstNameLayout.bindWithContent("FIRST_NAME", R.drawable.comb_edit_text_bg, "", false, listener);
      this.lastNameLayout.bindWithContent("LAST_NAME", R.drawable.comb_edit_text_bg, "", false, listener);
      this.emailLayout.bindWithContent("E_MAIL", R.drawable.comb_edit_text_bg, "", true, listener);
   }

   private boolean hasInvalidEmail() {
      boolean invalid;
      // An empty email counts as valid; only a non-empty one that fails Patterns.EMAIL_ADDRESS is
      // rejected.
      if (isFieldFilled(this.emailLayout) && !isValidEmail(this.emailLayout.getInputData())) {
         invalid = true;
      } else {
         invalid = false;
      }

      return invalid;
   }

   private static boolean isValidEmail(CharSequence input) {
      return Patterns.EMAIL_ADDRESS.matcher(input).matches();
   }

   private static boolean isFieldFilled(InputInfoLayout layout) {
      boolean filled;
      // Filled means at least one character; whitespace-only input still counts.
      if (layout.getInputData().length() > 0) {
         filled = true;
      } else {
         filled = false;
      }

      return filled;
   }

   @Override
   public void onBackPressed() {
      // Back ends with the same 5001 result as the close button.
      this.finishWithResult(5001);
   }

   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      if (viewId == R.id.btn_close) {
         this.finishWithResult(5001);
      } else if (viewId == R.id.btn_confirm) {
         // An invalid email sets an error on the field and sends nothing.
         if (this.hasInvalidEmail()) {
            this.emailLayout.setError(this.getString(R.string.my_account__please_enter_a_vaild_email_address));
         } else {
            this.showLoading();
            // Ghana sends the six-argument CertInfo with 340 and the user id; Nigeria sends only
            // the names, email and status; other countries send nothing.
            if (CountryManager.isGhana()) {
               this.viewModel
                  .submit(
                     new CertInfo(
                        this.firstNameLayout.getInputData().toString(),
                        this.lastNameLayout.getInputData().toString(),
                        this.emailLayout.getInputData().toString(),
                        this.certStatus,
                        340,
                        AccountHelper.getInstance().getUserId()
                     )
                  );
            } else if (CountryManager.isNigeria()) {
               this.viewModel
                  .submit(
                     new CertInfo(
                        this.firstNameLayout.getInputData().toString(),
                        this.lastNameLayout.getInputData().toString(),
                        this.emailLayout.getInputData().toString(),
                        this.certStatus
                     )
                  );
            }

            int source = this.sourceType;
            // Sources other than 2000 and 1000 send no report.
            if (source == 2000) {
               ServiceLocator.getReportHelperService().depositConfirmName("confirm_info_reposit", PushTokenManager.deviceId());
            } else if (source == 1000) {
               ServiceLocator.getReportHelperService().depositConfirmName("confirm_info_dialog", PushTokenManager.deviceId());
            }
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_confirm_account_info);
      // Without the extra, sourceType keeps its default of 2000.
      if (this.getIntent() != null && this.getIntent().hasExtra("extra_source")) {
         this.sourceType = this.getIntent().getIntExtra("extra_source", 2000);
      }

      // Views must exist before initViewModel, whose observers fill them; loading is shown until
      // the first result hides it.
      this.bindViews();
      this.initViewModel();
      this.viewModel.loadCertStatus();
      this.viewModel.refresh();
      this.showLoading();
   }
}
