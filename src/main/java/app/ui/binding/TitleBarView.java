/*
 * Looks up its back, title and home TextViews once its children are inflated; the setters then
 * write to those views.
 */
package app.ui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/** A screen's title bar (layout p12maker_title_bar): a back button, the title and a button home. */
public class TitleBarView extends LinearLayout {
    private TextView back;
    private TextView title;
    private TextView home;

    /**
     * The two-argument constructor is the one that layout inflation calls.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the setters must not be called before
        // this runs, or they find null fields.
        back = findViewById(R.id.title_bar_back);
        title = findViewById(R.id.title_bar_title);
        home = findViewById(R.id.title_bar_home);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setBackButton(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setHomeButton(OnClickListener listener) {
        home.setOnClickListener(listener);
    }
}
