/*
 * Lets the user type a gift code and redeem it through RedeemCodeViewModel, showing progress and
 * the outcome. onCreate wires the views and observes the view model's state. Text changes enable
 * the redeem button, and the button or the IME done action call onRedeemClicked, which rejects an
 * empty code and otherwise calls redeem. Each state update sets the button's loading flag. Success
 * clears the input and sets RESULT_OK, while errors lead to a toast, an inline error or a blocking
 * dialog, depending on the throwable.
 */
package com.elnetia.feature.gift.redeemcode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dorrimex.android.common.network.data.SprThrowable;
import com.elnetia.android.gp.R;
import com.elnetia.feature.gift.redeemcode.RedeemCodeState.ErrorState;
import com.elnetia.feature.gift.redeemcode.RedeemCodeState.SuccessState;
import com.elnetia.plugin.elmelio.widget.ClearEditText;
import com.elnetia.plugin.elmelio.widget.RedeemProgressButton;

import di.Injectable;

import java.net.ConnectException;
import java.net.UnknownHostException;

import app.ui.util.KeyboardUtils;

import app.util.Router;
import app.util.ToastUtils;

import route.RouteFactory;

import app.gift.navigation.Destination;

public class RedeemCodeActivity extends Hilt_RedeemCodeActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, Injectable {
   private ClearEditText codeInput;
   private TextView errorView;
   private RedeemProgressButton redeemButton;
   private RedeemCodeViewModel viewModel;

   private void handleRedeemError(ErrorState state) {
      // Network failures (ConnectException, UnknownHostException) skip to the toast in the else
      // branch; every other throwable is classified below.
      if (!(state.getThrowable() instanceof ConnectException) && !(state.getThrowable() instanceof UnknownHostException)) {
         // Business error 73300 is shown in a dialog, other business errors inline
         if (state.getThrowable() instanceof SprThrowable && ((SprThrowable)state.getThrowable()).getBizCode() == 73300) {
            this.showErrorDialog(state.getErrorText().toText(this));
         } else if (state.getThrowable() instanceof SprThrowable) {
            // Inline error uses the server's text when it is non-empty, otherwise the generic
            // redeem-code message.
            if (!TextUtils.isEmpty(state.getErrorText().toText(this))) {
               this.codeInput.setError(state.getErrorText().toText(this));
            } else {
               this.codeInput.setError(this.getString(R.string.gift__redeem_code_error_message));
            }
         } else {
            // A failure that is neither a network error nor an SprThrowable gets the generic
            // try-again dialog.
            this.showErrorDialog(this.getString(R.string.common_feedback__something_went_wrong_please_try_again_later));
         }
      } else {
         ToastUtils.show(R.string.page_transaction__session_timeout, 0);
      }
   }

   /**
    * Success and error both turn the loading flag off; any other state type counts as in progress
    * and turns it on.
    */
   private void handleRedeemState(RedeemCodeState state) {
      if (state instanceof SuccessState) {
         this.redeemButton.setLoading(false);
         ToastUtils.show(R.string.gift__gift_code_was_applied_successfully, 1);
         this.codeInput.setError(null);
         this.codeInput.setText("");
         this.setInputFocus(false);
         // -1 is Activity.RESULT_OK, so a caller started for a result learns that a code was
         // applied.
         this.setResult(-1);
      } else if (state instanceof ErrorState) {
         this.redeemButton.setLoading(false);
         this.handleRedeemError((ErrorState)state);
      } else {
         this.redeemButton.setLoading(true);
      }
   }

   private static void onHomeClicked(View view) {
      Router.getInstance().navigate(RouteFactory.create(Destination.HOME));
   }

   private void onRedeemClicked(View view) {
      String code = this.codeInput.getText().toString();
      this.setInputFocus(false);
      // An empty code never reaches the view model; the error is set on the input and the error
      // view is made visible (0 is View.VISIBLE).
      if (TextUtils.isEmpty(code)) {
         this.codeInput.setError(this.getString(R.string.gift__gift_code_is_required));
         this.errorView.setVisibility(0);
      } else {
         this.viewModel.redeem(this.codeInput.getText().toString());
      }
   }

