package app.chat;

import com.elnetia.android.gp.R;

/** The chat room's layouts, as its data-binding classes name them. */
public final class IncludeIds {
    public static final int chatRoom = R.layout.chat_room;
    public static final int chatMessageItem = R.layout.chat_message_item;
    public static final int emptyState = R.layout.chat_message_actions;
    public static final int shimmerItem = R.layout.chat_shimmer_item;
    public static final int item_country = R.layout.item_country;

    private IncludeIds() {}
}
