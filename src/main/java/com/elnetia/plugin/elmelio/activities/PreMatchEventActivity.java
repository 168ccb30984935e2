package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.jalvedor.JalvedorSettings;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel;
import com.elnetia.plugin.event.EventActivity;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comment.prematch.CommentAdapter;
import comment.prematch.NicknameDialog;
import comments.CommentsListener;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.Comment;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentData;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The page of a match that has not started: loads the event by the id in {@link #KEY_EVENT_ID}
 * through {@link PreMatchEventViewModel} (lorveMex/event) and shows its league, teams, start time
 * and markets; tapping an open outcome puts it on the bet slip, tapping it again takes it off.
 * Under the markets, the match's comments (CommentAdapter: the poll, the sort and country filter,
 * the list with likes and replies) and the input to comment or reply.
 */
public class PreMatchEventActivity extends Hilt_PreMatchEventActivity implements CommentsListener {

    /** The id of the event to show (String); the same key the callers pass as EventActivity.EXTRA_EVENT_ID. */
    public static final String KEY_EVENT_ID = EventActivity.EXTRA_EVENT_ID;

    /** 1 when the event is opened for a simulated bet, else 0 (Int), passed by the lists. */
    public static final String KEY_SIMULATE = "key_simulate";

    /** The featured-list code of the entry that opened the page (Int). */
    public static final String EXTRA_FEATURED_TYPE = "extra_featured_type";

    /** The comments' type: those of a match page. */
    private static final String COMMENT_TYPE = "PRE_MATCH";

    /** Market status 0: open for bets. */
    private static final int MARKET_OPEN = 0;

    @Inject
    public AccountHelper tracker;

    @Inject
    public ReportHelperService reportHelper;

    private PreMatchEventViewModel viewModel;

    private View rootView;
    private View loadingView;
    private TextView messageView;
    private LinearLayout marketsView;

