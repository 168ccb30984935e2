/*
 * An item decoration that asks a GroupListener for each adapter position's group name.
 * getItemOffsets leaves a gap of height above each group's first row, and onDrawOver paints a band
 * with the name into that gap. The topmost visible child always gets a band, even in mid-group,
 * pinned at the top of the list, which makes the current group's header stick. Set it up through
 * Builder before attaching it. height starts at 0, so without setGroupHeight no gap is made.
 */
package com.velravio.roulette.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/** Group headers over a list: a band with the group's name above each group's first row, the top one held at the top. */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    /**
     * Each setter writes into the one decoration built in the constructor, so every build()
     * returns that same instance.
     */
    public static class Builder {
        final StickyDecoration decoration;

        Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.background.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.height = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.text.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.text.setTextSize(size);
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }

    final GroupListener listener;
    final Paint background = new Paint();
    final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    int height;

    StickyDecoration(GroupListener listener) {
        this.listener = listener;
    }

    private boolean firstInGroup(int position) {
        String name = listener.getGroupName(position);
        // A row starts a group when it has a name and is either position 0 or named differently
        // from the row before. A null name never starts a group.
        return name != null && (position == 0 || !Objects.equals(name, listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION and get no gap.
        if (position != RecyclerView.NO_POSITION && firstInGroup(position)) outRect.top = height;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String name = listener.getGroupName(position);
            // The first child (i == 0) draws its band even when its row is not a group's first;
            // that band is the sticky header.
            if (name == null || (i > 0 && !firstInGroup(position))) continue;
            // For example, with height 40 and a child top of -15 (scrolled partly off), bottom is
            // 40 and the band covers 0 to 40, pinned at the top. With a child top of 120 the band
            // covers 80 to 120, exactly the gap getItemOffsets left.
            int bottom = Math.max(height, child.getTop());
            c.drawRect(left, bottom - height, right, bottom, background);
            // The text is indented by half the band height. Its baseline sits (height -
            // textSize)/2 above the band's bottom, so with height 40 and size 20 the baseline is
            // 10 above it.
            c.drawText(name, left + height / 2f, bottom - (height - text.getTextSize()) / 2f, text);
        }
    }
}
