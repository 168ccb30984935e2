/*
 * Shows a match-result poll as either three circles (home, draw, away) or two (home, away) and
 * sends the user's pick to a listener. bindItems stores the comment list, and bindItem reads the
 * VoteDataSource at a position from it, so bindItems must come first. Binding chooses the layout,
 * caches the vote sources in fields, computes rounded percentages and colors the user's own pick.
 * Clicks go through a login prompt, and then voteFor checks for an earlier vote before passing the
 * chosen source's id to the VoteListener.
 */
package app.commentfilter;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.NumberFormatUtils;
import app.favorites.ToastUtils2;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteSource;
import com.elnetia.plugin.elmelio.event.comment.prematch.view.VoteCircleView;

import comment.prematch.CommentItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VoteHolder extends BindableHolder implements View.OnClickListener{

    /**
     * Receives the id of the chosen vote source. It is set through setListener, which must happen
     * before a click can reach voteFor.
     */
    public interface VoteListener{
        void onVoteSelected(int index);
    }

    private TextView voteTip;
    private VoteDataSource voteDataSource;

    /**
     * Cached by bindItem and read later by onClick, so a click votes for the sources of the last
     * bound item.
     */
    private VoteSource homeVote, drawVote, awayVote;
    /**
     * Status value, compared ignoring case, under which a user who has voted sees the vote total.
     */
    private String votingStatus = "Voting";
    private VoteCircleView[] voteCircles;
    private ConstraintLayout twoVoteContainer, voteContainer;
    private List<CommentItem> comments = new ArrayList<>();
    private Context context;
    private final io.reactivex.disposables.CompositeDisposable eventTracker = new io.reactivex.disposables.CompositeDisposable();
    private VoteListener listener;

    public VoteHolder(ViewGroup parent) {
        super(parent, R.layout.spr_adapter_vote);
        context = itemView.getContext();
        voteTip = itemView.findViewById(R.id.vote_tip);
        twoVoteContainer = itemView.findViewById(R.id.vote_container2);
        voteContainer = itemView.findViewById(R.id.vote_container);
    }

    @Override
    public void bindItem(int position) {
        // An item that is not a VoteDataSource leaves the holder as it was last bound.
        if (comments.get(position) instanceof VoteDataSource) {
            voteDataSource = (VoteDataSource) comments.get(position);

            // Any count other than three uses the two-circle layout, reading sources 0 and 1 as
            // home and away.
            boolean hasTwoVote = voteDataSource.getVoteSources().size() != 3;
            if (!hasTwoVote) {
                voteCircles = new VoteCircleView[3];
                twoVoteContainer.setVisibility(View.GONE);
                voteContainer.setVisibility(View.VISIBLE);
                voteCircles[0] = itemView.findViewById(R.id.vote_1);
                voteCircles[1] = itemView.findViewById(R.id.vote_2);
                voteCircles[2] = itemView.findViewById(R.id.vote_3);

                homeVote = voteDataSource.getVoteSources().get(0);
                drawVote = voteDataSource.getVoteSources().get(1);
                awayVote = voteDataSource.getVoteSources().get(2);
            }
            else {
                voteCircles = new VoteCircleView[2];
                twoVoteContainer.setVisibility(View.VISIBLE);
                voteContainer.setVisibility(View.GONE);
                voteCircles[0] = itemView.findViewById(R.id.vote_4);
                voteCircles[1] = itemView.findViewById(R.id.vote_5);

                homeVote = voteDataSource.getVoteSources().get(0);
                awayVote = voteDataSource.getVoteSources().get(1);
            }

            for (int i = 0; i < voteCircles.length; i++) {
                voteCircles[i].setOnClickListener(this);
            }

            boolean isVotedByMe = hasVotedByMe(voteDataSource.getVoteSources());
            int homeVotesCount = homeVote.getCount();
            // drawVotesCount feeds only drawPercent, which is displayed only in the three-circle
            // layout.
            int drawVotesCount = drawVote != null ? drawVote.getCount() : 0;
            int awayVotesCount = awayVote.getCount();
            int totalVotesCount = voteDataSource.getVoteCount();



            // The total is shown only when the poll status matches and the user has voted.
            // Otherwise a general prediction prompt is shown.
            if (votingStatus.equalsIgnoreCase(voteDataSource.getStatus()) && isVotedByMe) {
                voteTip.setText(context.getString(R.string.live__vvotes_predictions, NumberFormatUtils.format(totalVotesCount)));
            }
            else {
                voteTip.setText(context.getString(R.string.live__user_result_prediction));
            }

            // Each percentage is 100 * count / total, rounded half up to a whole number (rounding
            // mode 4). For example, 2 of 3 gives 67, while counts 1, 1, 1 give 33 each, so the
            // shown values need not add to 100. A zero total gives 0 and avoids dividing by zero.
            int homePercent = totalVotesCount == 0
                    ? 0
                    : new BigDecimal(100 * homeVotesCount)
                    .divide(new BigDecimal(totalVotesCount), 0, 4)
                    .intValue();
            int drawPercent = totalVotesCount == 0
                    ? 0
                    : new BigDecimal(100 * drawVotesCount)
                    .divide(new BigDecimal(totalVotesCount), 0, 4)
                    .intValue();
            int awayPercent = totalVotesCount == 0
                    ? 0
                    : new BigDecimal(100 * awayVotesCount)
                    .divide(new BigDecimal(totalVotesCount), 0, 4)
                    .intValue();

            voteCircles[0].setLabel(context.getString(R.string.common_functions__home), ContextCompat.getColor(context, R.color.brand_secondary));
            voteCircles[0].setVoteResult(isVotedByMe, homePercent, R.color.brand_secondary);

            if (!hasTwoVote) {
                voteCircles[1].setLabel(context.getString(R.string.live__draw), ContextCompat.getColor(context, R.color.discount_gift_primary));
                voteCircles[1].setVoteResult(isVotedByMe, drawPercent, R.color.discount_gift_primary);

                voteCircles[2].setLabel(context.getString(R.string.live__away), ContextCompat.getColor(context, R.color.brand_primary));
                voteCircles[2].setVoteResult(isVotedByMe, awayPercent, R.color.brand_primary);
            } else {
                voteCircles[1].setLabel(context.getString(R.string.live__away), ContextCompat.getColor(context, R.color.brand_primary));
                voteCircles[1].setVoteResult(isVotedByMe, awayPercent, R.color.brand_primary);
            }

            // Runs after the circles are set up and pairs source i with circle i, so source order
            // must match circle order.
            updateVoteColors(voteDataSource.getVoteSources());
        }
    }

    @Override
    public void bindItems(List<CommentItem> list) {
        comments = list;
    }

    @Override
    public void onClick(View v) {
        // The view id is read now and used inside the login callback, which may run later.
        int id = v.getId();

        // context must be an Activity for the login prompt. A null account means no vote is sent.
        AccountHelper.getInstance().demandAccount((Activity) context, new LoginResultListener() {
            @Override
            public void onLoginResult(Account account, boolean successful) {
                if (account == null) return;

                // vote_1 and vote_4 are the home circles of the three- and two-circle layouts, and
                // vote_3 and vote_5 are the away circles. vote_2 exists only in the three-circle
                // layout.
                if (id == R.id.vote_1 || id == R.id.vote_4) {
                    voteFor(homeVote);
                }
                else if (id == R.id.vote_2) {
                    voteFor(drawVote);
                }
                else if (id == R.id.vote_3 || id == R.id.vote_5) {
                    voteFor(awayVote);
                }

            }
        });
    }

    /**
     * True if any source is flagged as voted by the current user. An empty list gives false.
     */
    private boolean hasVotedByMe(List<VoteSource> voteSources) {
        for (int i = 0; i < voteSources.size(); i++) {
            if (voteSources.get(i).getVotedByMe()){
                return true;
            }
        }
        return false;
    }
    private void voteFor(final VoteSource voteSource) {
        // One vote per poll: a second pick only shows a toast and is not sent.
        if (hasVotedByMe(voteDataSource.getVoteSources())) {
            ToastUtils2.show2(context.getString(R.string.live__you_have_already_voted), Toast.LENGTH_SHORT);
            return;
        }
        listener.onVoteSelected(voteSource.getId());
    }

    /**
     * The percent text of the user's pick gets one color, and all others get the secondary text
     * color.
     */
    private void updateVoteColors(List<VoteSource> voteSources) {

        for (int i = 0; i < voteSources.size(); i++) {
            if (voteSources.get(i).getVotedByMe()) {
                ((TextView)voteCircles[i].findViewById(R.id.percent)).setTextColor(ContextCompat.getColor(context, R.color.absolute_type2));
            }
            else {
                ((TextView)voteCircles[i].findViewById(R.id.percent)).setTextColor(ContextCompat.getColor(context, R.color.text_type1_secondary));
            }
        }

    }

    public void setListener(VoteListener listener) {
        this.listener = listener;
    }
}
