/*
 * Drives the pre-match comments list. It keeps an ordered list of rows: an optional vote row, a
 * bonus row, the loaded comments, and a closing load-more or no-comment row. It maps each row's
 * type to a holder. The first page is requested through the CommentsListener; once setComments has
 * stored it, onCommentsLoaded rebuilds the rows. Later pages are fetched by the load-more holder
 * straight from ApiClient and inserted before that closing row. Sort order and country code are
 * shared state used by both kinds of request, and loadState picks what the lone loading row shows
 * while the list is empty.
 */
package comment.prematch;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.api.ApiClient;
import app.dravenor.ChatGuidelineDialog;
import app.commentfilter.BindableHolder;
import app.commentfilter.CommentFilterViewHolder;
import app.commentfilter.EmptyCommentHolder;
import app.commentfilter.VoteHolder;
import app.mibevex.item.VirtualBonusItem;
import app.gift.bizname.SortOrder;
import app.favorites.ToastUtils2;
import app.ui.util.ViewUtils;

import comment.dialog.CommentFilterDialog;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.Comment;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource;
import com.elnetia.plugin.elmelio.event.widget.CommentSelectCountryView;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import comments.CommentViewHolder;
import comments.CommentsListener;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

public class CommentAdapter extends RecyclerView.Adapter<BindableHolder> implements VoteHolder.VoteListener, CommentFilterViewHolder.OnFilterActionListener {
    private static final int LOAD_STATE_MAX_COUNT = 2;

    /**
     * Page size sent with both the first-page request and each next-page request.
     */
    private static final int PAGE_SIZE = 10;

    // view type of the loading / error row shown past the end of the list
    private static final int TYPE_LOADING = 11;

    private final PreMatchEventActivity activity;
    /**
     * Rows shown by the adapter. After a successful load the last row is a LoadMoreItem or
     * NoCommentItem, and page inserts rely on that.
     */
    private List<CommentItem> items = new ArrayList<>();
    /**
     * First page of comments as last passed to setComments; onCommentsLoaded copies it into items
     * and derives the paging cursor from its last entry.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Holds in-flight next-page requests so clearDisposables can cancel them before the rows are
     * rebuilt.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final String matchId;
    private String sortType = SortOrder.NEWEST.getValue();
    private VoteDataSource voteData;
    private int loadState; // 0 loading, 2 failed
    private String countryCode = "";
    private CommentSelectCountryView countrySelectView;
    private PopupWindow countryPopup;
    private CommentFilterDialog filterFragment;
    /**
     * Set once any successful load had comments; it decides whether the filter row shows its
     * filter control.
     */
    private boolean hasComments = false;
    private CountDownLatch loadLatch;
    private CommentsListener dataLoader;
    private ScrollCallback scrollCallback;
    /**
     * LoadMoreItem whose next page is being fetched; a rebind of the same item while it is set
     * does not send a second request.
     */
    private LoadMoreItem pendingItem;

    public interface ScrollCallback {
        void scrollToPosition(int position);
    }


    public CommentAdapter(PreMatchEventActivity activity, String matchId, CommentsListener loader) {
        this.activity = activity;
        this.matchId = matchId;
        this.dataLoader = loader;
    }

    private CommentsData getCommentsData(int position) {
        return position >= 0 && position < items.size()
                && items.get(position) instanceof Comment
                ? ((Comment) items.get(position)).commentsData
                : null;
    }

    /**
     * Disposes all pending page requests and forgets the pending item, so a later bind of a
     * load-more row may request again.
     */
    public void clearDisposables() {
        if (disposables.size() > 0) {
            disposables.clear();
        }
        pendingItem = null;
    }

    /**
     * Only tab index 0 resets to the loading state and empties the rows, which makes getItemCount
     * report the single loading row. Other indexes keep the current rows on screen while the new
     * request runs.
     */
    public void reload(int tabIndex) {
        if (tabIndex == 0) {
            loadState = 0;
            items.clear();
            notifyDataSetChanged();
        }
        loadLatch = new CountDownLatch(LOAD_STATE_MAX_COUNT);
        requestComments();
        dataLoader.onError(matchId);

    }

    public void reloadWithCountry(int tabIndex, String countryCode) {
        this.countryCode = countryCode;
        reload(tabIndex);
    }

    /**
     * Asks the loader for the first page using the current country code, sort type and page size,
     * tagged "PRE_MATCH".
     */
    public void requestComments() {
        dataLoader.onCommentPosted(countryCode, matchId, PAGE_SIZE, sortType, "PRE_MATCH");
    }

