/*
 * One screen runs the roulette table. onCreate binds the views, routes nearly every click to
 * onClick and starts loadConfig and refreshAssets. Callback classes that take the activity, along
 * with the static helpers, work through its public fields: markets, chipValues, assetsInfo,
 * autoBet, totalWinnings and the views. Chips build up per-market stakes in tableGrids and a
 * running total in stake. spin and the auto rounds turn those stakes into a BetRequest, which is
 * also kept as lastStakes for Rebet. While spinning is true, the table cannot be edited.
 */
package com.velravio.roulette.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.TrackingEvent;
import app.roulette.BetCallback;
import app.roulette.BetResultCallback;
import app.roulette.GameDetailsCallback;
import app.roulette.MarketsCallback;
import app.roulette.NoOpClickListener;
import app.roulette.NumbersCallback;
import app.roulette.ResetClickListener;

import com.elnetia.android.service.AssetsInfo;
import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.NumberFormatter;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.commons.tw_commons.servicemanager.RouletteApiServiceManager;
import com.velravio.commons.tw_commons.utils.ToastUtils;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.roulette.RouletteOnlineSoundRes;
import com.velravio.roulette.adapter.BallAdapter;
import com.velravio.roulette.adapter.LeftMenuButtonAdapter;
import com.velravio.roulette.data.BetRequest;
import com.velravio.roulette.data.LastBet;
import com.velravio.roulette.data.LeftMenuButton;
import com.velravio.roulette.data.Market;
import com.velravio.roulette.network.ApiService;
import com.velravio.roulette.sound.SoundEffect;
import com.velravio.roulette.sound.SoundEffectImpl;
import com.velravio.roulette.widget.NumberView;
import com.velravio.roulette.widget.RouletteView;
import com.velravio.roulette.widget.TableGrid;
import com.velravio.sglibrary.R;
import com.velravio.sglibrary.databinding.SgRutActivityMainBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Roulette (13 numbers, 0 to 12): chips are laid on the table's markets, a spin sends the stakes,
 * the wheel turns to the drawn ball and the win or loss is shown; Auto plays the same stakes for
 * several rounds. Amounts are longs scaled by 10000.
 */
public class RouletteActivity extends AppCompatActivity implements View.OnClickListener {
    /** Rounds an auto run plays. */
    static final int AUTO_ROUNDS = 5;

    /** One auto run: its rounds, what is left, what it won; stopped by the Stop button. */
    public static class AutoBet {
        /**
         * Fixed at creation; endAutoBet reports rounds played as count minus remainingCount.
         */
        public final int count;
        public int remainingCount;
        public long firstBetId;
        public boolean win;
        public boolean stopped;
        public long totalWin;
        public String bonus;

        /**
         * remainingCount starts equal to count, so a fresh run's currentNum is 1.
         */
        AutoBet(int count) {
            this.count = count;
            this.remainingCount = count;
        }

        /** The round being played (1 for the first). */
        public int currentNum() {
            // With count 5: remainingCount 5 gives round 1, and remainingCount 1 gives round 5.
            return count - remainingCount + 1;
        }
    }

    public Context appContext;
    public SgRutActivityMainBinding binding;
    /**
     * Taken from the shared manager once per activity, in the field initializer, before onCreate
     * runs.
     */
    public final ApiService apiService = RouletteApiServiceManager.INSTANCE.getSingletonInstance();

    public View spinMask;
    public View loadingView;
    public View emptyBallsView;
    public View overlayView;
    public Button actionButton;
    public Button autoBetButton;
    public Button betButton;
    public TextView roundsLeftText;
    public RecyclerView ballList;
    public final BallAdapter ballAdapter = new BallAdapter();
    public NumberView balanceView;
    public NumberView currentBetView;
    public RouletteView wheel;
    public TableGrid[] tableGrids;

