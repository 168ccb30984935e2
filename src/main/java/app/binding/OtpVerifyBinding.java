/*
 * Data-binding subclass for an OTP screen layout; it maps each view id to a slot in an array,
 * hands the views found to its superclass, and tracks a dirty flag. The layout declares no bound
 * variables, so executeBindings only clears the flag and onFieldChange reacts to nothing. The
 * public constructor collects the views with mapBindings, and the private one passes them on, tags
 * the root and marks the binding dirty so the first rebind runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.elnetia.android.gp.R;

public class OtpVerifyBinding extends FragmentReversedOtpBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not listed and
     * holds the layout root. Example: R.id.sms maps to 5, so the SmsInputView with that id lands
     * in bindings[5].
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.back, 1);
        viewIdMap.put(R.id.close, 2);
        viewIdMap.put(com.appsflyer.R.id.title, 3);
        viewIdMap.put(R.id.otp_tint, 4);
        viewIdMap.put(R.id.sms, 5);
        viewIdMap.put(R.id.send, 6);
        viewIdMap.put(R.id.regenerate, 7);
        viewIdMap.put(R.id.txt_send_otp_hint2, 8);
        viewIdMap.put(R.id.recycler_verify_otp_options, 9);
        viewIdMap.put(R.id.loading, 10);
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;

    public OtpVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: slot 0 for the root plus the ten slots in viewIdMap. A new id
        // added to the map needs this size and the constructor's casts updated to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so running the bindings only clears the flag inside the
        // lock that invalidateAll also uses.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, whether the initial -1 or the 1 set by
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings instead of running it
        // at once.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and ignores the value, so callers cannot tell from the result
        // whether a variable exists.
        return true;
    }
    private OtpVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast's index must match viewIdMap: bindings[1] and [2] are back and close, [0] is
        // the root, [10] is loading, [3] is the title, and so on. A mismatch would throw
        // ClassCastException or pass the wrong view to the superclass.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.elnetia.plugin.elmelio.widget.LoadingView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.dorrimex.android.common_ui.widgets.CountdownButton) bindings[7]
            , (com.elnetia.android.widget.ProgressButton) bindings[6]
            , (com.dorrimex.android.common_ui.widgets.SmsInputView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tag the layout set on this view, then setRootTag stores this binding on root
        // so it can be looked up from the view later.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind during construction.
        invalidateAll();
    }
}
