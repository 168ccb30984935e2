/*
 * Shows a bet history overlay for the roulette screen: a list of past bets grouped under sticky
 * headers, and a detail panel for one ticket loaded from the network. The owning RouletteActivity
 * creates the view. It calls show to slide the overlay up with an emptied list and hide to slide
 * it down; clicks on the backdrop or the close button also hide it. goDetail prepares the detail
 * panel on its first call, then fetches the bet detail through ApiService. It resets and refills
 * every bet-type section before sliding the panel in from the right. The panel's views and the
 * loading view are kept in fields and reused on every later call, so each refill first clears what
 * the previous ticket left behind.
 */
package com.velravio.roulette.activities;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.TrackingEvent;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.commons.tw_commons.servicemanager.RouletteApiServiceManager;
import com.velravio.commons.tw_commons.utils.ToastUtils;
import com.velravio.roulette.adapter.HistoryAdapter;
import com.velravio.roulette.data.BetDetail;
import com.velravio.roulette.data.BetInfo;
import com.velravio.roulette.data.LastBet;
import com.velravio.roulette.decoration.GroupListener;
import com.velravio.roulette.decoration.StickyDecoration;
import com.velravio.roulette.network.ApiService;
import com.velravio.roulette.util.BallDrawable;
import com.velravio.roulette.util.UiUtils;
import com.velravio.roulette.widget.LoadingView;
import com.velravio.sglibrary.R;

import res.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A ConstraintLayout laid over the roulette screen, not a separate Activity. Any click that
 * reaches its onClick hides it.
 */
public class HistoryActivity extends ConstraintLayout implements View.OnClickListener {
    /**
     * The owning screen. It supplies strings, colours and layout inflation, the content frame that
     * hosts the loading view, the rebet call, and the isFinishing checks in the network callbacks.
     */
    public final RouletteActivity rouletteActivity;

