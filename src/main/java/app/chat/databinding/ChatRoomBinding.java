/*
 * Declares the views and the bindable viewModel of the chat room screen. The layout includes two
 * ChatRoomOverlayBinding instances (overlay and headerOverlay) and one ChatMessageContentBinding.
 * Inflation passes IncludeIds.chatRoom to ViewDataBinding.inflateInternal and casts the result.
 * The subclass that comes back assigns every field once through the constructor and implements
 * setViewModel.
 */
package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.android.chat.ChatRoomViewModel;

import app.chat.IncludeIds;

public abstract class ChatRoomBinding extends ViewDataBinding {

    @Nullable
    protected ChatRoomViewModel viewModel;

    @NonNull
    public final ChatRoomOverlayBinding overlay;

    @NonNull
    public final ChatMessageContentBinding messageContent;

    @NonNull
    public final ConstraintLayout inputBar;

    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final ImageButton attachButton;

    @NonNull
    public final ImageButton emojiButton;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final ImageButton micButton;

    @NonNull
    public final ImageView attachmentIcon;

    @NonNull
    public final ImageView typingIndicator;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageButton scrollDownButton;

    @NonNull
    public final ConstraintLayout replyContainer;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final ChatRoomOverlayBinding headerOverlay;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout footerContainer;

    @NonNull
    public final View footerDivider;

    /**
     * Each argument is stored in the same-named field. Many arguments share a type, so the order
     * in the subclass's super call must match exactly: a swap would still compile but wire the
     * wrong view.
     */
    protected ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChatRoomOverlayBinding overlay, ChatMessageContentBinding messageContent,
            ConstraintLayout inputBar, ImageButton sendButton, ImageButton attachButton,
            ImageButton emojiButton, RecyclerView messageList, ImageButton micButton,
            ImageView attachmentIcon, ImageView typingIndicator, EditText messageInput,
            ImageView clearIcon, ImageButton scrollDownButton, ConstraintLayout replyContainer,
            ConstraintLayout headerContainer, ChatRoomOverlayBinding headerOverlay, View divider,
            TextView titleText, TextView subtitleText, ConstraintLayout footerContainer,
            View footerDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.messageContent = messageContent;
        this.inputBar = inputBar;
        this.sendButton = sendButton;
        this.attachButton = attachButton;
        this.emojiButton = emojiButton;
        this.messageList = messageList;
        this.micButton = micButton;
        this.attachmentIcon = attachmentIcon;
        this.typingIndicator = typingIndicator;
        this.messageInput = messageInput;
        this.clearIcon = clearIcon;
        this.scrollDownButton = scrollDownButton;
        this.replyContainer = replyContainer;
        this.headerContainer = headerContainer;
        this.headerOverlay = headerOverlay;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
        this.footerDivider = footerDivider;
    }

    public abstract void setViewModel(@Nullable ChatRoomViewModel viewModel);

    @NonNull
    public static ChatRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component. With attachToRoot false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // This deprecated overload does the inflation; the component argument passes straight
        // through.
        return (ChatRoomBinding) ViewDataBinding.inflateInternal(inflater, IncludeIds.chatRoom, root,
                attachToRoot, component);
    }
}