   private void observeRedeemState() {
      this.viewModel.getState().observe(this, state -> this.handleRedeemState(state));
   }

   private void setInputFocus(boolean focused) {
      if (focused) {
         this.codeInput.requestFocus();
         this.codeInput.setCursorVisible(true);
         KeyboardUtils.showKeyboard(this.codeInput);
      } else {
         this.codeInput.setCursorVisible(false);
         KeyboardUtils.hideKeyboard(this.codeInput);
      }
   }

   /**
    * Not cancelable, so only the OK button closes it, and that path also clears the input through
    * onErrorDialogDismissed.
    */
   private void showErrorDialog(String message) {
      (new AlertDialog.Builder(this))
         .setMessage(message)
         .setCancelable(false)
         .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> RedeemCodeActivity.this.onErrorDialogDismissed(dialog, which))
         .show();
   }

   @Override
   public void afterTextChanged(Editable editable) {}

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Tapping the input restores the cursor and keyboard, which setInputFocus(false) hid after a
      // submit or a result.
      if (id == R.id.input) {
         this.setInputFocus(true);
      } else if (id == R.id.back) {
         this.onBackPressed();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.viewModel = new ViewModelProvider(this).get(RedeemCodeViewModel.class);
      this.setContentView(R.layout.spr_redeem_code);
      this.findViewById(R.id.back).setOnClickListener(this);
      this.codeInput = this.findViewById(R.id.input);
      this.errorView = this.findViewById(R.id.error);
      this.codeInput.setErrorView(this.errorView);
      this.codeInput.addTextChangedListener(this);
      this.codeInput.setOnEditorActionListener(this);
      this.codeInput.setOnClickListener(this);
      this.redeemButton = this.findViewById(R.id.redeem);
      this.redeemButton.setRedeemBackgroundResource(R.drawable.spr_redeem_bg_gray);
      this.redeemButton.setRedeemPressedBackgroundResource(R.drawable.spr_redeem_green_btn_bg);
      this.redeemButton.setText(R.string.gift__redeem);
      // Starts disabled; onTextChanged enables it once the input holds text.
      this.redeemButton.setEnabled(false);
      this.redeemButton.setProgressBarColor(-1);
      this.redeemButton.setOnClickListener(view -> RedeemCodeActivity.this.onRedeemClicked(view));
      this.findViewById(com.appsflyer.R.id.home).setOnClickListener(view -> onHomeClicked(view));
      this.observeRedeemState();
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 6 is EditorInfo.IME_ACTION_DONE. This path goes through onRedeemClicked, so it has the same
      // empty-code check, and it does nothing while a request is loading.
      if (actionId == 6) {
         if (!this.redeemButton.isLoading()) {
            this.onRedeemClicked(view);
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * After an error dialog, the rejected code and any inline error are cleared before the user
    * tries again.
    */
   private void onErrorDialogDismissed(DialogInterface dialog, int which) {
      this.codeInput.setError(null);
      this.codeInput.setText("");
      this.setInputFocus(false);
      dialog.dismiss();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Hides the soft keyboard whenever the activity leaves the foreground.
      KeyboardUtils.hideKeyboard(this.codeInput);
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Only while an error is displayed: typing clears it and shows the clear icon if any text
      // remains.
      if (this.errorView.isShown()) {
         this.codeInput.setClearIconVisible(text.length() > 0);
         this.codeInput.setError(null);
      }

      // The enabled state is left alone during a request, so typing cannot re-enable the button
      // mid-redeem.
      if (!this.redeemButton.isLoading()) {
         // XOR with true negates, so the button is enabled exactly when the text is non-empty; for
         // example, "" gives false and "A" gives true.
         this.redeemButton.setEnabled(TextUtils.isEmpty(text) ^ true);
      }

      // Every edit, including the setText("") calls after success or an error dialog, reasserts
      // focus and shows the keyboard.
      this.setInputFocus(true);
   }
}
