/*
 * Shows the text of a Throwable that arrives as the "throwable" intent extra in a details view. If
 * the text comes out empty, it closes at once instead.
 */
package com.elnetia.android.crash;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnetia.android.account.AccountListener;
import com.elnetia.android.account.LoginStateListener;
import com.elnetia.android.gp.R;
import com.elnetia.android.util.ThrowableUtils;

public class CrashReportActivity extends AppCompatActivity implements AccountListener, LoginStateListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_crash_report);

    // The cast assumes the extra, if present, is a serialized Throwable.
    final Throwable throwable = (Throwable)getIntent().getSerializableExtra("throwable");
    final String text = ThrowableUtils.toText(throwable);
    // With nothing to show, it finishes and returns before the details view is filled.
    if (TextUtils.isEmpty(text)) {
      finish();
      return;
    }

    final TextView textView = (TextView)findViewById(R.id.details);
    if (textView != null) {
      textView.setText(text);
    }
  }
}
