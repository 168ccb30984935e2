/*
 * Base for deposit screens. When a name confirmation is requested, it fetches the certification
 * status, stores it through the account helper and shows a confirm dialog. Each of the dialog's
 * three choices navigates to transactions, gifts or home and then closes the activity.
 * depositInProgress is set when the dialog is shown and cleared by each choice. confirmName does
 * nothing while the flag is set or the activity is finishing. Subclasses supply setLoading to show
 * progress around the status request.
 */
package com.elnetia.android.widget;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.elnetia.android.account.RegistrationKYCAbstractActivity;
import com.elnetia.android.account.confirm.activity.ConfirmDialog;
import com.elnetia.android.transaction.domain.model.TransactionFilter.Category;

import common.Navigator;

import confirmation.NameConfirmation;

import navigation.Destination;

import routing.Route;

public abstract class BaseDepositActivity extends RegistrationKYCAbstractActivity implements NameConfirmation {
   protected boolean depositInProgress;
   /**
    * Replaced in onCreate by the status the account helper holds.
    */
   protected int userCertStatus = 300;

   private void showConfirmDialog() {
      // Set before the dialog appears, so a repeated confirmName cannot open a second dialog on
      // top of it.
      this.depositInProgress = true;
      ConfirmDialog.show(this.getSupportFragmentManager(), new ConfirmDialog.Listener() {
         @Override
         public void onTransactions() {
            BaseDepositActivity.this.depositInProgress = false;
            Bundle bundle = new Bundle();
            // The transactions screen receives the deposit category value under
            // key_param_tx_category.
            bundle.putInt("key_param_tx_category", Category.DEPOSIT.getValue());
            Navigator.getInstance().navigate(Route.of(Destination.ME_TRANSACTIONS), bundle);
            BaseDepositActivity.this.finish();
         }

         @Override
         public void onGifts() {
            BaseDepositActivity.this.depositInProgress = false;
            Navigator.getInstance().navigate(Route.of(Destination.ME_GIFTS));
            BaseDepositActivity.this.finish();
         }

         @Override
         public void onHome() {
            BaseDepositActivity.this.depositInProgress = false;
            Navigator.getInstance().navigate(Route.of(Destination.HOME));
            BaseDepositActivity.this.finish();
         }
      });
   }

   /**
    * Saves the status, clears the loading state and then opens the dialog, so progress is gone by
    * the time the dialog shows.
    */
   private void handleNameStatus(Integer status) {
      this.getAccountHelper().saveUserCertStatus(status);
      this.setLoading(false);
      this.showConfirmDialog();
   }

   @Override
   public void confirmName() {
      if (!this.isFinishing() && !this.depositInProgress) {
         this.setLoading(true);
         // The status arrives through a callback, and handleNameStatus continues the flow from
         // there.
         this.getConfirmNameStatus(status -> this.handleNameStatus(status));
      }

   }

   @Override
   @NonNull
   protected String getRegistrationKYCSource() {
      return "deposit";
   }

   protected abstract void setLoading(boolean loading);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.userCertStatus = this.getAccountHelper().getUserCertStatus();
   }

   /**
    * Keeps the field and the stored status in step.
    */
   public void setUserCertStatus(int status) {
      this.userCertStatus = status;
      this.getAccountHelper().saveUserCertStatus(this.userCertStatus);
   }
}