    /**
     * Null until a getAssets reply with data arrives; placeChip treats null as too little balance.
     */
    public AssetsInfo assetsInfo;
    public AutoBet autoBet;
    /**
     * One value per chip view, read by index, so it needs at least five entries for onConfigLoaded
     * and selectedChip.
     */
    public List<Long> chipValues;
    /**
     * Index into both chipValues and the chip views, 0 to 4.
     */
    public int selectedChip;
    public List<Market> markets;
    public SparseArray<Market> marketsById;
    public ArrayList<GameDetails> gameDetailsList;
    public final Set<Long> pendingIds = new HashSet<>();
    /**
     * Sum of all chips now on the table, in the same ×10000 units as the grids' stakes; clearTable
     * sets it to 0.
     */
    public long stake;
    public long currentBet;
    public long totalWinnings;
    public String winningAmount;
    public boolean showResultDialogs = true;
    /**
     * Written only through setSpinning, which also toggles the edit controls.
     */
    public boolean spinning;
    public boolean soundOn = true;
    /** The wheel's rolling, played while a ball is spun. */
    public boolean musicOn = true;
    public SoundEffect soundEffect;
    /** The stakes of the last round sent, by market id, for Rebet. */
    private long[] lastStakes;
    /** The bet history over the screen, made when first opened. */
    public HistoryActivity historyView;
    /** The left menu (music, sound), made when first opened from the audio button. */
    public RecyclerView leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        binding = SgRutActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        spinMask = binding.rouletteLayer.getRoot();
        roundsLeftText = binding.rouletteLayer.remaining;
        autoBetButton = binding.rouletteLayer.stop;
        wheel = binding.rouletteLayer.roulette.getRoot();
        overlayView = binding.roundLayer.getRoot();
        loadingView = binding.spinKit;
        emptyBallsView = binding.historyBg;
        actionButton = binding.spin;
        betButton = binding.auto;
        balanceView = binding.balance;
        currentBetView = binding.betAmount;
        ballList = binding.ball;
        // Past balls scroll sideways in one row.
        ballList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ballList.setAdapter(ballAdapter);

        // Indexed by market id: 0-12 the numbers, 13-15 the columns, 16-19 odd/even/low/high, 20 red, 21 black.
        tableGrids = new TableGrid[]{binding.bet0, binding.bet1, binding.bet2, binding.bet3, binding.bet4,
                binding.bet5, binding.bet6, binding.bet7, binding.bet8, binding.bet9, binding.bet10, binding.bet11,
                binding.bet12, binding.betC1, binding.betC2, binding.betC3, binding.bet16, binding.bet17,
                binding.bet18, binding.bet19, binding.red, binding.black};
        for (TableGrid grid : tableGrids) grid.setOnClickListener(this);
        for (TextView chip : chipViews()) chip.setOnClickListener(this);
        binding.spin.setOnClickListener(this);
        binding.auto.setOnClickListener(this);
        binding.clear.setOnClickListener(this);
        binding.rebet.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.login.setOnClickListener(this);
        binding.audio.setOnClickListener(this);
        binding.guideBtn.setOnClickListener(this);
        binding.history.setOnClickListener(this);
        binding.guide.close.setOnClickListener(this);
        binding.lostDialog.getRoot().setOnClickListener(this);
        binding.winLayer.getRoot().setOnClickListener(this);
        autoBetButton.setOnClickListener(this);
        // Giving the mask a click listener makes it clickable, so taps on it are consumed and
        // don't reach the table beneath.
        spinMask.setOnClickListener(new NoOpClickListener(this));
        binding.roundLayer.roundClose.setOnClickListener(new ResetClickListener(this));
        binding.swipe.setOnRefreshListener(() -> {
            // The pull spinner is stopped at once; the balance itself arrives later through
            // refreshAssets.
            binding.swipe.setRefreshing(false);
            refreshAssets();
        });

