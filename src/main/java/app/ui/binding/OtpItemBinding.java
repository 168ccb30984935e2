/*
 * Holds one inflated row and its single TextView, and keeps the latest string in a field until the
 * data-binding framework runs executeBindings, which copies it onto the view. inflate always
 * inflates the layout unattached and then adds the view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnetia.android.gp.R;

/** Binding of otp_item: one line of text (an OTP hint row); setText shows it at the next bind. */
public class OtpItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;
    @Nullable
    private String value;

    private OtpItemBinding(View root) {
        // Passes no binding component and zero observed fields, which is why onFieldChange has
        // nothing to react to.
        super((Object) null, root, 0);
        text = root.findViewById(R.id.otp_item_text);
    }

    @NonNull
    public static OtpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.otp_item, parent, false);
        // A null parent is skipped even when attaching is asked for, so the row is returned
        // unattached.
        if (attachToParent && parent != null) parent.addView(root);
        return new OtpItemBinding(root);
    }

    public void setText(@Nullable String value) {
        this.value = value;
        // The view is not set here; the rebind runs later, so several calls before it show only
        // the last value.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        text.setText(value);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
