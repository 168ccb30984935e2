package com.elnetia.plugin.elmelio.jackpot;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.widget.NestedScrollView;

/** A NestedScrollView (its lists measure in full) that tells its listener each scroll change (the jackpot page fades its title bar on it). */
public class ObservableScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnObservableScrollViewListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) listener.onScrollChanged(x, y, oldX, oldY);
    }
}
