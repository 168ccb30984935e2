/*
 * Inflates activity_tx_fix_status and holds its back button, notice view, transaction number
 * field, confirm button and tips list. inflate creates the detached LinearLayout root, and the
 * private constructor looks up each child once by id, so callers read ready fields instead of
 * searching the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/** Binds the stuck-transaction check (activity_tx_fix_status). */
public final class ActivityTxFixStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View backButton;
    @NonNull
    public final View noticeView;
    @NonNull
    public final ClearEditText transactionNoEditText;
    @NonNull
    public final ProgressButton confirmButton;
    @NonNull
    public final RecyclerView tipsRecyclerView;

    /**
     * Runs only from inflate; the five lookups search below this root, and the references stay
     * fixed for the binding's lifetime.
     */
    private ActivityTxFixStatusBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.noticeView = rootView.findViewById(R.id.notice_view);
        this.transactionNoEditText = rootView.findViewById(R.id.transaction_no_edit_text);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
        this.tipsRecyclerView = rootView.findViewById(R.id.tips_recycler_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTxFixStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's root element to be a LinearLayout; any other root fails here
        // with ClassCastException before a lookup runs.
        return new ActivityTxFixStatusBinding((LinearLayout) inflater.inflate(R.layout.activity_tx_fix_status, null, false));
    }
}