    public HistoryActivity(RouletteActivity context) {
        super(context);
        this.rouletteActivity = context;
        // The dark overlay colour sits behind the inflated content, so the backdrop area around it
        // can take the clicks that close the overlay.
        setBackgroundColor(ContextCompat.getColor(context, R.color.overlay_dark_color));
        // Inflates the history layout with this view as parent, so the close button, list and
        // detail panel used below are all found by findViewById on this view.
        inflate(getContext(), R.layout.sg_rut_history, this);
        // The close button and the backdrop both route to onClick, which hides the overlay.
        findViewById(R.id.close).setOnClickListener(this);
        setOnClickListener(this);

        recyclerView = findViewById(R.id.rec);
        // Consume clicks on the list so they don't close the overlay
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is also the source of the group names that the sticky headers below display.
        historyAdapter = new HistoryAdapter(this);
        recyclerView.setAdapter(historyAdapter);
        // Each sticky header takes its text from historyAdapter.getGroupName for the row position.
        // Headers are black and 28dp tall, with white text sized from 14dp converted to pixels.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // historyAdapter is read when headers are drawn, not when the decoration
                        // is built; it is already assigned above by then.
                        return historyAdapter.getGroupName(position);
                    }
                })
                .setGroupBackground(Color.parseColor("#000000"))
                .setGroupHeight(UiUtils.dp2Pix(getContext(), 28))
                .setGroupTextColor(Color.parseColor("#ffffff"))
                .setGroupTextSize(UiUtils.dp2Pix(getContext(), 14))
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Used only by the padding loop in goDetail, as the remainder that marks a complete
     * straight-grid row.
     */
    public static final int ZERO = 0;
    /**
     * Created once in the constructor and emptied by show each time the overlay opens.
     */
    public HistoryAdapter historyAdapter;

    /**
     * The detail panel and the text fields below stay null until the first goDetail call. That
     * call looks them up once and reuses them for every later ticket.
     */
    public View detailView;
    public TextView ticketIdValue;
    public RecyclerView recyclerView;
    public TextView timeValue;
    public TextView stakeLabel;
    public TextView ballText;
    public TextView statusValue;
    public TextView transactionLink;
    /**
     * Added to the activity's content frame, not to this overlay, on the first goDetail call. It
     * is made visible while a request runs and hidden when the request ends.
     */
    public LoadingView loadingView;
    /**
     * A shared service instance taken from RouletteApiServiceManager when this view is built.
     */
    public final ApiService apiService = RouletteApiServiceManager.INSTANCE.getSingletonInstance();

    /**
     * Starts the overlay y pixels below its resting place and animates it back to 0; for example,
     * show(800) makes it slide up over 800 pixels. Nothing here refills the list.
     */
    public void show(int y) {
        // Clearing first keeps rows from an earlier opening from appearing while the overlay
        // slides in.
        historyAdapter.clear();
        setVisibility(VISIBLE);
        // Setting the start offset directly matters: hide leaves translationY at the full height,
        // and without this line the slide would start from there instead of from y.
        setTranslationY(y);
        animate().translationY(0);
    }

    /**
     * Slides the overlay down by its own height. Only once that animation ends is the overlay made
     * GONE and the detail panel hidden, so the next show starts on the list, not on an old detail.
     */
    public void hide() {
        animate().translationY(getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                // The listener stays attached to this view's shared ViewPropertyAnimator. Removing
                // it keeps a later animate call, such as the one in show, from running this end
                // handler and hiding the overlay again.
                animate().setListener(null);
                // detailView is still null if goDetail has never run.
                if (detailView != null) {
                    detailView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Opens the detail panel for one ticket. It prepares the panel on first use, shows the loading
     * view and requests the bet detail; the panel appears only after a successful response with
     * usable data.
     */
    public void goDetail(String ticketId) {

        // While a panel is on screen, a second request is refused, so tapping another row does
        // nothing until back or hide closes the panel.
        if (detailView != null && detailView.isShown()) {
            return;
        }
        if (detailView == null) {
            // The loading view is created and attached here once; later calls only toggle its
            // visibility.
            loadingView = new LoadingView(getContext());
            ((FrameLayout) rouletteActivity.findViewById(android.R.id.content)).addView(loadingView);

            // The panel is part of the inflated history layout; its child views are looked up once
            // here and kept in fields.
            detailView = findViewById(R.id.detail);
            transactionLink = detailView.findViewById(R.id.check_trans);
            transactionLink.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableLoader.getDrawable(transactionLink.getContext(), R.drawable.sg_rut_ic_chevron_right_black_24dp), null);
            ticketIdValue = detailView.findViewById(R.id.ticket_id_value);
            timeValue = detailView.findViewById(R.id.time_value);
            stakeLabel = detailView.findViewById(R.id.stake);
            ballText = detailView.findViewById(R.id.ball);
            statusValue = detailView.findViewById(R.id.status_value);
            // Back only hides the panel, with no slide-out animation, and leaves the overlay
            // itself open.
            TextView back = detailView.findViewById(R.id.back);
            back.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(getContext(), R.drawable.sg_rut_ic_chevron_left_black_24dp), null, null, null);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailView != null) {
                        detailView.setVisibility(GONE);
                    }

                }
            });
        }
        // Stays visible until one of the callbacks below hides it.
        loadingView.setVisibility(VISIBLE);
        // On Android, Retrofit runs these callbacks on the main thread by default, which lets them
        // update views directly.
        apiService.getBetDetail(ticketId).enqueue(new Callback<BaseResponse<BetDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<BetDetail>> call, Response<BaseResponse<BetDetail>> response) {
                // If the activity is closing, the response is dropped and no view is touched.
                if (rouletteActivity.isFinishing()) {
                    return;
                }
                loadingView.setVisibility(GONE);
                // Only a 2xx HTTP status reaches this branch. A null body, a bizCode other than
                // 10000 or null data hides the loading view and leaves the panel hidden, with no
                // message.
                if (response.isSuccessful()) {
                    BaseResponse<BetDetail> body = response.body();
                    if (body != null) {
                        if (body.bizCode == 10000) {
                            final BetDetail betDetail = body.data;
                            if (betDetail != null) {
                                // The listener captures this response's betDetail, replacing the
                                // one set for the previous ticket. It passes the ticket id under
                                // KEY_TICKET_ID to gotoElneTia with TrackingEvent.Transaction.
                                transactionLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("KEY_TICKET_ID", betDetail.ticketId);
                                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Transaction, bundle);
                                    }
                                });
                                ticketIdValue.setText(betDetail.ticketId);
                                // Rebet copies stake, result, status and betInfoDetail into a new
                                // LastBet, hands it to rouletteActivity.rebet, then hides the
                                // overlay.
                                detailView.findViewById(R.id.rebet).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LastBet lastBet = new LastBet();
                                        lastBet.stake = betDetail.stake;
                                        lastBet.result = betDetail.result;
                                        lastBet.status = betDetail.status;
                                        lastBet.betInfoDetail = betDetail.betInfoDetail;
                                        rouletteActivity.rebet(lastBet);
                                        hide();
                                    }
                                });
                                // The stake label is formatted with the country currency from
                                // VelraVioManager; the value beside it is the raw stake string
                                // from the response.
                                stakeLabel.setText(rouletteActivity.getString(R.string.sg_game_roulette__stake_c,
                                        VelraVioManager.getInstance().getCountryCurrency()));
                                ((TextView) detailView.findViewById(R.id.stake_value)).setText(betDetail.stake);
                                // The result string is shown as is, then parsed for the ball's
                                // colour.
                                ballText.setText(betDetail.result);
                                try {
                                    // A result that is not an integer makes parseInt throw. The
                                    // exception is swallowed, so the ball text still shows but its
                                    // background is left as it was.
                                    ViewCompat.setBackground(ballText, BallDrawable.getCircle(rouletteActivity, Integer.parseInt(betDetail.result)));
                                } catch (Exception e) {
                                }
                                // placeTime is read as epoch milliseconds. It is formatted as
                                // day/month and 24-hour time, for example "05/03 14:07:09", using
                                // VelraVioManager.locale and the device time zone.
                                timeValue.setText(new SimpleDateFormat("dd/MM HH:mm:ss", VelraVioManager.getLocale())
                                        .format(new Date(betDetail.placeTime)));

                                // Rewards are hidden when bonus is null, empty or exactly the
                                // string 0.00. Because this is a plain string comparison, a value
                                // such as 0 or 0.0 is still shown.
                                if (TextUtils.isEmpty(betDetail.bonus) || ("0.00").equals(betDetail.bonus)) {
                                    detailView.findViewById(R.id.rewards).setVisibility(GONE);
                                    detailView.findViewById(R.id.rewards_value).setVisibility(GONE);
                                } else {
                                    detailView.findViewById(R.id.rewards).setVisibility(VISIBLE);
                                    TextView rewardsValue = detailView.findViewById(R.id.rewards_value);
                                    rewardsValue.setVisibility(VISIBLE);
                                    rewardsValue.setText(betDetail.bonus);
                                }

                                // Status 1 shows winningAmount with a cup icon in the win colour.
                                // Status 2 shows the lost text in white, and status 0 shows the
                                // running text in #00d8ff. Any other status hides the field. The
                                // icon is cleared for 0 and 2 because the view keeps whatever an
                                // earlier ticket set.
                                statusValue.setVisibility(VISIBLE);
                                switch (betDetail.status) {
                                    case 1:
                                        statusValue.setText(betDetail.winningAmount);
                                        statusValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sg_rut_cup_small, 0, 0, 0);
                                        statusValue.setTextColor(ContextCompat.getColor(rouletteActivity, R.color.win_text_color));
                                        break;
                                    case 2:
                                        statusValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        statusValue.setText(R.string.sg_bet_history__lost);
                                        statusValue.setTextColor(Color.WHITE);
                                        break;
                                    case 0:
                                        statusValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        statusValue.setText(R.string.sg_component_wap_share_bet__running);
                                        statusValue.setTextColor(Color.parseColor("#00d8ff"));
                                        break;
                                    default:
                                        statusValue.setVisibility(GONE);
                                }

                                // Every bet-type section is hidden, its header cup icon cleared
                                // and its grid emptied before the loop. The same views serve every
                                // ticket, so without this reset a previous ticket's bets and win
                                // marks would remain. The loop then reveals only the sections that
                                // have bets.
                                TextView straight = detailView.findViewById(R.id.straight);
                                View straightD = detailView.findViewById(R.id.straight_d);
                                GridLayout gridLayout = detailView.findViewById(R.id.straight_c);
                                // Straight bets are laid out three per row.
                                gridLayout.setColumnCount(3);
                                straight.setVisibility(GONE);
                                straightD.setVisibility(GONE);
                                gridLayout.setVisibility(GONE);
                                straight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                gridLayout.removeAllViews();

                                TextView oddEven = detailView.findViewById(R.id.odd_even);
                                TextView odd = detailView.findViewById(R.id.odd);
                                TextView even = detailView.findViewById(R.id.even);
                                View oddEvenD = detailView.findViewById(R.id.odd_even_d);
                                oddEven.setVisibility(GONE);
                                odd.setVisibility(GONE);
                                even.setVisibility(GONE);
                                oddEvenD.setVisibility(GONE);
                                oddEven.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                TextView column = detailView.findViewById(R.id.column);
                                GridLayout gridColumn = detailView.findViewById(R.id.column_grid);
                                View columnDiv = detailView.findViewById(R.id.column_d);
                                column.setVisibility(GONE);
                                gridColumn.setVisibility(GONE);
                                // Column bets are laid out two per row.
                                gridColumn.setColumnCount(2);
                                gridColumn.removeAllViews();
                                columnDiv.setVisibility(GONE);
                                column.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                TextView redBlack = detailView.findViewById(R.id.red_black);
                                TextView red = detailView.findViewById(R.id.red);
                                TextView black = detailView.findViewById(R.id.black);
                                View redBlackD = detailView.findViewById(R.id.red_black_d);
                                redBlack.setVisibility(GONE);
                                red.setVisibility(GONE);
                                black.setVisibility(GONE);
                                redBlackD.setVisibility(GONE);
                                redBlack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                TextView lowHigh = detailView.findViewById(R.id.low_high);
                                TextView low = detailView.findViewById(R.id.low);
                                TextView high = detailView.findViewById(R.id.high);
                                View lowHighD = detailView.findViewById(R.id.low_high_d);
                                lowHigh.setVisibility(GONE);
                                low.setVisibility(GONE);
                                high.setVisibility(GONE);
                                lowHighD.setVisibility(GONE);
                                lowHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                // Each BetInfo is matched by its exact name; a name matching no
                                // case is skipped. Straight and Column bets each add a grid cell.
                                // The single Odd, Even, Red, Black, Low and High labels are set
                                // per bet, so a second bet with the same selection replaces the
                                // first one's text.
                                for (BetInfo betInfo : betDetail.betInfo) {
                                    switch (betInfo.name) {
                                        case "Straight":
                                            straight.setVisibility(VISIBLE);
                                            gridLayout.setVisibility(VISIBLE);
                                            straightD.setVisibility(VISIBLE);
                                            // Inflated against the grid only to get suitable
                                            // layout parameters; it is attached below with its own
                                            // GridLayout params.
                                            View child = LayoutInflater.from(rouletteActivity).inflate(R.layout.sg_rut_straight, gridLayout, false);
                                            TextView ball = child.findViewById(R.id.ball);
                                            TextView stake = child.findViewById(R.id.stake);
                                            ball.setText(betInfo.selection);
                                            BallDrawable.setBg(ball, betInfo.selection);
                                            stake.setText(rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                    VelraVioManager.getInstance().getCountryCurrency(),
                                                    betInfo.stake));
                                            // A winning bet gets a tick on its own stake and a cup
                                            // on the Straight header. Nothing in the loop removes
                                            // that cup, so one winning bet marks the whole
                                            // section.
                                            if (betInfo.winning) {
                                                stake.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                straight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                            }
                                            // The row spec takes the next free row. The column
                                            // spec has weight 1, so the three columns share the
                                            // width evenly.
                                            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                                                    GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL),
                                                    GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                                            );
                                            params.setGravity(Gravity.LEFT);
                                            // With three columns, the child count is 3 when the
                                            // first cell of row two is added. That cell and every
                                            // later one get an 8dp gap above.
                                            if (gridLayout.getChildCount() >= 3) {
                                                params.topMargin = UiUtils.dp2Pix(rouletteActivity, 8);
                                            }
                                            gridLayout.addView(child, params);
                                            break;
                                        // The header and divider show for any Odd/Even bet, but
                                        // only the label matching the selection is shown. A
                                        // selection other than Odd or Even shows the header and
                                        // divider with no label.
                                        case "Odd/Even":
                                            oddEven.setVisibility(VISIBLE);
                                            if ("Odd".equals(betInfo.selection)) {
                                                odd.setVisibility(VISIBLE);
                                                // Builds a bold localized name followed by the
                                                // currency and stake string, parsed from HTML so the
                                                // bold tag takes effect.
                                                odd.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__odd) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                                if (betInfo.winning) {
                                                    odd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    oddEven.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    // Clearing the tick matters because the reset above
                                                    // does not touch this label's icons, and an earlier
                                                    // ticket may have left one.
                                                    odd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                            } else if ("Even".equals(betInfo.selection)) {
                                                even.setVisibility(VISIBLE);
                                                even.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__even) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                                if (betInfo.winning) {
                                                    even.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    oddEven.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    // As with Odd, the tick from an earlier ticket has
                                                    // to be cleared here.
                                                    even.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                            }
                                            oddEvenD.setVisibility(VISIBLE);
                                            break;
                                        // Red and Black labels always get their colour chip as the
                                        // left icon and a tick on the right only when the bet won.
                                        // The chip is set again in both branches because this call
                                        // replaces all four sides at once.
                                        case "Red/Black":
                                            redBlack.setVisibility(VISIBLE);
                                            if ("Red".equals(betInfo.selection)) {
                                                red.setVisibility(VISIBLE);
                                                if (betInfo.winning) {
                                                    red.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_red), null, DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_gou), null);
                                                    redBlack.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    red.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_red), null, null, null);
                                                }
                                                red.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_red_brackets) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                            } else if ("Black".equals(betInfo.selection)) {
                                                black.setVisibility(VISIBLE);
                                                if (betInfo.winning) {
                                                    black.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_black), null, DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_gou), null);
                                                    redBlack.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    black.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(rouletteActivity, R.drawable.sg_rut_black), null, null, null);
                                                }
                                                black.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_black_brackets) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                            }
                                            redBlackD.setVisibility(VISIBLE);
                                            break;
                                        case "Low/High":
                                            lowHigh.setVisibility(VISIBLE);
                                            if ("Low".equals(betInfo.selection)) {
                                                low.setVisibility(VISIBLE);
                                                low.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__low) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                                if (betInfo.winning) {
                                                    low.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    lowHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    // As in Odd/Even, this clears a tick left on the
                                                    // reused label by an earlier ticket.
                                                    low.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }

                                            } else if ("High".equals(betInfo.selection)) {
                                                high.setVisibility(VISIBLE);
                                                high.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__high) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)));
                                                if (betInfo.winning) {
                                                    high.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    lowHigh.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    high.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                            }
                                            lowHighD.setVisibility(VISIBLE);
                                            break;
                                        // Each column bet adds its own cell to the two-column
                                        // grid. The three branches differ only in the localized
                                        // label.
                                        case "Column":
                                            column.setVisibility(VISIBLE);

                                            if ("Column 1".equals(betInfo.selection)) {
                                                // Inflated against gridLayout only for its layout
                                                // parameters, which are replaced when it is added to
                                                // gridColumn below.
                                                TextView textView = (TextView) LayoutInflater.from(rouletteActivity).inflate(R.layout.sg_rut_column, gridLayout, false);
                                                textView.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__column1) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)
                                                ));
                                                // TextView.setTextSize takes scaled pixels by
                                                // default, so this is 14sp.
                                                textView.setTextSize(14);
                                                if (betInfo.winning) {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    column.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                                GridLayout.LayoutParams params0 = new GridLayout.LayoutParams(
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL),
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                                                );
                                                params0.setGravity(Gravity.LEFT);
                                                // With two columns, the third and later cells sit in
                                                // row two or below and get an 8dp top gap. For
                                                // example, Column 1, 2 and 3 bets give two cells in
                                                // the first row and one gapped cell in the second.
                                                if (gridColumn.getChildCount() >= 2) {
                                                    params0.topMargin = UiUtils.dp2Pix(getContext(), 8);
                                                }
                                                gridColumn.addView(textView, params0);
                                                gridColumn.setVisibility(VISIBLE);
                                            } else if ("Column 2".equals(betInfo.selection)) {
                                                TextView textView = (TextView) LayoutInflater.from(rouletteActivity).inflate(R.layout.sg_rut_column, gridLayout, false);
                                                textView.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__column2) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)
                                                ));
                                                textView.setTextSize(14);
                                                if (betInfo.winning) {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    column.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                                GridLayout.LayoutParams params0 = new GridLayout.LayoutParams(
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL),
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                                                );
                                                params0.setGravity(Gravity.LEFT);
                                                if (gridColumn.getChildCount() >= 2) {
                                                    params0.topMargin = UiUtils.dp2Pix(getContext(), 8);
                                                }
                                                gridColumn.addView(textView, params0);
                                                gridColumn.setVisibility(VISIBLE);
                                            } else if ("Column 3".equals(betInfo.selection)) {
                                                TextView textView = (TextView) LayoutInflater.from(rouletteActivity).inflate(R.layout.sg_rut_column, gridLayout, false);
                                                textView.setText(Html.fromHtml("<b>"
                                                        + rouletteActivity.getString(R.string.sg_game_roulette__column3) + "</b> "
                                                        + rouletteActivity.getString(R.string.sg_app_common__var_var_brackets,
                                                        VelraVioManager.getInstance().getCountryCurrency(), betInfo.stake)
                                                ));
                                                textView.setTextSize(14);
                                                if (betInfo.winning) {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_gou, 0);
                                                    column.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sg_rut_cup_small, 0);
                                                } else {
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                                GridLayout.LayoutParams params0 = new GridLayout.LayoutParams(
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL),
                                                        GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                                                );
                                                params0.setGravity(Gravity.LEFT);
                                                if (gridColumn.getChildCount() >= 2) {
                                                    params0.topMargin = UiUtils.dp2Pix(getContext(), 8);
                                                }
                                                gridColumn.addView(textView, params0);
                                                gridColumn.setVisibility(VISIBLE);
                                            }
                                            columnDiv.setVisibility(VISIBLE);
                                            break;
                                    }
                                }
                                // Pad the straight grid with spaces to complete the row
                                if (gridLayout.getVisibility() == VISIBLE) {
                                    // The grid is visible only if a Straight bet was added. For
                                    // example, four straight bets leave 4 % 3 = 1, so Space cells
                                    // are added until the count reaches 6, two in all; with three
                                    // or six bets none are added.
                                    while ((gridLayout.getChildCount() % 3) > ZERO) {
                                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(
                                                GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL),
                                                GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                                        );
                                        gridLayout.addView(new Space(gridLayout.getContext()), params1);
                                    }
                                }

                                // The panel starts one list-width to the right and slides to 0, so
                                // it enters over the list from the right edge.
                                detailView.setVisibility(VISIBLE);
                                detailView.setTranslationX(recyclerView.getWidth());
                                detailView.animate().translationX(0);
                            }
                        }
                    }
                } else {
                    // HTTP 401 or 403 calls gotoElneTia with TrackingEvent.Login. Every other
                    // error status takes the same path as a network failure.
                    int code = response.code();
                    if (code == 401 || code == 403) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null);
                    } else {
                        // onFailure never reads the throwable, so passing null only leads to the
                        // toast below.
                        onFailure(call, null);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<BetDetail>> call, Throwable t) {
                // The same closing-activity guard as in onResponse, so no view is touched after
                // the screen is finishing.
                if (rouletteActivity.isFinishing()) {
                    return;
                }
                loadingView.setVisibility(GONE);
                // Network failures and non-auth HTTP errors routed from onResponse show the same
                // check-your-connection toast; the panel stays as it was.
                ToastUtils.show(rouletteActivity,R.string.sg_common_feedback__please_check_your_internet_connection_and_try_again, 0);
            }
        });
    }


    /**
     * Shared by the close button and the overlay background; a click on either slides the overlay
     * away and, once the slide ends, hides the detail panel too.
     */
    @Override
    public void onClick(View v) {
        hide();
    }
}
