package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reports a released back key to a listener before the input method consumes it.
 */
public class BankVerifyNumberEditText extends AppCompatEditText{
    public BankVerifyNumberEditText(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BankVerifyNumberEditText(Context context,AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Notify the listener when the back key is released before the IME handles it
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            // The listener is called only when one has been set with setImeListener.
            if(imeListener != null){
                imeListener.onImeBack();
            }
        }
        // The event still goes on to default handling; the listener cannot consume it.
        return super.onKeyPreIme(keyCode, event);
    }

    private ImeBackListener imeListener;

    public void setImeListener(ImeBackListener imeListener) {
        this.imeListener = imeListener;
    }


    public interface ImeBackListener {
        void onImeBack();
    }
}