    private String eventId;
    private CommentAdapter commentAdapter;
    private EditText commentInput;
    /** The comment a reply goes to; null for a comment on the event. */
    private CommentsData replyTarget;
    // A load shows once its comments and, when asked for too, the poll have answered.
    private Response<PostCommentResponse> commentsResponse;
    private Response<VoteDataSource> voteResponse;
    private boolean commentsArrived;
    private boolean voteArrived;
    private boolean waitingVote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_event, null);
        setContentView(rootView);

        rootView.findViewById(R.id.event_back).setOnClickListener(v -> onBackPressed());
        loadingView = rootView.findViewById(R.id.event_loading);
        messageView = rootView.findViewById(R.id.event_message);
        marketsView = rootView.findViewById(R.id.event_markets);

        viewModel = new ViewModelProvider(this).get(PreMatchEventViewModel.class);
        viewModel.getEventDetail().observe(this, event -> {
            loadingView.setVisibility(View.GONE);
            if (event == null) {
                showMessage(R.string.event_page__load_failed);
            } else {
                bindEvent(event);
            }
        });

        eventId = getIntent().getStringExtra(KEY_EVENT_ID);
        if (TextUtils.isEmpty(eventId)) {
            showMessage(R.string.event_page__load_failed);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadEventDetail(eventId);
        setupComments();
    }

    /** The match's comments under its markets: the poll, the sort and country filter, the list and the input. */
    private void setupComments() {
        rootView.findViewById(R.id.event_comments_section).setVisibility(View.VISIBLE);
        commentInput = rootView.findViewById(R.id.event_comment_input);
        rootView.findViewById(R.id.event_comment_send).setOnClickListener(v -> sendComment());
        RecyclerView list = rootView.findViewById(R.id.event_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, eventId, this);
        list.setAdapter(commentAdapter);

        viewModel.getCommentPostLive().observe(this, response -> {
            commentsResponse = response;
            commentsArrived = true;
            deliverComments();
        });
        viewModel.getVoteLive().observe(this, response -> {
            voteResponse = response;
            voteArrived = true;
            deliverComments();
        });
        viewModel.getVoteMatchLive().observe(this, response -> {
            if (response != null && response.isSuccessful() && response.body() != null) {
                commentAdapter.updateVote(response.body(), true);
            }
        });
        viewModel.getWriteCommentLive().observe(this, response -> {
            if (response != null && response.isSuccessful()) {
                commentInput.setText("");
                commentInput.setHint(R.string.comment__write_hint);
                replyTarget = null;
                commentAdapter.reload(1);
            }
        });
        // A comment deleted from its row's sheet (CommentViewHolder) leaves the list.
        viewModel.getRemoveCommentLive().observe(this, response -> {
            if (response != null) {
                commentAdapter.reload(1);
            }
        });
        commentAdapter.reload(0);
    }

    private void deliverComments() {
        if (!commentsArrived || (waitingVote && !voteArrived)) {
            return;
        }
        waitingVote = false;
        if (voteResponse != null && voteResponse.body() != null) {
            commentAdapter.updateVote(voteResponse.body(), false);
        }
        boolean success = commentsResponse != null && commentsResponse.isSuccessful() && commentsResponse.body() != null;
        if (success) {
            List<Comment> comments = new ArrayList<>();
            List<CommentsData> data = commentsResponse.body().getData();
            if (data != null) {
                for (CommentsData d : data) {
                    Comment comment = new Comment();
                    comment.commentsData = d;
                    comments.add(comment);
                }
            }
            commentAdapter.setComments(comments);
        }
        commentAdapter.onCommentsLoaded(success, true);
    }

    /** A comment needs an account with a nickname: without one, the nickname dialog comes first. */
    private void sendComment() {
        final String content = commentInput.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        AccountHelper.getInstance().demandAccount(this, (account, isGuest) -> {
            if (account == null) {
                return;
            }
            if (TextUtils.isEmpty(AccountHelper.getInstance().getLastNickName())) {
                new NicknameDialog(this, () -> {
                    if (!TextUtils.isEmpty(AccountHelper.getInstance().getLastNickName())) {
                        postComment(content);
                    }
                }).show();
            } else {
                postComment(content);
            }
        });
    }

    private void postComment(String content) {
        viewModel.writeComment(new PostCommentData(eventId, content, COMMENT_TYPE, replyTarget == null ? 0 : replyTarget.getId()));
    }

    public void setCommentLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setCommentsLoaded(boolean loaded) {
        rootView.findViewById(R.id.event_comments).setVisibility(loaded ? View.VISIBLE : View.GONE);
    }

    /** A poll option tapped (its id, as VoteHolder hands it on). */
    public void onVote(int choice) {
        viewModel.voteMatch(choice, eventId);
    }

    // The adapter's requests, under the listener's names.

    /** Asks for a page of comments: (countryCode, eventId, page size, sort, type). */
    @Override
    public void onCommentPosted(String countryCode, String matchId, int size, String sort, String type) {
        commentsArrived = false;
        viewModel.postComment(countryCode, matchId, size, sort, type);
    }

    /** Asks for the match's poll. */
    @Override
    public void onError(String matchId) {
        voteArrived = false;
        waitingVote = true;
        viewModel.loadVote(matchId);
    }

    /** Reply tapped on a comment: the next comment goes to it. */
    @Override
    public void onCommentsLoaded(CommentsData commentsData, boolean addHotComment) {
        replyTarget = commentsData;
        commentInput.setHint(getString(R.string.comment__reply_to, commentsData.getNickName()));
        commentInput.requestFocus();
    }

    @Override
    public void onCommentsRefreshed(CommentsData commentsData) {
    }

    /** Like tapped on the comment at this position (its id); signed-in users only. */
    @Override
    public void onCountsUpdated(int position, int commentId) {
        AccountHelper.getInstance().demandAccount(this, (account, isGuest) -> {
            if (account != null) {
                viewModel.likeComment(commentId);
                commentAdapter.likeComment(position);
            }
        });
    }

    @Override
    public void onPageChanged(int totalCount, int lastCount) {
    }

    @Override
    protected void onDestroy() {
        if (commentAdapter != null) {
            commentAdapter.clearDisposables();
        }
        super.onDestroy();
    }

    private void showMessage(int textRes) {
        messageView.setText(textRes);
        messageView.setVisibility(View.VISIBLE);
    }

    private void bindEvent(Event event) {
        if (event.sport != null && event.sport.category != null && event.sport.category.tournament != null) {
            ((TextView) rootView.findViewById(R.id.event_league)).setText(
                    event.sport.category.name + " - " + event.sport.category.tournament.name);
        }
        ((TextView) rootView.findViewById(R.id.event_home_team)).setText(event.homeTeamName);
        ((TextView) rootView.findViewById(R.id.event_away_team)).setText(event.awayTeamName);
        ((TextView) rootView.findViewById(R.id.event_score_or_time)).setText(
                new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(event.estimateStartTime)));

        marketsView.removeAllViews();
        if (event.markets == null || event.markets.isEmpty()) {
            showMessage(R.string.event_page__no_markets);
            return;
        }
        messageView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Market market : event.markets) {
            View marketView = inflater.inflate(R.layout.event_market_item, marketsView, false);
            ((TextView) marketView.findViewById(R.id.event_market_title)).setText(market.desc);
            LinearLayout outcomesView = marketView.findViewById(R.id.event_market_outcomes);
            if (market.outcomes != null) {
                for (Outcome outcome : market.outcomes) {
                    outcomesView.addView(outcomeView(inflater, outcomesView, event, market, outcome));
                }
            }
            marketsView.addView(marketView);
        }
    }

    private View outcomeView(LayoutInflater inflater, LinearLayout parent, Event event, Market market, Outcome outcome) {
        View view = inflater.inflate(R.layout.event_outcome_item, parent, false);
        ((TextView) view.findViewById(R.id.event_outcome_desc)).setText(outcome.desc);
        ((TextView) view.findViewById(R.id.event_outcome_odds)).setText(outcome.odds);
        view.setSelected(JalvedorSettings.isSelected(event, market, outcome));
        // A market that is not open or an inactive outcome cannot be bet.
        view.setEnabled(market.status == MARKET_OPEN && outcome.isActive == 1);
        view.setAlpha(view.isEnabled() ? 1f : 0.4f);
        view.setOnClickListener(v -> {
            boolean add = !v.isSelected();
            if (JalvedorSettings.addSelection(event, market, outcome, add)) {
                v.setSelected(add);
            }
        });
        return view;
    }
}
