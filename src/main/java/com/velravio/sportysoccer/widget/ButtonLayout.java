/*
 * A RelativeLayout-based button that, once inflated, looks up a text view and an image view and
 * builds a wrapper click listener. Callers pass their listener to setOnClickListener, which stores
 * it and registers the wrapper instead. Each click the wrapper forwards runs the caller's listener
 * and then plays the button sound when GameConfigs supplies a sound effect. The init methods set
 * text size, background and text, and show or hide the icon.
 */
package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.sound.SoundEffect;
import com.velravio.sportysoccer.utill.GameConfigs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ButtonLayout extends RelativeLayout {

    /**
     * Integer constants for the size argument of init; source retention keeps the annotation out
     * of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {
        int SMALL = 1;
        int LARGE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Color {
        int GREEN = 100;
        int DARK = 101;
    }

    public TextView textView;
    public ImageView imageView;
    public NoMultiClickListener noMultiClickListener;
    /**
     * The caller's listener; it stays null until setOnClickListener is called, and then clicks
     * only play the sound.
     */
    public OnClickListener clickListener;

    public ButtonLayout(Context context) {
        super(context);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.textView = findViewById(R.id.ss_button_text);
        this.imageView = findViewById(R.id.ss_button_image);
        // The wrapper must exist before setOnClickListener is called, because calling it before
        // inflation finishes would register a null listener.
        noMultiClickListener = new NoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }

                // The sound plays after the caller's listener has run, and is skipped when no
                // SoundEffect is configured.
                SoundEffect soundEffect = GameConfigs.getInstance().getSoundEffect();
                if (soundEffect != null) {
                    soundEffect.playButtonPressed();
                }
            }
        };
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(noMultiClickListener);
    }

    /**
     * Delegates with -1 as the icon, which hides the image view.
     */
    public ButtonLayout init(@Size int size, @Color int color, CharSequence text) {
        return init(size, color, text, -1);
    }

    /**
     * Needs onFinishInflate to have run, since textView and imageView are looked up there. Size or
     * color values outside the constants fall through both switches and leave the text size or
     * background unchanged. For example, init(Size.SMALL, Color.GREEN, "Play", -1) sets the small
     * text size, the green background and the text Play, and hides the image.
     */
    public ButtonLayout init(@Size int size, @Color int color, CharSequence text, int icon) {
        switch (size) {
            case Size.SMALL:
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sg_button_layout_size_small));
                break;
            case Size.LARGE:
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sg_button_layout_size_large));
                // Only the large size sets a minimum width; a small button keeps whatever minimum
                // it already had.
                this.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.sg_button_layout_minimum_width));
                break;
        }
        switch (color) {
            case Color.GREEN:
                this.setBackgroundResource(R.drawable.sg_btn_bg_green);
                break;
            case Color.DARK:
                this.setBackgroundResource(R.drawable.sg_btn_bg_dark);
                break;
        }
        this.setText(text);
        // -1 is the no-icon value; any other value goes to setImageResource as a drawable resource
        // id.
        if (icon == -1) {
            this.imageView.setVisibility(View.GONE);
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            setImage(icon);
        }
        return this;
    }

    public void setImage(int imageRes) {
        this.imageView.setImageResource(imageRes);
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }
}
