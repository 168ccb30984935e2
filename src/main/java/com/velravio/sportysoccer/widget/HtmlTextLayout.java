/*
 * Shows an optional index label beside a block of HTML-formatted text. After inflation it finds
 * both text views. init renders the HTML and decides whether the index label is visible. It can
 * give the label a leading icon, sets the label's left margin from the indentation type, and sets
 * the body text size and color from the size.
 */
package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HtmlTextLayout extends RelativeLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {
        int SMALL = 1;
        int NORMAL = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int NO_INDENTATION = 1;
        int INDENTATION = 2;
        int INDENTATION_SECOND = 3;
    }

    public TextView textView;
    public TextView indexView;

    public HtmlTextLayout(Context context) {
        super(context);
    }

    public HtmlTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.textView = findViewById(R.id.text);
        this.indexView = findViewById(R.id.index);
    }

    /**
     * The margins are applied only when the view's layout params support them; otherwise nothing
     * changes. requestLayout is needed because changing the params object in place does not start
     * a new layout by itself.
     */
    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * index must not be null, since its length is read. Unknown type or size values leave the
     * margins or text style untouched.
     */
    public HtmlTextLayout init(@Type int type, @Size int size, String index, String htmlText, int iIcon) {
        this.textView.setText(Html.fromHtml(htmlText));
        if (index.length() != 0 && !index.isEmpty()) {
            this.indexView.setVisibility(View.VISIBLE);
        } else {
            this.indexView.setVisibility(View.GONE);
        }

        // An icon id other than -1 is drawn at the start of the index label and makes the label
        // visible even when index is empty. With -1, the label's existing drawables are not
        // touched.
        if (iIcon != -1) {
            this.indexView.setCompoundDrawablesWithIntrinsicBounds(iIcon, 0, 0, 0);
            this.indexView.setVisibility(View.VISIBLE);
        }

        this.indexView.setText(index);

        // Only the left margin varies by type; top, right and bottom are set to zero, which
        // replaces any margins from the layout file.
        switch (type) {
            case Type.NO_INDENTATION:
                setViewMargins(this.indexView, getResources().getDimensionPixelSize(R.dimen.sg_index_margin_left_no_indentation), 0, 0, 0);
                break;
            case Type.INDENTATION:
                setViewMargins(this.indexView, getResources().getDimensionPixelSize(R.dimen.sg_index_margin_left_indentation), 0, 0, 0);
                break;
            case Type.INDENTATION_SECOND:
                setViewMargins(this.indexView, getResources().getDimensionPixelSize(R.dimen.sg_index_margin_left_indentation_second), 0, 0, 0);
                break;
        }

        switch (size) {
            case Size.SMALL:
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sg_html_text_size_small));
                this.textView.setTextColor(Color.parseColor("#4a4a4a"));
                break;
            case Size.NORMAL:
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sg_html_text_size_normal));
                this.textView.setTextColor(Color.parseColor("#8b000000"));
                break;
        }
        return this;
    }

    /**
     * Sets the string as given, without the HTML conversion that init applies.
     */
    public void setText(String htmlText) {
        this.textView.setText(htmlText);
    }

}