        soundEffect = new SoundEffectImpl(this);
        // Spin stays off here: markets and chipValues are still null, and it is also disabled
        // explicitly until the config is in.
        setSpinning(false);
        actionButton.setEnabled(false);
        onStakeChanged();
        currentBetView.setNumber(getString(R.string.sg_game_roulette__current_bet) + getString(R.string.sg_app_common__blank_space), 0);
        binding.winAmount.setNumber(getString(R.string.sg_game_roulette__total_win) + getString(R.string.sg_app_common__blank_space), 0);
        // The config and the wallet are requested in parallel; neither waits for the other.
        loadConfig();
        refreshAssets();
    }

    private TextView[] chipViews() {
        return new TextView[]{binding.chip1, binding.chip2, binding.chip3, binding.chip4, binding.chip5};
    }

    /** The markets, the chips and the game's details; the table opens once markets and chips are in. */
    public void loadConfig() {
        // The loader stays up until onConfigLoaded opens the table or onConfigLoadFailed gives up.
        loadingView.setVisibility(View.VISIBLE);
        apiService.getMarkets().enqueue(new MarketsCallback(this));
        apiService.getChips().enqueue(new NumbersCallback(this));
        // The game details are not among what onConfigLoaded waits for.
        apiService.getGameDetails().enqueue(new GameDetailsCallback(this));
    }

    public static void onConfigLoaded(RouletteActivity activity) {
        // It returns until both markets and chipValues are set, so it can be called after either
        // one arrives; only the call that finds both opens the table.
        if (activity.markets == null || activity.chipValues == null) return;
        activity.loadingView.setVisibility(View.GONE);
        TextView[] chips = activity.chipViews();
        for (int i = 0; i < chips.length; i++) {
            chips[i].setText(NumberFormatter.long2NormalString(activity.chipValues.get(i)));
        }
        for (Market market : activity.markets) {
            // Markets whose id has no grid are skipped; for example, id 22 or -1 gets no label.
            if (market.id >= 0 && market.id < activity.tableGrids.length) {
                activity.tableGrids[market.id].betView.setText(market.selection);
            }
        }
        // The first chip starts selected, and Spin becomes usable only now.
        activity.selectChip(0);
        activity.actionButton.setEnabled(true);
    }

    public static void onConfigLoadFailed(RouletteActivity activity) {
        // No dialog is built for an activity that is already closing.
        if (activity.isFinishing()) return;
        activity.loadingView.setVisibility(View.GONE);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sg_common_feedback__something_went_wrong_tip)
                .setPositiveButton(R.string.sg_common_functions__ok, null)
                .show();
    }

    private void selectChip(int index) {
        selectedChip = index;
        TextView[] chips = chipViews();
        // Exactly one chip is marked selected, so the highlight moves rather than piling up.
        for (int i = 0; i < chips.length; i++) chips[i].setSelected(i == index);
    }

    /** The wallet of the games' account. */
    public void refreshAssets() {
        apiService.getAssets().enqueue(new Callback<BaseResponse<AssetsInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<AssetsInfo>> call, Response<BaseResponse<AssetsInfo>> response) {
                if (isFinishing()) return;
                // When the user is not signed in, the login button is shown and the previous
                // balance and assetsInfo are kept.
                if (response.code() == 401 || response.code() == 403) {
                    binding.login.setVisibility(View.VISIBLE);
                    return;
                }
                BaseResponse<AssetsInfo> body = response.body();
                // A reply without data leaves the last known wallet in place.
                if (body == null || body.data == null) return;
                assetsInfo = body.data;
                binding.login.setVisibility(View.GONE);
                // A negative balance is shown as 0; for example, -20000 displays as 0.
                balanceView.setNumber(getString(R.string.sg_common_functions__balance) + getString(R.string.sg_app_common__blank_space),
                        Math.max(assetsInfo.balance, 0));
            }

            @Override
            public void onFailure(Call<BaseResponse<AssetsInfo>> call, Throwable t) {
                if (isFinishing()) return;
                ToastUtils.show(RouletteActivity.this, R.string.sg_common_feedback__something_went_wrong_tip, Toast.LENGTH_SHORT);
            }
        });
    }

    public void onStakeChanged() {
        binding.stakeValue.setText(VelraVioManager.getInstance().getCountryCurrency() + " " + NumberFormatter.long2String(stake));
    }

    @Override
    public void onClick(View v) {
        // Grids are checked first because all of them share this listener and have no common id.
        int id = v.getId();
        if (v instanceof TableGrid) {
            placeChip((TableGrid) v);
        } else if (id == R.id.chip1 || id == R.id.chip2 || id == R.id.chip3 || id == R.id.chip4 || id == R.id.chip5) {
            // The position in this ordered list is the chip's index; for example, chip3 gives 2.
            selectChip(java.util.Arrays.asList(R.id.chip1, R.id.chip2, R.id.chip3, R.id.chip4, R.id.chip5).indexOf(id));
            playSound(RouletteOnlineSoundRes.SOUND_BUTTON);
        } else if (id == R.id.spin) {
            spin();
        } else if (id == R.id.auto) {
            startAutoBet();
        } else if (id == R.id.stop) {
            // Stop only flags the run and disables itself, so it can't be pressed twice. The round
            // already sent is not cancelled here.
            if (autoBet != null) autoBet.stopped = true;
            autoBetButton.setEnabled(false);
        } else if (id == R.id.clear) {
            clearTable();
        } else if (id == R.id.rebet) {
            rebet();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.login) {
            VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null);
        } else if (id == R.id.audio) {
            // The menu is built on the first tap and added to the content FrameLayout at
            // wrap-content size; later taps only toggle its visibility.
            if (leftMenu == null) {
                leftMenu = new RecyclerView(this);
                leftMenu.setBackgroundColor(0xEE10301F);
                leftMenu.setLayoutManager(new LinearLayoutManager(this));
                leftMenu.setAdapter(new LeftMenuButtonAdapter(this, Arrays.asList(
                        new LeftMenuButton(LeftMenuButton.Tag.MUSIC, getString(R.string.sg_game_roulette__music), R.drawable.music, null, true, musicOn),
                        new LeftMenuButton(LeftMenuButton.Tag.SOUND, getString(R.string.sg_game_roulette__sound), R.drawable.ic_sound, null, true, soundOn))));
                ((android.widget.FrameLayout) findViewById(android.R.id.content)).addView(leftMenu,
                        new android.widget.FrameLayout.LayoutParams(-2, -2));
            } else {
                leftMenu.setVisibility(leftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else if (id == R.id.history) {
            // The history view is made once at full size and reused; each tap shows it with the
            // root's current height.
            if (historyView == null) {
                historyView = new HistoryActivity(this);
                ((android.widget.FrameLayout) findViewById(android.R.id.content)).addView(historyView,
                        new android.widget.FrameLayout.LayoutParams(-1, -1));
            }
            historyView.show(binding.getRoot().getHeight());
        } else if (id == R.id.guide_btn) {
            binding.guide.getRoot().setVisibility(View.VISIBLE);
        } else if (id == R.id.close) {
            binding.guide.getRoot().setVisibility(View.GONE);
        } else if (v == binding.lostDialog.getRoot() || v == binding.winLayer.getRoot()) {
            // Tapping either result note hides both and takes the chips off the table.
            resetRound(this, true);
        }
    }

    /** The selected chip on a market, if the wallet holds the table's stake with it. */
    private void placeChip(TableGrid grid) {
        // Taps are ignored during a spin and before the chips have loaded.
        if (spinning || chipValues == null) return;
        long value = chipValues.get(selectedChip);
        // The new chip counts in the check. With a balance of 100000, a stake of 80000 and a chip
        // of 50000, the total of 130000 is over the balance, so the dialog shows and nothing is
        // placed.
        if (assetsInfo == null || assetsInfo.balance < stake + value) {
            showInsufficientBalance();
            return;
        }
        // The chip index gives the grid its picture; the value is added to that market's stake.
        grid.add(selectedChip, value);
        stake += value;
        onStakeChanged();
        playSound(RouletteOnlineSoundRes.SOUND_CHIP);
    }

    private BetRequest betRequest() {
        BetRequest request = new BetRequest();
        // Replaced on every request, including each auto round, so Rebet repeats whatever was sent
        // last.
        lastStakes = new long[tableGrids.length];
        for (int i = 0; i < tableGrids.length; i++) {
            lastStakes[i] = tableGrids[i].stake;
            if (tableGrids[i].stake > 0) {
                // Only markets holding chips are sent, converted from ×10000 units to a decimal
                // string. For example, 25000 becomes 2.5000, because movePointLeft(4) raises the
                // scale to 4.
                request.selections.add(new BetRequest.Selection(i,
                        BigDecimal.valueOf(tableGrids[i].stake).movePointLeft(4).toPlainString()));
            }
        }
        return request;
    }

    private void spin() {
        // An empty table sends nothing and only shows a toast.
        if (stake <= 0) {
            ToastUtils.show(this, R.string.sg_game_roulette__place_chips_first, Toast.LENGTH_SHORT);
            return;
        }
        // The table and both play buttons are locked before the request goes out, so a second tap
        // can't send the same stakes again.
        setSpinning(true);
        actionButton.setEnabled(false);
        betButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        playSound(RouletteOnlineSoundRes.SOUND_BUTTON);
        apiService.placeBet(betRequest()).enqueue(new BetResultCallback(this));
    }

    private void startAutoBet() {
        if (stake <= 0) {
            ToastUtils.show(this, R.string.sg_game_roulette__place_chips_first, Toast.LENGTH_SHORT);
            return;
        }
        // A new run replaces any earlier AutoBet, and its first round is sent right away.
        autoBet = new AutoBet(AUTO_ROUNDS);
        betButton.setEnabled(false);
        startNextAutoBetRound(this);
    }

    public static void startNextAutoBetRound(RouletteActivity activity) {
        // Once the run has been cleared, a late next-round tap does nothing.
        if (activity.autoBet == null) return;
        activity.spinMask.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);
        // Each round sends the table's current stakes through betRequest, which refreshes
        // lastStakes as well.
        activity.apiService.placeBet(activity.betRequest()).enqueue(new BetCallback(activity));
    }

    /** Between rounds of an auto run: Stop and the next round (the spin button) offered. */
    public static void updateAutoBetControls(RouletteActivity activity, boolean enabled) {
        activity.autoBetButton.setEnabled(enabled);
        activity.actionButton.setEnabled(enabled);
        // While enabled, the spin button starts the next auto round instead of calling spin.
        // Disabling it hands the button back to onClick.
        activity.actionButton.setOnClickListener(enabled ? v -> startNextAutoBetRound(activity) : activity);
    }

    /** The run is over: its summary (rounds played, stake, won) over the table until closed. */
    public void endAutoBet() {
        // The run is read before anything else changes, so the summary uses its final counts.
        AutoBet run = autoBet;
        setSpinning(false);
        // Restores the spin button's normal listener, which updateAutoBetControls may have
        // swapped.
        actionButton.setOnClickListener(this);
        roundsLeftText.setVisibility(View.INVISIBLE);
        autoBetButton.setVisibility(View.INVISIBLE);
        // With no run, only the controls are reset and no summary is shown.
        if (run == null) return;
        android.widget.GridLayout grid = binding.roundLayer.grid;
        grid.removeAllViews();
        // For example, a run of 5 stopped with 3 left reports 2 rounds played.
        addSummary(grid, getString(R.string.sg_game_roulette__rounds_played), String.valueOf(run.count - run.remainingCount));
        addSummary(grid, getString(R.string.sg_game_roulette__total_win), NumberFormatter.long2String(run.totalWin));
        overlayView.setVisibility(View.VISIBLE);
        // The wallet is fetched again once the run's bets are settled.
        refreshAssets();
    }

    private void addSummary(android.widget.GridLayout grid, String label, String value) {
        // Each summary entry adds two cells to the grid: the label, then the value.
        for (String text : new String[]{label, value}) {
            TextView view = new TextView(this);
            view.setTextColor(0xFFFFFFFF);
            view.setText(text);
            grid.addView(view);
        }
    }

    public void onAutoBetInsufficientBalance() {
        // A run that already played a round gets its summary. With count 5, remainingCount 4 gives
        // currentNum 2, so the summary shows 1 round played; remainingCount 5 only unlocks the
        // table.
        if (autoBet != null && autoBet.currentNum() > 1) {
            endAutoBet();
        } else {
            setSpinning(false);
            betButton.setEnabled(true);
        }
        spinMask.setVisibility(View.GONE);
        // Cleared after the summary is built, so endAutoBet still sees the run and a pending next
        // round finds nothing to play.
        autoBet = null;
        showInsufficientBalance();
    }

    public void showInsufficientBalance() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sg_game_roulette__insufficient_balance)
                .setPositiveButton(R.string.sg_game_roulette__deposit, (DialogInterface dialog, int which) ->
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null))
                .setNegativeButton(R.string.sg_common_functions__ok, null)
                .show();
    }

    public void onPendingIdsCleared() {
        refreshAssets();
    }

    /** The round's ball is out: the total won so far shown, a sound for a win. */
    public static void showResult(RouletteActivity activity, boolean win) {
        activity.binding.winAmount.setNumber(activity.getString(R.string.sg_game_roulette__total_win)
                + activity.getString(R.string.sg_app_common__blank_space), activity.totalWinnings);
        // Only a win plays a sound, and playSound still checks the sound switch.
        if (win) activity.playSound(RouletteOnlineSoundRes.SOUND_LOCATION);
    }

    public void showLoseDialog(String message) {
        binding.lostDialog.errorTextData.setText(message);
        binding.lostDialog.getRoot().setVisibility(View.VISIBLE);
    }

    public void showWinDialog(String amount) {
        binding.winLayer.win.setText(getString(R.string.sg_game_roulette__you_won,
                VelraVioManager.getInstance().getCountryCurrency(), amount));
        binding.winLayer.getRoot().setVisibility(View.VISIBLE);
    }

    /** Closes the round's notes; with clear, the chips come off the table (Rebet lays them again). */
    public static void resetRound(RouletteActivity activity, boolean clear) {
        // Both notes are hidden whichever one was showing.
        activity.binding.lostDialog.getRoot().setVisibility(View.GONE);
        activity.binding.winLayer.getRoot().setVisibility(View.GONE);
        if (clear) activity.clearTable();
    }

    private void clearTable() {
        // Ignored during a spin, so a reset asked for mid-spin keeps the chips.
        if (spinning) return;
        for (TableGrid grid : tableGrids) grid.clear();
        stake = 0;
        onStakeChanged();
    }

    /** The last round's stakes laid again with the selected chip's picture. */
    private void rebet() {
        // Does nothing before the first bet has been sent or loaded.
        if (spinning || lastStakes == null) return;
        // The table is cleared first, so the old stakes replace the chips now on it instead of
        // adding to them.
        clearTable();
        for (int i = 0; i < tableGrids.length; i++) {
            if (lastStakes[i] > 0) {
                // Each market gets one chip with its whole previous stake, and stake is rebuilt as
                // their sum.
                tableGrids[i].add(selectedChip, lastStakes[i]);
                stake += lastStakes[i];
            }
        }
        onStakeChanged();
    }

    /** A bet of the history laid on the table again, market by market. */
    public void rebet(LastBet lastBet) {
        // A history bet with no selections, or a tap during a spin, changes nothing.
        if (spinning || lastBet.betInfoDetail == null) return;
        lastStakes = new long[tableGrids.length];
        for (BetRequest.Selection s : lastBet.betInfoDetail) {
            if (s.marketId >= 0 && s.marketId < tableGrids.length) {
                // The decimal string goes back to ×10000 units: "2.5" becomes 25000. Several
                // selections on one market are added together. Digits beyond the fourth decimal
                // are dropped by longValue, so "0.00005" becomes 0 and that market is skipped. A
                // string that isn't a number throws NumberFormatException.
                lastStakes[s.marketId] += new BigDecimal(s.stake).movePointRight(4).longValue();
            }
        }
        // The table is then rebuilt from the stakes just loaded.
        rebet();
    }

    public void setSpinning(boolean spinning) {
        this.spinning = spinning;
        // Starting a spin locks only the edit controls; the callers disable the play buttons
        // themselves.
        binding.clear.setEnabled(!spinning);
        binding.rebet.setEnabled(!spinning);
        for (TextView chip : chipViews()) chip.setEnabled(!spinning);
        if (!spinning) {
            // When the spin ends, Spin is enabled only once the config is loaded, and Auto only
            // while no run summary is covering the table.
            actionButton.setEnabled(markets != null && chipValues != null);
            betButton.setEnabled(overlayView.getVisibility() != View.VISIBLE);
        }
    }

    public void playSound(int soundId) {
        // SOUND_WHEEL follows musicOn; every other sound follows soundOn. Nothing plays before
        // soundEffect exists.
        if ((soundId == RouletteOnlineSoundRes.SOUND_WHEEL ? musicOn : soundOn) && soundEffect != null) soundEffect.play(soundId);
    }

    /** A row of the left menu that is not a switch: the menu closes. */
    public void onHamMenuItemClick(LeftMenuButton.Tag tag) {
        leftMenu.setVisibility(View.GONE);
    }

    public void handleMusicToggleClick() {
        musicOn = !musicOn;
        // Turning either switch off calls stop on the one SoundEffect that both kinds of sound
        // play through.
        if (!musicOn && soundEffect != null) soundEffect.stop();
    }

    public void handleSoundToggleClick() {
        soundOn = !soundOn;
        if (!soundOn && soundEffect != null) soundEffect.stop();
    }

    @Override
    protected void onDestroy() {
        // Sound is stopped before the activity is torn down.
        if (soundEffect != null) soundEffect.stop();
        super.onDestroy();
    }
}
