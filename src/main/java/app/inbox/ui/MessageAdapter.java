/*
 * Shows reply and like messages in a RecyclerView, plus one trailing load-more row whenever the
 * list is non-empty. getItemViewType maps each message's type field to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then calls the holder's bind,
 * which reads the message at that position from the shared messages list. Reply and like rows show
 * the sender, avatar, relative time and quoted text, and tag the row view with the message detail.
 * Messages of any other type get a blank placeholder row.
 */
package app.inbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.ViewUtils;
import app.util.ServiceLocator;

import com.dorrimex.android.common_ui.widgets.CircleImageView;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.data.Message;
import com.elnetia.android.data.MessageInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is first called.
     */
    private List<Message> messages = new ArrayList<>();
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list reference and redraws every row. The list must not be null, since
     * getItemCount calls size() on it.
     */
    public void setData(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = null;
        // The -1 from getItemViewType falls to the default branch, which wraps a bare View whose
        // bind does nothing, so unsupported messages take a blank row.
        switch (viewType) {
            case VIEW_TYPE_REPLY:
                holder = new ReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.message_reply, parent, false));
                break;
            case VIEW_TYPE_LIKE:
                holder = new LikeViewHolder(LayoutInflater.from(context).inflate(R.layout.message_like, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                holder = new MessageLoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.message_load, parent, false));
                break;
            default:
                holder = new MessageViewHolder(new View(context)) {
                    @Override
                    void bind(int position) {
                    }
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions at or past the end of messages are the extra row added by getItemCount; with 3
        // messages, position 3 gets VIEW_TYPE_LOAD_MORE.
        if (position < messages.size()) {
            // message type 1 is a reply, 4 is a like
            if (messages.get(position).type == 1) {
                viewType = VIEW_TYPE_REPLY;
            } else if (messages.get(position).type == 4) {
                viewType = VIEW_TYPE_LIKE;
            } else {
                viewType = -1;
            }
        } else {
            viewType = VIEW_TYPE_LOAD_MORE;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the load-more row only when at least one message exists: 0 messages
        // give 0 rows, 5 give 6.
        return messages.size() == 0 ? 0 : messages.size() + 1;
    }

    /**
     * Base for every row type; each subclass fills its views in bind from the adapter's messages
     * list at the given position.
     */
    public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    private class ReplyViewHolder extends MessageViewHolder {

        private CircleImageView avatar;
        private TextView nickName;
        private TextView replyTime;
        private TextView replySign;
        private TextView replyQuote;
        private ImageView replyImg;
        private TextView replyContent;
        private TextView officialTag;

        private ReplyViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickName = itemView.findViewById(R.id.nick_name);
            replyTime = itemView.findViewById(R.id.reply_time);
            replySign = itemView.findViewById(R.id.reply_sign);
            replyQuote = itemView.findViewById(R.id.reply_quote);
            replyImg = itemView.findViewById(R.id.reply_img);
            replyContent = itemView.findViewById(R.id.reply_content);
            officialTag = itemView.findViewById(R.id.official);
        }

        @Override
        void bind(int position) {
            // Reads detail.info without checks, so reply messages need a non-null detail and info.
            MessageInfo info = messages.get(position).detail.info;
            boolean isOfficial = messages.get(position).role == 1;
            // Tagging the row with the message detail lets code holding only the view find the
            // message it shows.
            itemView.setTag(messages.get(position).detail);
            ImageService imageService = ServiceLocator.getImageService();
            // Both branches set the typeface and badge visibility, because a recycled holder keeps
            // whatever the previous row set.
            if (isOfficial) {
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                officialTag.setVisibility(View.VISIBLE);
            } else {
                officialTag.setVisibility(View.GONE);
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            nickName.setText(info.name);
            imageService.loadImageInto(info.getAvatarUrl(), avatar, R.drawable.default_avatar, R.drawable.default_avatar);
            replyTime.setText(formatTime(info.displayTime));
            replySign.setText(info.inter);
            // Quotes the user's own text under a "Me:" line; ctt must be non-null because trim()
            // is called on it.
            replyQuote.setText("Me:\n"+info.ctt.trim());
            replyContent.setText(info.reply);
            // Only toggles visibility, and no image is loaded here. The view shows only when the
            // first url entry exists and is non-empty.
            if (info.url == null || info.url.size() == 0 || TextUtils.isEmpty(info.url.get(0))) {
                replyImg.setVisibility(View.GONE);
            } else {
                replyImg.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Turns an epoch-millisecond timestamp into a relative label, truncating each unit by
         * integer division. For 90 minutes ago, minutes is 90 and hours is 1, giving "1 h ago".
         * For 3 minutes it gives "just now", and for 50 hours it gives "2 day ago".
         */
        private String formatTime(long time) {
            time = System.currentTimeMillis() - time;
            long minutes = time / (1000 * 60);
            time /= (1000 * 60 * 60);
            // The under-5-minutes check comes first, so only 5 to 59 minutes reach the
            // hours-less-than-1 branch.
            if (minutes < 5) {
                return "just now";
            } else if (time < 1) {
                return minutes + " min. ago";
            } else if (time < 24) {
                return time + " h ago";
            } else {
                time /= 24;
                return time + " day ago";
            }
        }
    }

    private class LikeViewHolder extends MessageViewHolder {

        private CircleImageView avatar;
        private TextView nickName;
        private TextView likeTime;
        private TextView likeSign;
        private TextView replyQuote;
        private ImageView replyImg;
        private TextView officialTag;

        private LikeViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickName = itemView.findViewById(R.id.nick_name);
            likeTime = itemView.findViewById(R.id.like_time);
            likeSign = itemView.findViewById(R.id.like_sign);
            replyQuote = itemView.findViewById(R.id.reply_quote);
            replyImg = itemView.findViewById(R.id.reply_img);
            officialTag = itemView.findViewById(R.id.official);
        }

        @Override
        void bind(int position) {
            // Same binding as the reply row, minus the reply content, with the same non-null needs
            // on detail, info and ctt.
            MessageInfo info = messages.get(position).detail.info;
            boolean isOfficial = messages.get(position).role == 1;
            itemView.setTag(messages.get(position).detail);
            ImageService imageService = ServiceLocator.getImageService();
            if (isOfficial) {
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                officialTag.setVisibility(View.VISIBLE);
            } else {
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                officialTag.setVisibility(View.GONE);
            }
            nickName.setText(info.name);
            imageService.loadImageInto(info.getAvatarUrl(), avatar, R.drawable.default_avatar, R.drawable.default_avatar);
            likeTime.setText(formatTime(info.displayTime));
            likeSign.setText(info.inter);
            replyQuote.setText("Me:\n"+info.ctt.trim());
            if (info.url == null || info.url.size() == 0 || TextUtils.isEmpty(info.url.get(0))) {
                replyImg.setVisibility(View.GONE);
            } else {
                replyImg.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same relative-time rules as ReplyViewHolder.formatTime; 30 hours ago gives "30 h ago"?
         * No: 30 is not under 24, so it gives "1 day ago".
         */
        private String formatTime(long time) {
            time = System.currentTimeMillis() - time;
            long minutes = time / (1000 * 60);
            time /= (1000 * 60 * 60);
            if (minutes < 5) {
                return "just now";
            } else if (time < 1) {
                return minutes + " min. ago";
            } else if (time < 24) {
                return time + " h ago";
            } else {
                time /= 24;
                return time + " day ago";
            }
        }
    }

    /**
     * Holder for the trailing row. It records the id of the last message on each bind, and hides
     * its loading view on the first bind or on a tap.
     */
    private class MessageLoadMoreViewHolder extends MessageViewHolder {

        LoadingViewNew loadingView;
        private boolean autoLoad = true;
        String lastMessageId;

        private MessageLoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading);
            // The cast means the loading widget must place its progress bar in a FrameLayout. The
            // bar is then resized to 30dp square and tinted.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.progressBar.getLayoutParams();
            layoutParams.width = ViewUtils.dpToPx(loadingView.getContext(), 30);
            layoutParams.height = ViewUtils.dpToPx(loadingView.getContext(), 30);
            loadingView.progressBar.setLayoutParams(layoutParams);
            loadingView.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#9ca0ab"), PorterDuff.Mode.SRC_IN);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                }
            });
        }

        @Override
        void bind(int position) {
            // The last message always exists here, because this row is counted only when messages
            // is non-empty.
            lastMessageId = messages.get(messages.size() - 1).messageId;
            // autoLoad belongs to the holder, so only its first bind calls showLoading; later
            // binds just refresh lastMessageId.
            if (autoLoad) {
                showLoading();
            }
        }

        private void showLoading() {
            loadingView.hide();
            autoLoad = false;
        }
    }

    /**
     * View type ids must differ from -1, which getItemViewType returns for unsupported messages.
     */
    private static final int VIEW_TYPE_REPLY = 1;
    private static final int VIEW_TYPE_LIKE = 2;
    private static final int VIEW_TYPE_LOAD_MORE = 3;

}
