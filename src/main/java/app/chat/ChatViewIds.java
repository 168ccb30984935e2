/*
 * Mirrors the chat layouts' view ids from the app's R class as named constants, so chat code can
 * reach them through one holder; each field just copies its R.id value.
 */
package app.chat;

import com.elnetia.android.gp.R;

/** The ids of the chat room's views, as its data-binding classes name them (ids of the chat layouts). */
public final class ChatViewIds {
    /**
     * Each field reads R.id directly, so renaming or removing a view id in a layout breaks its
     * line here at compile time.
     */
    public static final int authorIcon = R.id.authorIcon;
    public static final int authorText = R.id.authorText;
    public static final int avatarImage = R.id.avatarImage;
    public static final int bodyText = R.id.bodyText;
    public static final int bubbleLayout = R.id.bubbleLayout;
    public static final int closeButton = R.id.closeButton;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int emptyTitle = R.id.emptyTitle;
    public static final int endGuideline = R.id.endGuideline;
    public static final int footerIcon = R.id.footerIcon;
    public static final int footerText = R.id.footerText;
    public static final int header_container = R.id.header_container;
    public static final int header_divider = R.id.header_divider;
    public static final int header_overlay = R.id.header_overlay;
    public static final int iconView = R.id.iconView;
    public static final int imageFrame = R.id.imageFrame;
    public static final int includedContent = R.id.includedContent;
    public static final int infoIcon = R.id.infoIcon;
    public static final int messageText = R.id.messageText;
    /**
     * message_content and messageText are separate ids from the layouts, not two spellings of one
     * view.
     */
    public static final int message_content = R.id.message_content;
    public static final int message_list = R.id.message_list;
    public static final int overlayView = R.id.overlayView;
    public static final int rightIcon = R.id.rightIcon;
    public static final int shimmerBottom = R.id.shimmerBottom;
    public static final int shimmerTop = R.id.shimmerTop;
    public static final int startGuideline = R.id.startGuideline;
    public static final int statusIcon = R.id.statusIcon;
    public static final int tagsLayout = R.id.tagsLayout;
    public static final int timeText = R.id.timeText;
    /**
     * titleText and title_text are likewise two distinct resources; neither can stand in for the
     * other.
     */
    public static final int titleText = R.id.titleText;
    public static final int title_text = R.id.title_text;

    /**
     * Only static access is meant; the private constructor stops instances.
     */
    private ChatViewIds() {}
}
