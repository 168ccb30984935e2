/*
 * Gives existing tabs TextView custom views so their text and weight can be changed later;
 * setTabText and updateTabStyle work on those views, and setTabText falls back to the tab's own
 * text when a tab has none.
 */
package com.dorrimex.fantasy.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** Tabs with their own text views: the selected tab's text shows bold. */
public class EventTabLayout extends TabLayout {
    public EventTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupTabTexts(List<String> titles) {
        // Stops at the shorter of the tab count and the title list: with 3 tabs and 5 titles the
        // last two titles are ignored, so the tabs must be added first.
        for (int i = 0; i < getTabCount() && i < titles.size(); i++) {
            TextView text = new TextView(getContext());
            text.setText(titles.get(i));
            getTabAt(i).setCustomView(text);
        }
    }

    public void setTabText(int position, String text) {
        Tab tab = getTabAt(position);
        if (tab != null && tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setText(text);
        } else if (tab != null) {
            tab.setText(text);
        }
    }

    /**
     * Bolds the tab the layout reports as selected at call time and sets every other tab to
     * normal; tabs without a TextView custom view keep their style.
     */
    public void updateTabStyle(int selected) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTypeface(null, i == getSelectedTabPosition() ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
