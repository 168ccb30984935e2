/*
 * Binds the overlay panel to a ChatRoomViewModel; the only thing it applies is the panel's click
 * listener, taken from viewModel.getOnPanelClick(). setViewModel and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears the bits and, when any bit is
 * set, reads the listener again. There are no observable fields, so onFieldChange never marks
 * anything.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrimex.android.chat.ChatRoomViewModel;

import app.chat.BindingVariables;
import app.chat.ChatViewIds;

public class ChatRoomOverlayBindingImpl extends ChatRoomOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // closeButton, titleText and infoIcon go to slots 1, 2 and 3. Slot 0 is the root, which
        // the constructor uses as panel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.closeButton, 1);
        sViewsWithIds.put(ChatViewIds.titleText, 2);
        sViewsWithIds.put(ChatViewIds.infoIcon, 3);
    }

    /**
     * Bit 0x1 means viewModel changed and 0x2 means invalidate-all. The value starts at -1 until
     * the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1;
    public ChatRoomOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
    private ChatRoomOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observables are ever registered.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.panel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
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
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            // An unknown ID returns false and the view model is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatRoomViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The property change is announced before the rebind is scheduled; the panel itself
        // changes only when executeBindings runs.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dorrimex.android.chat.ChatRoomViewModel.OnPanelClick viewModelOnPanelClick = null;
        com.dorrimex.android.chat.ChatRoomViewModel viewModel = this.viewModel;

        // 0x3 covers both bits, so either a new viewModel or invalidateAll reads the listener
        // again. For example, right after construction the mask is 2, so the listener is applied,
        // and it is null if no viewModel has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onPanelClick
                    viewModelOnPanelClick = viewModel.getOnPanelClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener clears any earlier one, so setting a null viewModel leaves the panel
            // without a click handler.
            this.panel.setOnClickListener(viewModelOnPanelClick);
        }
    }
}
