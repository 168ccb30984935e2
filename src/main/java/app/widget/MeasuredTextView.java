package app.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class MeasuredTextView extends AppCompatTextView {

    public MeasuredTextView(Context context) {
        super(context);
    }

    // The width spec is also used for the height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get the width's mode and size, so the parent's height constraint is
        // ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
