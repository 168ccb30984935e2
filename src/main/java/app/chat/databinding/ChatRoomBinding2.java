/*
 * Binds a chat room layout to a ChatRoomViewModel. Observable ints and a search-text LiveData
 * drive view visibilities, a hint color and the message input's text, and edits in that input flow
 * back into the LiveData. Each change handler ORs one bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes those bits and rereads and reapplies only the values whose bits are
 * set. setViewModel sets bit 0x800 and invalidateAll sets bit 0x1000, and every branch in
 * executeBindings tests both bits, so either one refreshes every value. The two included bindings,
 * overlay and headerOverlay, are flushed after each pass and get the same lifecycle owner.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.dorrimex.android.chat.ChatRoomViewModel;

import app.chat.BindingVariables;
import app.chat.ChatViewIds;
import app.chat.CountryFilter;
import app.chat.IncludeIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapters.ViewBindingAdapters;

/**
 * Adds three private views and the dirty-flag bookkeeping on top of the view references the
 * private constructor hands to ChatRoomBinding.
 */
public class ChatRoomBinding2 extends ChatRoomBinding {

    /**
     * Include table: the view in slot 8 holds two "item_country" includes whose bindings land in
     * slots 17 and 18 of the 24-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 and 19 to 23 for views located by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    // Writes the edited text back into the view model's search text
    private InverseBindingListener mSearchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's text at the moment of the edit; this listener is attached only in
            // the 0x1000 branch of executeBindings.
            String searchTextValue = TextViewBindingAdapter.getTextString(messageInput);
            ChatRoomViewModel vm = ChatRoomBinding2.this.viewModel;
            boolean vmJavaLangObjectNull = false;
            boolean vmSearchTextP = false;

            // With no view model, or when getSearchText() returns null, the edit is dropped and
            // nothing is written.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                MutableLiveData<java.lang.String> searchTextPost = vm.getSearchText();
                vmSearchTextP = (searchTextPost) != (null);
                if (vmSearchTextP) {

                    // MutableLiveData.setValue must run on the main thread. It notifies slot 1,
                    // whose handler sets 0x2, and the next pass calls setText with the same text.
                    // TextViewBindingAdapter.setText returns early when the contents are
                    // unchanged, so the round trip ends there instead of looping.
                    searchTextPost.setValue(((java.lang.String) (searchTextValue)));
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 to 0x400 belong to listener slots 0 to 10 in order, 0x800 marks a
     * new view model and 0x1000 a full refresh. The initial all-ones value is replaced by 0x1000
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Held here rather than in ChatRoomBinding; filled from slots 4, 6 and 7 in the private
     * constructor.
     */
    private final ConstraintLayout mCountryContainer;
    private final TextView mTitleView;
    private final ProgressBar mProgressBar;