    @Override
    public BindableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CommentItem.TYPE_VOTE:
                return new VoteHolder(parent);
            case CommentItem.TYPE_COMMENT_COMMON:
                return new CommentViewHolder(parent, dataLoader);
            case CommentItem.COMMENTS_ITEM:
                return new LoadMoreViewHolder(parent);
            case CommentItem.NO_COMMENT:
                return new EmptyCommentHolder(parent);
            case CommentItem.COMMENTS_FILTER_ITEM:
                return new CommentFilterViewHolder(parent);
            case TYPE_LOADING:
                return new LoadingViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BindableHolder holder, int position) {
        // The per-type setup only runs when rows exist; with an empty list the lone loading row
        // skips it and only gets bindItem.
        if (items != null && items.size() > 0) {
            switch (items.get(position).getType()) {
                case CommentItem.TYPE_VOTE:
                    if (holder instanceof VoteHolder) {
                        ((VoteHolder) holder).setListener(this);
                        holder.bindItems(items);
                    }
                    break;
                case CommentItem.TYPE_COMMENT_COMMON:
                    if (holder instanceof CommentViewHolder) {
                        holder.bindItems(items);
                    }
                    break;
                case CommentItem.COMMENTS_FILTER_ITEM:
                    if (holder instanceof CommentFilterViewHolder) {
                        ((CommentFilterViewHolder) holder).setItemClickListener(this);
                        ((CommentFilterViewHolder) holder).setFilterValue(sortType);
                        ((CommentFilterViewHolder) holder).setCountryFlag(countryCode);
                        ((CommentFilterViewHolder) holder).setFilterVisible(hasComments);
                    }
                    break;
            }
        }
        holder.bindItem(position);
    }

    @Override
    public void onViewRecycled(BindableHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty list still reports one row so the loading or error row can be
        // shown.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the rows only occur for that single row when items is empty, and they use
        // the loading view type.
        if (position < items.size()) {
            return items.get(position).getType();
        }
        return TYPE_LOADING;
    }

    /**
     * Stores the first page without touching the rows. It takes effect on the next successful
     * onCommentsLoaded call, so it must be called before that.
     */
    public void setComments(List<Comment> list) {
        comments = list;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void onCommentsLoaded(boolean success, boolean connected) {
        // Cancelling page requests first keeps a late next-page response from inserting into the
        // rebuilt list.
        clearDisposables();
        activity.setCommentLoading(false);
        if (success) {
            items.clear();
            // The vote row is added only when vote data with at least one source exists, so when
            // present it is at index 0, which updateVote relies on.
            if (voteData != null && voteData.getVoteSources() != null && voteData.getVoteSources().size() > 0)
                items.add(voteData);
            items.add(new VirtualBonusItem());
            activity.setCommentsLoaded(true);

            if (comments.size() > 0) {
                hasComments = true;
            }

            // comments
            items.addAll(comments);

            if (comments.size() > 0) {
                final LoadMoreItem loadMoreItem = new LoadMoreItem();
                // The cursor is the id of the last comment, and hasNextPage and flag are copied
                // from that same comment, since it is the last row at this point. For example,
                // with 10 comments the cursor is the tenth comment's id.
                loadMoreItem.cursorId = String.valueOf(comments.get(comments.size() - 1).commentsData.getId());
                loadMoreItem.hasNextPage = items.get(items.size() - 1).hasNextPage;
                loadMoreItem.flag = items.get(items.size() - 1).flag;
                items.add(loadMoreItem);
            } else {
                items.add(new NoCommentItem());
            }

            notifyDataSetChanged();
            if (scrollCallback != null) scrollCallback.scrollToPosition(0);
        } else {
            // A failed load with no connection only shows a toast. A connected failure sets
            // loadState to 2, so the loading row, shown while the list is empty, turns into a
            // tap-to-reload error.
            if (!connected) {
                ToastUtils2.show3(R.string.common_feedback__no_internet_connection_try_again, 0);
            } else {
                loadState = 2;
                notifyDataSetChanged();
            }
        }
        // The country popup is closed whether the load succeeded or not.
        if (countryPopup != null) countryPopup.dismiss();
    }

    /**
     * The vote is always stored for the next rebuild. The visible row is replaced only when row 0
     * already holds vote data and the new data has sources; otherwise no row changes and no toast
     * is shown.
     */
    public void updateVote(VoteDataSource vote, boolean showToast) {
        voteData = vote;
        if (voteData.getVoteSources() != null && voteData.getVoteSources().size() > 0
                && items.size() > 0 && items.get(0) instanceof VoteDataSource) {
            items.set(0, voteData);
            notifyItemChanged(0);
            if (showToast)
                ToastUtils2.show2(activity.getString(R.string.live__vote_successfully), 0);
        }
    }

    /**
     * Adds one like locally for a comment row not yet liked by the user; a second call, a
     * non-comment row or an out-of-range position changes nothing. For example, a like count of 4
     * becomes 5 and likedByMe turns true.
     */
    public void likeComment(int position) {
        CommentsData data = getCommentsData(position);
        if (data != null && !data.getLikedByMe()) {
            data.setLikeCount(data.getLikeCount() + 1);
            data.setLikedByMe(true);
            notifyItemChanged(position);
        }
    }

    @Override
    public void onVoteSelected(int position) {
        if (activity != null) {
            activity.onVote(position);
        }
    }

    @Override
    public void onFilterSelected() {
        // Opens the sort dialog preset to the current order; picking one goes to setSortType.
        filterFragment = CommentFilterDialog.Factory.newInstance(sortType);
        filterFragment.setListener(this::setSortType);
        filterFragment.show(activity.getSupportFragmentManager(), "CommentFilterFragment");
    }

    /**
     * Storing the new order before requesting means the first-page request and later page requests
     * both use it.
     */
    private void setSortType(String sortType) {
        this.sortType = sortType;
        requestComments();
    }

    @Override
    public void onGlobalSelected(View view) {
        // Builds a new country picker each time, preselected with the current code; a pick stores
        // the code and requests the first page again.
        countrySelectView = new CommentSelectCountryView(activity);
        countrySelectView.setDefaultSelect(countryCode);
        countrySelectView.setOnClickListener(new CommentSelectCountryView.CountrySelectListener() {
            @Override
            public void onCountrySelected(String countryCode) {
                CommentAdapter.this.countryCode = countryCode;
                requestComments();
            }
        });

        countryPopup = new PopupWindow(countrySelectView,
                activity.getResources().getDimensionPixelSize(R.dimen.pre_match_comment_country_width),
                activity.getResources().getDimensionPixelSize(R.dimen.pre_match_comment_country_height));
        // A background drawable is set so that, with outside touches enabled, tapping outside the
        // popup dismisses it.
        countryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countryPopup.setFocusable(true);
        countryPopup.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The popup is placed at the anchor's left edge, 2 pixels below its bottom in screen
        // coordinates. For an anchor at (40, 300) that is 100 pixels tall, it appears at (40,
        // 402).
        countryPopup.showAtLocation(view, Gravity.NO_GRAVITY, x, y + view.getHeight() + 2);
    }

    @Override
    public void onInfoSelected() {
        ChatGuidelineDialog.newInstance().show(activity.getSupportFragmentManager(), "chat_guideline");
    }

    /**
     * Row at the end of the comments that fetches the next page itself when bound. It shows a
     * spinner while loading, a reload message on failure, and a blank row once no page is left.
     */
    private class LoadMoreViewHolder extends BindableHolder {
        private LoadMoreItem loadMoreItem;
        View dividerView;
        ProgressBar progressBar;
        TextView loadMoreText;

        public LoadMoreViewHolder(ViewGroup parent) {
            super(parent, R.layout.spr_comment_load_more_item);
            dividerView = itemView.findViewById(R.id.divider_line);
            progressBar = itemView.findViewById(R.id.loading_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary), PorterDuff.Mode.SRC_IN);
            loadMoreText = itemView.findViewById(R.id.load_more);
            String loadMore = loadMoreText.getContext().getString(
                    R.string.common_feedback__no_more_comments);

            loadMoreText.setText(loadMore);
            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text loads again only when the bound item's canLoadMore is true.
                    if (loadMoreItem != null && loadMoreItem.canLoadMore) {
                        loadNextPage();
                    }
                }
            });
        }

        @Override
        public void bindItems(List<CommentItem> matches) {

        }

        /**
         * Binding the row, including the rebind after each page arrives, starts the next page
         * request.
         */
        @Override
        public void bindItem(int position) {
            if (items.get(position) instanceof LoadMoreItem) {
                loadMoreItem = (LoadMoreItem) items.get(position);
                loadNextPage();
            }
        }

        /**
         * Resets the row to its idle look first, since the holder may be reused for an item in a
         * different state.
         */
        private void loadNextPage() {
            dividerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);

            // With no next page the row stays blank, the divider is hidden, and no request is
            // made.
            if (!loadMoreItem.hasNextPage) {
                loadMoreText.setText("");
                dividerView.setVisibility(View.GONE);
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
            // The spinner is still shown, but a second request for the item already being fetched
            // is not sent.
            if (loadMoreItem == pendingItem) {
                return;
            }
            pendingItem = loadMoreItem;
            // The item's flag is sent as the paging token. The request runs on the io scheduler
            // and its result is handled on the main thread, so views and items can be changed
            // directly.
            disposables.add(ApiClient.getInstance().getService()
                    .listComments(countryCode, loadMoreItem.flag, 0, matchId, PAGE_SIZE, sortType, "PRE_MATCH")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Response<PostCommentResponse>>() {
                        @Override
                        public void onSuccess(Response<PostCommentResponse> response) {
                            pendingItem = null;
                            progressBar.setVisibility(View.GONE);

                            // The spinner is already hidden; nothing else is touched once the
                            // activity is finishing.
                            if (activity.isFinishing()) {
                                return;
                            }

                            if (!response.isSuccessful() || response.body() == null) {
                                loadMoreText.setVisibility(View.VISIBLE);
                                loadMoreText.setText(activity.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                                return;
                            }

                            PostCommentResponse post = response.body();
                            List<Comment> commentsAPIs = new ArrayList<>();
                            if (post.getData() != null && post.getData().size() > 0) {
                                for (int i = 0; i < post.getData().size(); i++) {
                                    CommentsData data = post.getData().get(i);
                                    Comment comment = new Comment();
                                    comment.commentsData = data;
                                    commentsAPIs.add(comment);
                                }

                                // New comments go just before the last row, the load-more row. For
                                // example, with 13 rows they are inserted from index 12, and after
                                // a page of 10 the load-more row moves to index 22.
                                if (commentsAPIs.size() > 0 && items.size() > 0) {
                                    int index = items.size() - 1;
                                    items.addAll(index, commentsAPIs);
                                    notifyItemRangeInserted(index, post.getData().size());
                                } else {
                                    loadMoreItem.cursorId = null;
                                }
                                // The token and next-page flag are updated before the last row is
                                // refreshed, so the rebind either requests the following page or
                                // shows the blank end state.
                                loadMoreItem.flag = post.getFlag();
                                loadMoreItem.hasNextPage = post.getHasNextPage();
                                if (items.size() > 1) {
                                    notifyItemChanged(items.size() - 1);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            pendingItem = null;
                            // Once the activity is finishing or the rows have been cleared, the
                            // view is left as it is.
                            if (activity.isFinishing() || items.size() == 0) {
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            loadMoreText.setVisibility(View.VISIBLE);
                            loadMoreText.setText(activity.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                        }
                    }));
        }
    }

    /**
     * Single row shown while the list has no rows; loadState decides whether it shows the spinner
     * or the error, and a tap reloads.
     */
    private class LoadingViewHolder extends BindableHolder implements View.OnClickListener {
        LoadingView loadingView;

        LoadingViewHolder(ViewGroup parent) {
            super(parent, R.layout.spr_highlight_loading);
            loadingView = (LoadingView) itemView;
            // The progress bar is centered horizontally with 32dp above it and 720dp below it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.progressBar.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ViewUtils.dpToPx(loadingView.getContext(), 32);
            layoutParams.bottomMargin = ViewUtils.dpToPx(loadingView.getContext(), 720);

            loadingView.emptyView.setTextColor(Color.BLACK);
            loadingView.errorView.getTitle().setTextColor(Color.BLACK);

            loadingView.setOnClickListener(this);
        }

        @Override
        public void bindItems(List<CommentItem> list) {
        }

        @Override
        public void bindItem(int position) {
            // loadState 0 shows the spinner and 2 shows the tap-to-reload error; any other value
            // leaves the view as it was.
            switch (loadState) {
                case 0:
                    loadingView.showLoading();
                    break;
                case 2:
                    loadingView.showErrorMessage(activity.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows the spinner at once, then reloads tab 0, which clears the rows and asks for the
         * first page again.
         */
        @Override
        public void onClick(View v) {
            loadState = 0;
            notifyItemChanged(getAdapterPosition());
            reload(0);
        }
    }
}
