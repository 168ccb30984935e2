package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The texts of the Instant Virtuals dialogs, by name. */
public final class StringRes {
    public static final int progressText = R.string.p14_progress_text;
    public static final int singleBet = R.string.p14_single_bet;
    public static final int singleBetMultiplied = R.string.p14_single_bet_multiplied;
    public static final int multipleBet = R.string.p14_multiple_bet;
    public static final int multipleBetMultiplied = R.string.p14_multiple_bet_multiplied;
    public static final int systemBet = R.string.p14_system_bet;
}