    static {
        // Sized to the 24 slots that mapBindings fills; every index the private constructor casts
        // is below 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(8,
                new String[]{"item_country", "item_country"},
                new int[]{17, 18},
                new int[]{IncludeIds.item_country, IncludeIds.item_country});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.message_content, 16);
        sViewsWithIds.put(ChatViewIds.header_container, 19);
        sViewsWithIds.put(ChatViewIds.message_list, 20);
        sViewsWithIds.put(ChatViewIds.title_text, 21);
        sViewsWithIds.put(ChatViewIds.header_overlay, 22);
        sViewsWithIds.put(ChatViewIds.header_divider, 23);
    }

    public ChatRoomBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns the 24-slot array, include
        // bindings included; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Handler for listener slot 5. Its bit 0x20 lies outside the 0x1fdb mask in executeBindings,
     * so it rereads no view-model value; the pass it triggers only runs executeBindingsOn for the
     * two includes.
     */
    private boolean onChangeCountryItemBinding(ChatRoomOverlayBinding CountryItemBinding, int fieldId) {
        // Only a notification whose field id equals BindingVariables.all marks the slot dirty. Any
        // other id returns false, which tells the base class no rebind is needed.
        if (fieldId == BindingVariables.all) {
            // Locks on this, like executeBindings, so a bit set while a pass is taking its
            // snapshot is either included in that snapshot or kept for the next pass.
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 handler; bit 0x4 is also outside the 0x1fdb mask, so, as with slot 5, only the
     * include flush follows.
     */
    private boolean onChangeDetailBinding(ChatRoomOverlayBinding DetailBinding, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 handler. Slot 3 holds getReplyVisibility() after a pass, and bit 0x8 selects the
     * 0x1808 branches that reread it and apply it to replyContainer.
     */
    private boolean onChangeUnreadCount(ObservableInt unreadCount, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 handler. Slot 0 holds getAttachmentVisibility(), and bit 0x1 drives the 0x1801
     * branches that set attachmentIcon's visibility.
     */
    private boolean onChangeSelectedCountry(ObservableInt selectedCountry, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 handler. Slot 10 holds getHintColor(), and bit 0x400 drives the 0x1c00 branches that
     * pass the color to typingIndicator.
     */
    private boolean onChangeHintColor(ObservableInt hintColor, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 handler. Slot 4 holds getTitleVisibility(), and bit 0x10 drives the 0x1810 branches
     * for mTitleView.
     */
    private boolean onChangeTitleVisibility(ObservableInt titleVisibility, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 handler. Slot 7 holds getCountryVisibility(), and bit 0x80 drives the 0x1880 branches
     * for mCountryContainer.
     */
    private boolean onChangeProgressVisibility(ObservableInt progressVisibility, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 handler for the search-text LiveData. Bit 0x2 drives the 0x1802 branches that reread
     * the value and set messageInput's text.
     */
    private boolean onChangeSearchText(MutableLiveData<String> searchText, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 handler. Slot 6 holds getListVisibility(), and bit 0x40 drives the 0x1840 branches
     * for scrollDownButton.
     */
    private boolean onChangeListVisibility(ObservableInt listVisibility, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 handler. Slot 8 holds the progressVisibility field, and bit 0x100 drives the 0x1900
     * branches for mProgressBar.
     */
    private boolean onChangeLoadingState(ObservableInt loadingState, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 handler. Slot 9 holds getSubtitleVisibility(), and bit 0x200 drives the 0x1a00
     * branches for subtitleText.
     */
    private boolean onChangeFlagVisibility(ObservableInt flagVisibility, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass that bit 0x800 schedules reads
        // the new model. Because every branch mask includes 0x800, all listeners and observables
        // are reread and re-registered, and the old model's observables are unregistered.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A notification arriving mid-pass then sets a
        // fresh bit and schedules another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null. Visibilities stay 0, which
        // View.setVisibility treats as VISIBLE, and listeners stay null, which removes click
        // handling.
        int viewModelGetAttachmentVisibilityGet = 0;
        int viewModelGetReplyVisibilityGet = 0;
        java.lang.String viewModelGetSearchTextE = null;
        ChatRoomViewModel viewModel = this.viewModel;
        int viewModelGetTitleVisibilityGet = 0;
        ChatRoomViewModel.CountrySelectListener viewModelGetCountrySelectListener1 = null;
        ChatRoomViewModel.SendClickListener viewModelGetSendClickListener = null;
        int viewModelGetListVisibilityGet = 0;
        int viewModelGetCountryVisibilityGet = 0;
        int viewModelProgressVisibilityGet = 0;
        ChatRoomViewModel.ToggleClickListener viewModelGetToggleClickListener = null;
        ChatRoomViewModel.BackClickListener viewModelGetBackClickListener = null;
        ChatRoomViewModel.CloseClickListener viewModelGetCloseClickListener = null;
        int viewModelGetSubtitleVisibilityGet = 0;
        int viewModelGetHintColorGet = 0;

        // 0x1fdb is the union of every branch mask below: bits 0x1 to 0x1000 except 0x4 and 0x20.
        // For example, a slot 6 notification gives flags 0x40, which passes this test and only the
        // 0x1840 branches.
        if ((dirtyFlags & 0x1fdbL) != 0) {

            // Listeners are reread only on a new view model or a full refresh, never on an
            // observable notification.
            if (((dirtyFlags & 0x1800L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.getCountrySelectListener()
                    viewModelGetCountrySelectListener1 = viewModel.getCountrySelectListener();
                    // read viewModel.getSendClickListener()
                    viewModelGetSendClickListener = viewModel.getSendClickListener();
                    // read viewModel.getToggleClickListener()
                    viewModelGetToggleClickListener = viewModel.getToggleClickListener();
                    // read viewModel.getBackClickListener()
                    viewModelGetBackClickListener = viewModel.getBackClickListener();
                    // read viewModel.getCloseClickListener()
                    viewModelGetCloseClickListener = viewModel.getCloseClickListener();
                }
            }
            if (((dirtyFlags & 0x1801L) != 0)) {
                ObservableInt viewModelGetAttachmentVisibility = null;
                if (viewModel != null) {
                    // read viewModel.attachmentVisibility
                    viewModelGetAttachmentVisibility = viewModel.getAttachmentVisibility();
                }
                // Points listener slot 0 at the current observable, dropping any earlier one. A
                // null argument just unregisters the slot, so a swapped ObservableInt is watched
                // from then on.
                updateRegistration(0, viewModelGetAttachmentVisibility);
                if (viewModelGetAttachmentVisibility != null) {
                    viewModelGetAttachmentVisibilityGet = viewModelGetAttachmentVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1802L) != 0)) {
                LiveData<String> viewModelGetSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelGetSearchText = viewModel.getSearchText();
                }
                // LiveData registration observes through the binding's lifecycle owner; the
                // LiveData, or its value, may be null, and then a null text is applied.
                updateLiveDataRegistration(1, viewModelGetSearchText);
                if (viewModelGetSearchText != null) {
                    viewModelGetSearchTextE = viewModelGetSearchText.getValue();
                }
            }
            if (((dirtyFlags & 0x1808L) != 0)) {
                ObservableInt viewModelGetReplyVisibility = null;
                if (viewModel != null) {
                    // read viewModel.replyVisibility
                    viewModelGetReplyVisibility = viewModel.getReplyVisibility();
                }
                updateRegistration(3, viewModelGetReplyVisibility);
                if (viewModelGetReplyVisibility != null) {
                    viewModelGetReplyVisibilityGet = viewModelGetReplyVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1810L) != 0)) {
                ObservableInt viewModelGetTitleVisibility = null;
                if (viewModel != null) {
                    // read viewModel.titleVisibility
                    viewModelGetTitleVisibility = viewModel.getTitleVisibility();
                }
                updateRegistration(4, viewModelGetTitleVisibility);
                if (viewModelGetTitleVisibility != null) {
                    viewModelGetTitleVisibilityGet = viewModelGetTitleVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1840L) != 0)) {
                ObservableInt viewModelGetListVisibility = null;
                if (viewModel != null) {
                    // read viewModel.listVisibility
                    viewModelGetListVisibility = viewModel.getListVisibility();
                }
                updateRegistration(6, viewModelGetListVisibility);
                if (viewModelGetListVisibility != null) {
                    viewModelGetListVisibilityGet = viewModelGetListVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1880L) != 0)) {
                ObservableInt viewModelGetCountryVisibility = null;
                if (viewModel != null) {
                    // read viewModel.countryVisibility
                    viewModelGetCountryVisibility = viewModel.getCountryVisibility();
                }
                updateRegistration(7, viewModelGetCountryVisibility);
                if (viewModelGetCountryVisibility != null) {
                    viewModelGetCountryVisibilityGet = viewModelGetCountryVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1900L) != 0)) {
                ObservableInt viewModelProgressVisibility = null;
                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.progressVisibility;
                }
                updateRegistration(8, viewModelProgressVisibility);
                if (viewModelProgressVisibility != null) {
                    viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1a00L) != 0)) {
                ObservableInt viewModelGetSubtitleVisibility = null;
                if (viewModel != null) {
                    // read viewModel.subtitleVisibility
                    viewModelGetSubtitleVisibility = viewModel.getSubtitleVisibility();
                }
                updateRegistration(9, viewModelGetSubtitleVisibility);
                if (viewModelGetSubtitleVisibility != null) {
                    viewModelGetSubtitleVisibilityGet = viewModelGetSubtitleVisibility.get();
                }
            }
            if (((dirtyFlags & 0x1c00L) != 0)) {
                ObservableInt viewModelGetHintColor = null;
                if (viewModel != null) {
                    // read viewModel.hintColor
                    viewModelGetHintColor = viewModel.getHintColor();
                }
                updateRegistration(10, viewModelGetHintColor);
                if (viewModelGetHintColor != null) {
                    viewModelGetHintColorGet = viewModelGetHintColor.get();
                }
            }
        }
        // Set only by invalidateAll, which the constructor calls, so this one-time setup runs on
        // the first pass and after any later full refresh.
        if (((dirtyFlags & 0x1000L) != 0)) {

            this.overlay.getRoot().setTag(CountryFilter.AllCountries);
            // Only the after-change slot is given; the two null arguments leave no before-change
            // or on-change callback attached.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, mSearchCallback);
            this.headerOverlay.getRoot().setTag(CountryFilter.MyCountry);
        }
        // Each button gets the listener read in the 0x1800 block above. On a null view model each
        // receives null and its click listener is removed.
        if (((dirtyFlags & 0x1800L) != 0)) {

            this.sendButton.setOnClickListener(viewModelGetCloseClickListener);
            this.attachButton.setOnClickListener(viewModelGetToggleClickListener);
            this.emojiButton.setOnClickListener(viewModelGetCountrySelectListener1);
            this.micButton.setOnClickListener(viewModelGetBackClickListener);
            this.clearIcon.setOnClickListener(viewModelGetSendClickListener);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.attachmentIcon.setVisibility(viewModelGetAttachmentVisibilityGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            ViewBindingAdapters.setHintColor(this.typingIndicator, viewModelGetHintColorGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Reapplies the LiveData value. An equal string is skipped by the adapter, so the
            // cursor is not reset while the user types.
            TextViewBindingAdapter.setText(this.messageInput, viewModelGetSearchTextE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            this.scrollDownButton.setVisibility(viewModelGetListVisibilityGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.replyContainer.setVisibility(viewModelGetReplyVisibilityGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.mCountryContainer.setVisibility(viewModelGetCountryVisibilityGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            ViewBindingAdapters.setTextVisibility(this.mTitleView, viewModelGetTitleVisibilityGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.mProgressBar.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.subtitleText.setVisibility(viewModelGetSubtitleVisibilityGet);
        }
        // Runs on every pass, whatever the bits, so each include applies its own pending changes
        // in the same frame.
        executeBindingsOn(this.overlay);
        executeBindingsOn(this.headerOverlay);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags first, then each include; any pending work in either makes the whole binding
        // pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        if (headerOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x1000 alone is enough because every branch mask contains
            // it.
            mDirtyFlags = 0x1000L;
        }
        // Includes are invalidated too, since their pending work is flushed only through
        // executeBindingsOn.
        overlay.invalidateAll();
        headerOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by listener slot, the index passed to updateRegistration or
        // updateLiveDataRegistration. A slot outside 0 to 10 returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedCountry((ObservableInt) object, fieldId);
            case 1:
                return onChangeSearchText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeDetailBinding((ChatRoomOverlayBinding) object, fieldId);
            case 3:
                return onChangeUnreadCount((ObservableInt) object, fieldId);
            case 4:
                return onChangeTitleVisibility((ObservableInt) object, fieldId);
            case 5:
                return onChangeCountryItemBinding((ChatRoomOverlayBinding) object, fieldId);
            case 6:
                return onChangeListVisibility((ObservableInt) object, fieldId);
            case 7:
                return onChangeProgressVisibility((ObservableInt) object, fieldId);
            case 8:
                return onChangeLoadingState((ObservableInt) object, fieldId);
            case 9:
                return onChangeFlagVisibility((ObservableInt) object, fieldId);
            case 10:
                return onChangeHintColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to both includes, so their LiveData observers follow the same lifecycle
        // as this binding's slot 1 observer.
        super.setLifecycleOwner(lifecycleOwner);
        this.overlay.setLifecycleOwner(lifecycleOwner);
        this.headerOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted. Any other id returns false, telling the caller
        // this layout has no such variable.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ChatRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of listener slots, matching cases 0 to 10 in onFieldChange. Slot 16
        // may be empty, in which case ChatMessageContentBinding.bind is skipped and null is
        // passed.
        super(bindingComponent, root, 11
                , (app.chat.databinding.ChatRoomOverlayBinding) bindings[17]
                , (bindings[16]!=null) ? app.chat.databinding.ChatMessageContentBinding.bind((android.view.View) bindings[16]) : null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageButton) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[20]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.EditText) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageButton) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (app.chat.databinding.ChatRoomOverlayBinding) bindings[18]
                , (android.view.View) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.view.View) bindings[23]
                );
        // Registers overlay as a child binding so it is tied to this binding's lifecycle and
        // rebinds.
        this.setContainedBinding(this.overlay);
        // Clears the binding tags that mapBindings used to locate these views, leaving the tags
        // free for other use.
        this.inputBar.setTag(null);
        this.sendButton.setTag(null);
        this.attachButton.setTag(null);
        this.emojiButton.setTag(null);
        this.micButton.setTag(null);
        this.attachmentIcon.setTag(null);
        this.typingIndicator.setTag(null);
        this.messageInput.setTag(null);
        this.clearIcon.setTag(null);
        this.scrollDownButton.setTag(null);
        this.replyContainer.setTag(null);
        this.headerContainer.setTag(null);
        // Slot 4 is taken here, after the super call, because this field is not part of
        // ChatRoomBinding.
        this.mCountryContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mCountryContainer.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[6];
        this.mTitleView.setTag(null);
        this.mProgressBar = (android.widget.ProgressBar) bindings[7];
        this.mProgressBar.setTag(null);
        this.setContainedBinding(this.headerOverlay);
        this.subtitleText.setTag(null);
        // Links root to this binding so the base class can find this instance from the view.
        setRootTag(root);
        // Schedules the first full bind, with 0x1000 set, which installs the text watcher and
        // applies every value.
        invalidateAll();
    }
}
