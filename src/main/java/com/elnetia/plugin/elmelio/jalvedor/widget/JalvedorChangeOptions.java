package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elnetia.android.gp.R;

/**
 * The slip's odds-change options: the user's choice to accept odds changes, told to the slip's
 * {@link JalvedorChangeListener}.
 */
public class JalvedorChangeOptions extends LinearLayout {

    /** Told when the user changes an option. */
    public interface JalvedorChangeListener {
        /** Changes of suspended events are accepted (true) or not. */
        void onSuspendChanged(boolean sc);

        /** Odds changes are accepted (true) or not. */
        void onAcceptChanged(boolean ac);
    }

    private CheckBox acceptView;
    private JalvedorChangeListener listener;

    public JalvedorChangeOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        acceptView = findViewById(R.id.slip_accept_changes);
        acceptView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAcceptChanged(acceptView.isChecked());
            }
        });
    }

    public void setChangeListener(JalvedorChangeListener listener) {
        this.listener = listener;
    }

    public void setAcceptChecked(boolean checked) {
        acceptView.setChecked(checked);
    }
}
