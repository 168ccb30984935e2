package com.elnetia.android.brimetix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrimex.android.common_ui.widgets.ClearEditText;

/**
 * The payment account input of the deposit and withdrawal forms: a prefix (the country dialling
 * code) in front of the number field.
 */
public class PaymentAccountView extends LinearLayout {

    private final ImageView accountIcon;
    private final TextView prefixNumber;
    private final ClearEditText mobileNumber;

    public PaymentAccountView(Context context) {
        this(context, null);
    }

    public PaymentAccountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon of the account type, hidden until a form shows it.
        accountIcon = new ImageView(context);
        accountIcon.setVisibility(View.GONE);
        addView(accountIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        prefixNumber = new TextView(context);
        addView(prefixNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mobileNumber = new ClearEditText(context);
        mobileNumber.setSingleLine(true);
        addView(mobileNumber, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public ImageView getAccountIcon() {
        return accountIcon;
    }

    public TextView getPrefixNumber() {
        return prefixNumber;
    }

    public ClearEditText getMobileNumber() {
        return mobileNumber;
    }

    public boolean getViewEnable() {
        return mobileNumber.isEnabled();
    }

    /** A locked account (one already on file) can be read but not edited or cleared. */
    public void setViewEnable(boolean enable) {
        mobileNumber.setEnabled(enable);
        mobileNumber.setFocusable(enable);
        mobileNumber.setFocusableInTouchMode(enable);
        if (!enable) {
            mobileNumber.setClearIconVisible(false);
        }
    }
}
