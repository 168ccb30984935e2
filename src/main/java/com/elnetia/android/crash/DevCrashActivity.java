/*
 * Shows the text form of a Throwable passed in the launching Intent's "throwable" extra, and
 * closes at once when that text is empty.
 */
package com.elnetia.android.crash;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnetia.android.gp.R;
import com.elnetia.android.util.ThrowableUtils;

public class DevCrashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash_report);

        String data = ThrowableUtils.toText(
                (Throwable) getIntent().getSerializableExtra("throwable"));
        // A null or empty result from toText finishes the activity before any view is filled, so
        // no blank report stays on screen.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        TextView text = findViewById(R.id.details);
        // If the layout has no details view, the activity stays open without text instead of
        // failing.
        if (text != null) {
            text.setText(data);
        }
    }
}
