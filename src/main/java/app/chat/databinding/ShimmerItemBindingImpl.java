/*
 * Concrete binding for the shimmer row: it resolves nine view slots once and then has nothing to
 * rebind. With no variables or observables, the dirty mask only records whether the first
 * executeBindings has run.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.chat.ChatViewIds;

public class ShimmerItemBindingImpl extends ShimmerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight IDs fill slots 1–8, and slot 0 is the root. The constructor reads the slots in a
        // different order than they are listed here; for example, overlayView from slot 8 is its
        // first argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.avatarImage, 1);
        sViewsWithIds.put(ChatViewIds.startGuideline, 2);
        sViewsWithIds.put(ChatViewIds.container, 3);
        sViewsWithIds.put(ChatViewIds.endGuideline, 4);
        sViewsWithIds.put(ChatViewIds.shimmerTop, 5);
        sViewsWithIds.put(ChatViewIds.divider, 6);
        sViewsWithIds.put(ChatViewIds.shimmerBottom, 7);
        sViewsWithIds.put(ChatViewIds.overlayView, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public ShimmerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
    private ShimmerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed.
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (Guideline) bindings[2]
            , (Guideline) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (View) bindings[6]
            , (ShimmerFrameLayout) bindings[5]
            , (ShimmerFrameLayout) bindings[7]
            );
        // rootLayout is the outer ConstraintLayout; container (slot 3) is a separate inner
        // ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for invalidate-all, since there are no other inputs.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the method returns true for any variableId.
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
            // No views are updated. Clearing the flags is the whole pass, and afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
