/*
 * Binds a chat message row: it pushes conversation text, nickname, max lines and the see-more
 * button state into the views. Setters and observable callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears the mask under the lock, then updates only
 * the views whose input bits are set. viewState's maxLine and seeMoreVisible ObservableInts are
 * registered as local fields 0 and 1, so their changes flow back through onFieldChange into the
 * same mask.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.dorrimex.android.chat.data.ChatMessage;
import com.dorrimex.android.chat.data.ChatViewState;

import app.chat.BindingVariables;
import app.chat.ChatViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChatMessageItemBindingImpl extends ChatMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view IDs to slots in the array that mapBindings fills: includedContent to 4,
        // avatarImage to 5, rightIcon to 6, container to 7. Slots 0–3 are not listed here; the
        // constructor reads them as the root, nickname, conversation and seeMore.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatViewIds.includedContent, 4);
        sViewsWithIds.put(ChatViewIds.avatarImage, 5);
        sViewsWithIds.put(ChatViewIds.rightIcon, 6);
        sViewsWithIds.put(ChatViewIds.container, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /* dirty flags:
        0x1L: viewState.maxLine
        0x2L: viewState.seeMoreVisible
        0x4L: message
        0x8L: viewState
        0x10L: invalidate all
        0x20L / 0x40L: nickname shown / hidden
    */
    private long dirtyFlags = -1;
    public ChatMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 8 slots, matching the highest index (7) read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
    private ChatMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two updateRegistration slots used in executeBindings.
        // includedContent is bound only when slot 4 is non-null. leftIcon is taken from slot 5,
        // the slot mapped to avatarImage.
        super(bindingComponent, root, 2
            , bindings[4] != null ? ChatMessageContentBinding.bind((View) bindings[4]) : null
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tags on the root and on the three views that executeBindings writes to.
        // setRootTag then attaches this binding to root.
        this.conversation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickname.setTag(null);
        this.seeMore.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every value, including
        // nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which every mask in executeBindings includes, so all views
                // refresh. Any pending 0x1–0x8 bits are replaced, since 0x10 already covers them.
                dirtyFlags = 16;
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
        // An unknown ID returns false, so a caller can tell the variable does not belong to this
        // layout.
        if (BindingVariables.message == variableId) {
            setMessage((ChatMessage) variable);
        }
        else if (BindingVariables.viewState == variableId) {
            setViewState((ChatViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable ChatMessage Message) {
        // The field is written before the lock. Bit 0x4 is what makes the next executeBindings
        // read it again.
        this.message = Message;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.message);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setViewState(@Nullable ChatViewState ViewState) {
        // Bit 0x8 is part of the masks for maxLine, seeMoreVisible and onClickSeeMore, so a new
        // viewState refreshes all three.
        this.viewState = ViewState;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for maxLine, 1 for
        // seeMoreVisible. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMaxLine((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSeeMoreVisible((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMaxLine(ObservableInt MaxLine, int fieldId) {
        // ObservableInt reports changes with the _all field ID, so only that ID marks maxLine
        // dirty. Returning true tells the base class that a rebind is needed.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeeMoreVisible(ObservableInt SeeMoreVisible, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask atomically. A setter that runs after this point sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int maxLineInt = 0;
        String messageConversation = null;
        com.dorrimex.android.chat.data.ChatViewState.OnClickSeeMore viewStateOnClickSeeMore = null;
        ObservableInt viewStateMaxLine = null;
        com.dorrimex.android.chat.data.ChatMessage.UserInfo messageUserInfo = null;
        com.dorrimex.android.chat.data.ChatViewState viewState = this.viewState;
        int seeMoreVisibleGet = 0;
        androidx.databinding.ObservableInt viewStateSeeMoreVisible = null;
        java.lang.String userInfoNickname = null;
        com.dorrimex.android.chat.data.ChatMessage message = this.message;
        boolean userInfoNicknameIsEmpty = false;
        int nicknameVISIBLEViewGONE = 0;

        // 0x14 means invalidate-all (0x10) or message (0x4). For example, after only setMessage
        // the mask is 0x4, so this block and the text writes run while seeMore and maxLines are
        // left alone.
        if ((dirtyFlags & 0x14L) != 0) {

                if (message != null) {
                    // read message.conversation
                    messageConversation = message.getConversation();
                    // read message.userInfo
                    messageUserInfo = message.getUserInfo();
                }

                // A null message or userInfo leaves the nickname null.
                if (messageUserInfo != null) {
                    // read message.userInfo.nickname
                    userInfoNickname = messageUserInfo.getNickname();
                }

                // A null nickname leaves the flag false, so the nickname view stays VISIBLE with
                // null text. Only a nickname whose isEmpty() is true is hidden with GONE.
                if (userInfoNickname != null) {
                    // read message.userInfo.nickname.isEmpty()
                    userInfoNicknameIsEmpty = userInfoNickname.isEmpty();
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(userInfoNicknameIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read message.userInfo.nickname.isEmpty() ? View.GONE : View.VISIBLE
                nicknameVISIBLEViewGONE = ((userInfoNicknameIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x1a means 0x10, 0x8 (viewState replaced) or 0x2 (seeMoreVisible changed).
        // updateRegistration runs even when the observable is null, which drops the listener on
        // any previous ObservableInt. A replaced viewState therefore stops triggering rebinds.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewState != null) {
                    // read viewState.seeMoreVisible
                    viewStateSeeMoreVisible = viewState.getSeeMoreVisible();
                }
                updateRegistration(1, viewStateSeeMoreVisible);

                // With no observable the value stays 0, which is View.VISIBLE when applied below.
                if (viewStateSeeMoreVisible != null) {
                    // read viewState.seeMoreVisible.get()
                    seeMoreVisibleGet = viewStateSeeMoreVisible.get();
                }
        }
        // 0x19 means 0x10, 0x8 or 0x1 (maxLine changed). It uses the same registration pattern as
        // above, in slot 0.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewState != null) {
                    // read viewState.maxLine
                    viewStateMaxLine = viewState.getMaxLine();
                }
                updateRegistration(0, viewStateMaxLine);

                // A null viewState or maxLine leaves 0, and that 0 is passed to setMaxLines.
                if (viewStateMaxLine != null) {
                    // read viewState.maxLine.get()
                    maxLineInt = viewStateMaxLine.get();
                }
        }
        // onClickSeeMore is not registered as an observable, so only a new viewState or
        // invalidate-all (0x18) reads it again.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewState != null) {
                    // read viewState.onClickSeeMore
                    viewStateOnClickSeeMore = viewState.getOnClickSeeMore();
                }
        }
        // Each write uses the same mask as the read that computed its value, so no view receives a
        // default it was not meant to get.
        if ((dirtyFlags & 0x19L) != 0) {

            this.conversation.setMaxLines(maxLineInt);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.conversation, messageConversation);
            TextViewBindingAdapter.setText(this.nickname, userInfoNickname);
            this.nickname.setVisibility(nicknameVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // When viewState is null the listener passed is null, which removes any earlier click
            // handler.
            this.seeMore.setOnClickListener(viewStateOnClickSeeMore);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The ObservableInt value is used directly as a View visibility constant.
            this.seeMore.setVisibility(seeMoreVisibleGet);
        }
    }
}
