/*
 * Declares the overlay panel's views (close button, info icon, panel and title) and its one
 * bindable variable, viewModel. The subclass fills the fields through the constructor and
 * implements setViewModel.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dorrimex.android.chat.ChatRoomViewModel;

public abstract class ChatRoomOverlayBinding extends ViewDataBinding {

    /**
     * Read by the subclass when it sets the panel's click listener. It is null until setViewModel
     * is called.
     */
    @Nullable
    protected ChatRoomViewModel viewModel;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final TextView titleText;

    /**
     * Argument order must match the subclass's super call, which takes the two ImageViews from
     * slots 1 and 3.
     */
    protected ChatRoomOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeButton, ImageView infoIcon, ConstraintLayout panel, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.infoIcon = infoIcon;
        this.panel = panel;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ChatRoomViewModel viewModel);
}
