/*
 * Wraps XML content that holds a hint button. Tapping the button opens a dialog with a
 * settlement-delay message and an OK button that dismisses it. The dialog goes on the current
 * activity taken from ActivityTracker, not on this view's context.
 */
package com.elnetia.plugin.elmelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.gp.R;

import app.jalvedor.ActivityTracker;

public class SettleDelayHint extends RelativeLayout {
  View hintButton;

  public SettleDelayHint(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SettleDelayHint(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  static void invokeHintClick(SettleDelayHint settleDelayHint) {
    settleDelayHint.showHintDialog();
  }

  private void showHintDialog() {
    Activity a = ActivityTracker.getInstance().getCurrentActivity();
    // A dialog needs a live activity window, so with no activity or a finishing one nothing is
    // shown.
    if (a == null || a.isFinishing()) {
      return;
    }
    Dialog dialog = new AlertDialog.Builder(a)
        .setMessage(getContext().getString(R.string.live__this_match_may_take_up_tip))
        .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create();
    // A tap outside the dialog also closes it.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The XML content must hold a child with id hint_btn; it is found after inflation is complete.
    hintButton = findViewById(R.id.hint_btn);
    hintButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        invokeHintClick(SettleDelayHint.this);
      }
    });
  }
}
