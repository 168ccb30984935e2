/*
 * A data-binding subclass of SmsVoiceOtpBinding that fills its parent's view fields from one scan
 * of the root view tree and declares no variables. The static table maps each view id to a slot in
 * the array that mapBindings returns. The private constructor casts those slots to the types the
 * superclass expects. A dirty flag tracks whether a rebind is pending, and executeBindings only
 * clears it because there is nothing to copy into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnetia.android.gp.R;

public class SmsVerifyBinding extends SmsVoiceOtpBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each key is a view id and each value is its index in the bindings array. Index 0 is left for
   * the root, so the mapped slots run from 1 to 13.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.close, 2);
    sViewsWithIds.put(com.appsflyer.R.id.title, 3);
    sViewsWithIds.put(R.id.title2, 4);
    sViewsWithIds.put(R.id.sms, 5);
    sViewsWithIds.put(R.id.resend, 6);
    sViewsWithIds.put(R.id.remaining_count, 7);
    sViewsWithIds.put(R.id.call, 8);
    sViewsWithIds.put(R.id.divider, 9);
    sViewsWithIds.put(R.id.txt_verify_sms_hint1, 10);
    sViewsWithIds.put(R.id.txt_verify_sms_hint2, 11);
    sViewsWithIds.put(R.id.recycler_verify_otp_options, 12);
    sViewsWithIds.put(R.id.loading, 13);
  }

    /**
     * Starts at -1, with all bits set, and is replaced by invalidateAll in the constructor. Any
     * nonzero value means bindings are pending.
     */
    private long mDirtyFlags = -1;

  public SmsVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the array length: the root in slot 0 plus the thirteen mapped views. sIncludes is null
    // because this layout declares no included bindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private SmsVerifyBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type at that slot's id, and the arguments must follow the
    // superclass constructor's order. The 0 is the count of observed local fields.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (com.elnetia.android.widget.ProgressButton) bindings[8]
        , (android.widget.ImageButton) bindings[2]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.elnetia.plugin.elmelio.widget.LoadingView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (com.dorrimex.android.common_ui.widgets.CountdownButton) bindings[6]
        , (com.dorrimex.android.common_ui.widgets.SmsInputView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        );
    header.setTag(null);
    // Tags the root with this binding so that the binding can later be found from the view.
    setRootTag(root);
    // Marks everything dirty and schedules a rebind at once, so hasPendingBindings returns true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the instance lock, the same lock that hasPendingBindings and
        // executeBindings use to read and clear the flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any variableId, ignores the value and returns true each time.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag: with no variables or observed fields, no view is updated.
        mDirtyFlags = 0;
    }
  }
}
