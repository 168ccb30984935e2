/*
 * Binds a message-content view tree by looking up its required children by ID and holding them in
 * final fields. The caller passes an already inflated root to bind(), which either returns a
 * binding with every field set or throws, naming the first ID it could not find. The root view
 * itself serves as both getRoot() and contentLayout, so no lookup is made for it.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.chat.ChatViewIds;

public final class ChatMessageContentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ConstraintLayout bubbleLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final ImageView authorIcon;

    @NonNull
    public final FrameLayout imageFrame;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView footerIcon;

    private ChatMessageContentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView timeText, @NonNull ConstraintLayout bubbleLayout,
            @NonNull ImageView statusIcon, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView bodyText, @NonNull FlexboxLayout tagsLayout,
            @NonNull TextView authorText, @NonNull ImageView authorIcon,
            @NonNull FrameLayout imageFrame, @NonNull TextView footerText,
            @NonNull ImageView footerIcon) {
        this.rootLayout = rootLayout;
        this.timeText = timeText;
        this.bubbleLayout = bubbleLayout;
        this.statusIcon = statusIcon;
        this.contentLayout = contentLayout;
        this.bodyText = bodyText;
        this.tagsLayout = tagsLayout;
        this.authorText = authorText;
        this.authorIcon = authorIcon;
        this.imageFrame = imageFrame;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind(), not a child found inside it.
        return rootLayout;
    }

    @NonNull
    public static ChatMessageContentBinding bind(@NonNull View rootView) {
        int id;
        // Every break jumps past the return at the end of this block to the exception code below.
        // The block cannot complete normally because it ends in a return.
        missingId: {
            id = ChatViewIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ChatViewIds.bubbleLayout;
            ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }

            id = ChatViewIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // The cast runs only after the first three lookups succeed. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException only when those children
            // exist; a missing earlier child is reported first.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ChatViewIds.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ChatViewIds.tagsLayout;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = ChatViewIds.authorText;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = ChatViewIds.authorIcon;
            ImageView authorIcon = ViewBindings.findChildViewById(rootView, id);
            if (authorIcon == null) {
                break missingId;
            }

            id = ChatViewIds.imageFrame;
            FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
            if (imageFrame == null) {
                break missingId;
            }

            id = ChatViewIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ChatViewIds.footerIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            // rootView reaches the binding twice: once as rootLayout and once through
            // contentLayout.
            return new ChatMessageContentBinding((ConstraintLayout) rootView, timeText, bubbleLayout,
                    statusIcon, contentLayout, bodyText, tagsLayout, authorText, authorIcon,
                    imageFrame, footerText, footerIcon);
        }
        // getResourceName turns the numeric ID into its resource name so the message identifies
        // the view. It throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
