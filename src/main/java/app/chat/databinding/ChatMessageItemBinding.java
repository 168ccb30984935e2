/*
 * Declares the data-binding contract for a chat message row: the views the layout exposes and two
 * bindable variables, message and viewState, which the subclass stores and applies. Inflation
 * passes IncludeIds.chatMessageItem to ViewDataBinding.inflateInternal and casts the result to
 * this type.
 */
package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrimex.android.chat.data.ChatMessage;
import com.dorrimex.android.chat.data.ChatViewState;

import app.chat.IncludeIds;

public abstract class ChatMessageItemBinding extends ViewDataBinding {

    @Nullable
    protected ChatMessage message;

    @Nullable
    protected ChatViewState viewState;

    @Nullable
    public final ChatMessageContentBinding includedContent;

    @NonNull
    public final TextView conversation;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView seeMore;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass may register.
     * Each remaining argument is stored in the same-named field.
     */
    protected ChatMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChatMessageContentBinding includedContent, TextView conversation, ImageView leftIcon,
            ImageView rightIcon, ConstraintLayout container, TextView nickname, TextView seeMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedContent = includedContent;
        this.conversation = conversation;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.nickname = nickname;
        this.seeMore = seeMore;
    }

    public abstract void setMessage(@Nullable ChatMessage message);

    public abstract void setViewState(@Nullable ChatViewState viewState);

    @NonNull
    public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // This deprecated overload does the actual inflation; the component argument passes
        // straight through to inflateInternal.
        return (ChatMessageItemBinding) ViewDataBinding.inflateInternal(inflater, IncludeIds.chatMessageItem,
                root, attachToRoot, component);
    }
}
