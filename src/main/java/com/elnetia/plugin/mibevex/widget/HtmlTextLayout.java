/*
 * Row of help text: an index view holding numbering or an icon, next to a body view that shows
 * HTML. onFinishInflate finds the two views. setContent then fills them, picks the index's left
 * margin from an indentation level and sets the body's size and colour from a size type.
 */
package com.elnetia.plugin.mibevex.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

public class HtmlTextLayout extends RelativeLayout {
    private TextView indexText;
    private TextView bodyText;

    public HtmlTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextLayout(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bodyText = findViewById(com.appsflyer.R.id.text);
        indexText = findViewById(R.id.index);
    }

    /**
     * Returns this for chaining. numbering must not be null, since length() is called on it.
     */
    public HtmlTextLayout setContent(int lines,
                                     int textSizeType,
                                     String numbering,
                                     String html,
                                     int imgResId) {
        bodyText.setText(Html.fromHtml(html));
        // An empty numbering hides the index, but an image supplied below makes it visible again
        // with the drawable on its left, so an icon can stand alone.
        if (numbering.length() == 0 || numbering.isEmpty()) {
            indexText.setVisibility(GONE);
        } else {
            indexText.setVisibility(VISIBLE);
        }
        // -1 means no image. The zeros clear the top, right and bottom drawables.
        if (imgResId != -1) {
            indexText.setCompoundDrawablesWithIntrinsicBounds(imgResId, 0, 0, 0);
            indexText.setVisibility(VISIBLE);
        }
        indexText.setText(numbering);

        // 1 = no indentation, 2 = indentation, 3 = second-level indentation
        switch (lines) {
            // Values other than 1, 2 and 3 keep the current margins. Otherwise only the left
            // margin gets a dimension, and top, right and bottom are set to 0.
            case 1:
                setMarginsOf(indexText,
                        getResources().getDimensionPixelSize(R.dimen.index_margin_left_no_indentation),
                        0,
                        0,
                        0);
                break;
            case 2:
                setMarginsOf(indexText,
                        getResources().getDimensionPixelSize(R.dimen.index_margin_left_indentation),
                        0,
                        0,
                        0);
                break;
            case 3:
                setMarginsOf(indexText,
                        getResources().getDimensionPixelSize(R.dimen.index_margin_left_indentation_second),
                        0,
                        0,
                        0);
                break;
        }

        // 1 = small text, 2 = normal text
        switch (textSizeType) {
            // Values other than 1 and 2 keep the body's current size and colour.
            case 1:
                bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.html_text_size_small));
                bodyText.setTextColor(Color.parseColor("#4a4a4a"));
                break;
            case 2:
                bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.html_text_size_normal));
                bodyText.setTextColor(Color.parseColor("#8b000000"));
                break;
        }

        return this;
    }

    /**
     * Margins apply only when the view's layout params support them; requestLayout makes the
     * change take effect on the next layout pass.
     */
    private void setMarginsOf(View view,
                              int left,
                              int top,
                              int right,
                              int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Replaces the index text only, leaving visibility and drawable as they are; setText likewise
     * shows plain text, not parsed HTML.
     */
    public void setIndexText(String text) {
        indexText.setText(text);
    }

    public void setText(String text) {
        bodyText.setText(text);
    }

}
