/*
 * Asks for a code and returns it to the launching fragment. startForResult packs the request code
 * and remaining count into the intent. On submit, onCreate either reveals the error text for a
 * short code or returns the code and finishes.
 */
package com.elnetia.android.paystack.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnetia.android.gp.R;

/**
 * Takes the code sent to enable transfers. EXTRA_REMAIN_COUNT is how many more codes can be sent
 * today; the entered code goes back with result 2100 as EXTRA_PIN_CODE.
 */
public class TransferPinActivity extends BaseTransferPinActivity {

    public static void startForResult(Fragment fragment, int requestCode, int remainCount) {
        Intent intent = new Intent(fragment.requireContext(), TransferPinActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("EXTRA_REMAIN_COUNT", remainCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g2_activity_transfer_pin);
        TextView remain = findViewById(R.id.transfer_pin_remain);
        EditText codeInput = findViewById(R.id.transfer_pin_input);
        TextView errorText = findViewById(R.id.transfer_pin_error);
        Button submit = findViewById(R.id.transfer_pin_submit);
        // This exit sets no result, so the caller gets RESULT_CANCELED with no EXTRA_PIN_CODE.
        findViewById(R.id.transfer_pin_close).setOnClickListener(v -> finish());

        // Without the extra the count shown is 0.
        remain.setText(getString(R.string.g2_transfer_pin__remaining_codes,
                getIntent().getIntExtra("EXTRA_REMAIN_COUNT", 0)));
        submit.setOnClickListener(v -> {
            String code = codeInput.getText().toString();
            // Only the length is checked: "12a4" passes, while "123" shows the error and keeps the
            // screen open.
            if (code.length() < 4) {
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            Intent data = new Intent();
            data.putExtra("EXTRA_PIN_CODE", code);
            // The caller has to compare resultCode with 2100, not RESULT_OK, to read the code.
            setResult(2100, data);
            finish();
        });
    }
}
