/*
 * Custom RelativeLayout that serves as the screen header. Once it is inflated, it looks up its
 * back button, title, search field, user-info, balance, currency and overlay children by id and
 * keeps them in public fields. The setters only forward to those fields, so they work only after
 * onFinishInflate has run.
 */
package com.dorrimex.fantasy.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dorrimex.android.common_ui.widgets.CircleImageView;

import res.DrawableLoader;

import res.Drawables;
import res.Ids;

public class ActionBar extends RelativeLayout {

    public ImageButton backButton;
    public TextView titleText;
    public TextInputEditText searchInput;
    public ImageView logoImage, iconImage;
    public View userInfoButton;
    public TextInputLayout titleInputLayout;
    public CircleImageView avatarImage;
    public TextView balanceText;
    public View overlayView;
    /** The balance and its currency as the contest page reads them. */
    public TextView balanceView;
    public TextView currencyView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the XML children are added, which is the first point where findViewById can
     * return them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.backButton = (ImageButton) findViewById(Ids.backButtonId);
        // backButton is used right away, so the inflated layout must contain backButtonId, or this
        // line throws a NullPointerException. The other ids may be missing and leave their fields
        // null.
        backButton.setImageDrawable(DrawableLoader.getDrawable(getContext(), Drawables.backIcon));

        this.titleText = (TextView) findViewById(Ids.titleTextId);
        this.logoImage = (ImageView) findViewById(Ids.logoImageId);
        this.userInfoButton = findViewById(Ids.userInfoButtonId);
        this.avatarImage = findViewById(Ids.avatarImageId);
        this.balanceText = findViewById(Ids.balanceTextId);
        this.iconImage = findViewById(Ids.iconImageId);
        this.searchInput = findViewById(Ids.searchInputId);
        this.titleInputLayout = findViewById(Ids.titleInputLayoutId);
        this.overlayView = findViewById(Ids.overlayViewId);
        // balanceView and balanceText point to the same view, so text set through either one shows
        // in both.
        this.balanceView = balanceText;
        this.currencyView = findViewById(Ids.currencyTextId);

    }

    public void setBackButton(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    public void setTitle(int titleRes) {
        // Turns the string resource id into text and then uses the CharSequence overload.
        setTitle(getContext().getString(titleRes));
    }

    public void setTitle(CharSequence titleText) {
        this.titleText.setText(titleText);
    }

    public void setBackIcon(int backIcon) {
        // Tints the button white before the new drawable goes in. The color filter stays on the
        // ImageView, so it also applies to any drawable set later.
        backButton.setColorFilter(Color.parseColor("#FFFFFF"));
        backButton.setImageDrawable(DrawableLoader.getDrawable(getContext(), backIcon));
    }

    public void setUserInfoButton(OnClickListener onClickListener) {
        this.userInfoButton.setOnClickListener(onClickListener);
    }

    /**
     * Writes to the same TextView that balanceView points to.
     */
    public void setBlanceText(String string) {
        this.balanceText.setText(string);
    }


}
