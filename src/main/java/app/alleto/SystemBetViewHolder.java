/*
 * Drives one row of the system-bet list: bind fills the keyboard-backed input from the shared
 * stake map, and the keyboard callbacks write edits back to that map and to JalvedorManager. A
 * valid stake typed on the play-all row is copied to the other combinations, while a valid stake
 * on any other row clears a non-empty play-all stake. After an edit the row shows either the
 * validation hint or a to-win amount or range. That amount is read from the manager's min and max
 * to-win maps, capped at the configured maximum stake and passed through the tax rule. The
 * listener hears about stake changes, keyboard toggling and message height so the list can redraw
 * the affected rows.
 */
package app.alleto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;

import logging.Logger;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.EditTextWithKeyBoard;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import app.jalvedor.AppConfig;
import app.jalvedor.JalveDorSelection;
import app.jalvedor.JalvedorManager;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;
import app.jalvedor.ChuanItem;

import galtanor.GaltaNorRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Row for one system-bet combination in the bet slip. The selection list and stake map come from
 * JalvedorStakeState and are changed in place, so every holder edits the same stake entries.
 */
public class SystemBetViewHolder extends RecyclerView.ViewHolder implements EditTextWithKeyBoard.Listener {

    /**
     * Used only to resolve the warning colour for hint messages.
     */
    private Context context;
    /**
     * Set by bind and read by refreshStakeHint to find this row's entry; listener callbacks use
     * getLayoutPosition instead.
     */
    private int position;
    private final EditTextWithKeyBoard keyboardView;
    private final List<ChuanItem> chuanItems;
    /**
     * Keyed by chuanName, with the play-all row stored under ChuanItem.getPlayAllKey().
     */
    private final Map<String, JalveDorSelection> stakeEntries;
    private final GaltaNor galtaNor;
    private SystemBetListener listener;
    private JalvedorManager betManager;

    public SystemBetViewHolder(Context context, View itemView, GaltaNor galtaNor) {
        super(itemView);
        this.context = context;
        // Tapping the row outside the input unbinds whichever keyboard is active in the shared
        // state.
        itemView.setOnClickListener(v -> hideKeyboard(v));
        betManager = JalvedorManager.getInstance();
        keyboardView = (EditTextWithKeyBoard) itemView.findViewById(R.id.edittext_keyboard_view);
        keyboardView.setListener(this);
        chuanItems = JalvedorStakeState.getSelections();
        stakeEntries = JalvedorStakeState.getStakes();
        this.galtaNor = galtaNor;
    }

    /**
     * Resets the input first so a recycled holder shows nothing from its previous row. The
     * play-all row gets tool status 3 and a localized label, and other rows get status 2 and their
     * chuanName.
     */
    public void bind(SystemBetViewHolder holder, int position) {
        this.position = position;
        String chuanName = chuanItems.get(position).chuanName;
        String label = chuanName;
        keyboardView.resetState();

        if (chuanName.equals(ChuanItem.getPlayAllKey())) {
            keyboardView.setAlviLioToolStatus(3);
            label = itemView.getContext().getString(R.string.component_jalvedor__play_all);
        } else {
            keyboardView.setAlviLioToolStatus(2);
        }

        // The label shown here is what getChuanKey later turns back into the map key.
        keyboardView.setStakeText(label);
        keyboardView.refreshInput();

        // Without an entry the input stays in its reset state with no count, stake or message.
        JalveDorSelection stakeEntry = stakeEntries.get(chuanName);
        if (stakeEntry != null) {
            keyboardView.setNumberText(stakeEntry.count);
            keyboardView.setInputData(stakeEntry.stake);
            // A stored hint wins over the to-win text; the play-all row never shows a to-win
            // amount.
            if (!TextUtils.isEmpty(stakeEntry.hint)) {
                keyboardView.showMessage(stakeEntry.hint, ContextCompat.getColor(context, R.color.warning_primary));
                keyboardView.showError();
            } else {
                if (!chuanName.equals(ChuanItem.getPlayAllKey())) {
                    updateToWinText(chuanName, stakeEntry.stake);
                } else {
                    keyboardView.showMessage("", 0);
                }
            }
        }
    }

    public void setListener(SystemBetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKeyboardOpened() {
        // Makes this row's input the active keyboard before reporting the message height to the
        // list.
        JalvedorStakeState.bindKeyboard(keyboardView);
        if (listener != null)
            listener.onMessageHeightChanged(getLayoutPosition(), keyboardView.getAdditionalMsgHeight());
    }

    @Override
    public void onKeyboardClosed() {
        /* no-op */
    }

    @Override
    public void onStakeTextChanged(String stake) {
        // A lone decimal point is treated as no stake.
        if (".".equals(stake)) {
            stake = "";
        }
        String chuanName = getChuanKey();
        JalveDorSelection stakeEntry = stakeEntries.get(chuanName);
        // if the edit text is same as previous keep
        if (stakeEntry != null && stakeEntry.stake.equals(stake) || (stakeEntry == null && TextUtils.isEmpty(stake))) {
            return;
        }

        // An empty result means the amount passed validation; otherwise it is the warning to show.
        String hintText = GaltaNorRepository.validateAmount(itemView.getContext(), stake);

        if (stakeEntry == null) {
            // New entries start with a count of 0, which the play-all branch fills in later.
            stakeEntries.put(chuanName, new JalveDorSelection(stake, hintText, 0L));
            stakeEntry = stakeEntries.get(chuanName);
        } else {
            stakeEntry.stake = stake;
            stakeEntry.hint = hintText;
        }

        boolean notifyAll = false;
        boolean notifySingle = false;

        if (TextUtils.isEmpty(hintText)) {
            if (chuanName.equals(ChuanItem.getPlayAllKey())) {
                // Starts at 1, so the item at index 0 is never overwritten by this loop.
                for (int i = 1; i < chuanItems.size(); i++) {
                    String curChuanName = chuanItems.get(i).chuanName;

                    JalveDorSelection curChuanStake = stakeEntries.get(curChuanName);
                    if (curChuanStake != null) {
                        curChuanStake.stake = stake;
                        curChuanStake.hint = "";
                        // The count is looked up from the manager only while it is still 0, so it
                        // is fetched once per entry.
                        if (curChuanStake.count == 0L && stakeEntry != null)
                            curChuanStake.count = betManager.getChuanStake(
                                    chuanItems.get(i).index);
                    }
                    // The manager is updated for every combination, including ones that have no
                    // map entry yet.
                    setChuanStake(curChuanName, stake, chuanItems.get(i).index - betManager.getSystemBetOffset());
                }
                notifyAll = true;
                notifySingle = true;
            } else {
                // uncheck PlayAll if it was checked
                JalveDorSelection playAllStake = stakeEntries.get(ChuanItem.getPlayAllKey());
                // Only a non-empty play-all stake is cleared, and only then does the play-all row
                // need a redraw.
                if (playAllStake != null && !TextUtils.isEmpty(playAllStake.stake)) {
                    playAllStake.stake = "";
                    playAllStake.hint = "";
                    notifySingle = true;
                }
                // Passing -1 makes setChuanStake find the offset from the matching item.
                setChuanStake(chuanName, stake, -1);
            }
        } else {
            // An invalid stake on a single row still reaches the manager, but an invalid play-all
            // stake does not.
            if (!chuanName.equals(ChuanItem.getPlayAllKey())) {
                setChuanStake(chuanName, stake, -1);
            }
        }
        // Hides any message while typing and reports the keyboard as not toggled.
        refreshStakeHint(false);  // hide error message

        if (!chuanName.equals(ChuanItem.getPlayAllKey()))
            updateToWinText(chuanName, stake);

        // The listener gets the notifySingle and notifyAll flags plus this row's position so it
        // can choose which rows to refresh.
        if (listener != null)
            listener.onStakeChanged(notifySingle, notifyAll, getLayoutPosition());
    }

    @Override
    public void onStakeConfirmed(String stake) {
        JalvedorStakeState.bindKeyboard(null);
        // Returns true when this row's entry carries a hint, in which case no to-win text is drawn
        // over it.
        boolean showMessage = refreshStakeHint(true);  // show error message
        String chuanName = getChuanKey();
        if (!showMessage && !ChuanItem.getPlayAllKey().equals(chuanName)) {
            updateToWinText(chuanName, stake);
        }
    }

    /**
     * Any offset other than -1 goes to the manager unchanged. With -1, the first item whose name
     * matches supplies index minus getSystemBetOffset(), and an empty name matches nothing.
     */
    private void setChuanStake(String chuanName, String stake, int offset) {
        // offset -1: use the offset of the chuan with this name
        if (offset == -1) {
            for (ChuanItem chuan : chuanItems) {
                System.out.println("chuanName: " + chuanName);
                System.out.println("chuan.chuanName: " + chuan.chuanName);

                if (!TextUtils.isEmpty(chuanName)) {
                    if (chuanName.equals(chuan.chuanName)) {
                        betManager.setChuanStake(chuanName, stake, chuan.index - betManager.getSystemBetOffset());
                        return;
                    }
                }
            }
        } else {
            betManager.setChuanStake(chuanName, stake, offset);
        }
    }

    private static void hideKeyboard(View v) {
        JalvedorStakeState.bindKeyboard(null);
    }

    /**
     * Reverses bind's labelling: the localized play-all text maps back to the play-all key, and
     * any other label is already the chuanName.
     */
    private String getChuanKey() {
        String name = keyboardView.getStakeText();
        if (name != null && name.equals(itemView.getContext().getString(R.string.component_jalvedor__play_all))) {
            return ChuanItem.getPlayAllKey();
        }
        return name;
    }

    /**
     * With dim true, the hint is shown and the keyboard reported as toggled. A hint containing the
     * minimum stake's plain text, for example "1.00", only turns on the error state without a
     * message.
     */
    private boolean refreshStakeHint(boolean dim) {
        boolean found = false;
        if (dim) {
            // Guards against a position left over from a list that has since shrunk.
            if (chuanItems.size() > 0 && chuanItems.size() > position) {
                ChuanItem chuanItem = chuanItems.get(position);
                JalveDorSelection entry = stakeEntries.get(chuanItem.chuanName);
                if (entry != null && TextUtils.isEmpty(entry.hint)) {
                    keyboardView.showMessage("", 0);
                } else if (entry != null) {
                    found = true;
                    if (!entry.hint.contains(AppConfig.getInstance().getMinStake().toPlainString()))
                        keyboardView.showMessage(entry.hint, ContextCompat.getColor(context, R.color.warning_primary));
                    keyboardView.showError();
                }
            }
            if (listener != null)
                listener.onKeyboardToggled(true);
        } else {
            keyboardView.showMessage("", 0);
            if (listener != null)
                listener.onKeyboardToggled(false);
        }
        return found;
    }

    private void updateToWinText(String chuanName, String stake) {
        boolean shouldUpdate = true;
        BigDecimal minToWinVal = BigDecimal.ZERO;
        BigDecimal maxToWinVal = BigDecimal.ZERO;
        JalveDorSelection stakeEntry = stakeEntries.get(chuanName);
        // An empty stake, "0", or a missing stored stake shows no to-win text.
        if (!TextUtils.isEmpty(stake) && !stake.equals("0") && stakeEntry != null && !TextUtils.isEmpty(stakeEntry.stake)) {
            minToWinVal = betManager.getMinToWinMap().get(chuanName);
            maxToWinVal = betManager.getMaxToWinMap().get(chuanName);
            // When either value is missing, the stake is pushed to the manager and both maps are
            // read again.
            if (minToWinVal == null || maxToWinVal == null) {
                setChuanStake(chuanName, stake, -1);
                minToWinVal = betManager.getMinToWinMap().get(chuanName);
                maxToWinVal = betManager.getMaxToWinMap().get(chuanName);
            }
            // Each value is capped separately; with a maximum of 1000, a min of 1500 becomes 1000.
            BigDecimal maxStake = AppConfig.getInstance().getMaxStake();
            if (minToWinVal.compareTo(maxStake) > 0) {
                minToWinVal = maxStake;
            }
            if (maxToWinVal.compareTo(maxStake) > 0) {
                maxToWinVal = maxStake;
            }
            Logger.tag("SB_COMMON").info("[System Bet Info] chuanName  minToWin maxToWin chuan chuanstake stake");
            Logger.tag("SB_COMMON").info("[System Bet Info] " + chuanName + "  " + minToWinVal + "  " + maxToWinVal + "   " +
                    stakeEntry.count + "  " + stakeEntry.stake + "   " + JalvedorStakeState.getTotalStake());
            minToWinVal = galtaNor.applyTax(JalvedorSettings.getTaxMode(), minToWinVal, new BigDecimal(stakeEntry.stake));
            // The max side is taxed against the whole outlay, stake times count; stake "2" with
            // count 3 gives 6.
            maxToWinVal = galtaNor.applyTax(JalvedorSettings.getTaxMode(), maxToWinVal, new BigDecimal(stakeEntry.stake).multiply(new BigDecimal(stakeEntry.count)));
        } else {
            shouldUpdate = false;
        }

        if (shouldUpdate) {
            String text;
            // If min is not below max, a single amount is shown; with min 10 and max 25 the text
            // is the to-win label, a space, then 10, a tilde and 25.
            if (minToWinVal.compareTo(maxToWinVal) >= 0) {
                text = itemView.getContext().getString(R.string.component_jalvedor__to_win) +
                        itemView.getContext().getString(R.string.app_common__blank_space) +
                        AmountFormatter.format(minToWinVal);
            } else {
                text = itemView.getContext().getString(R.string.component_jalvedor__to_win) +
                        itemView.getContext().getString(R.string.app_common__blank_space) +
                        AmountFormatter.format(minToWinVal) +
                        itemView.getContext().getString(R.string.app_common__tilde) +
                        AmountFormatter.format(maxToWinVal);
            }
            keyboardView.showMessage(text, 0);
        } else {
            keyboardView.showMessage("", 0);
        }
    }

    public interface SystemBetListener {
        void onMessageHeightChanged(int position, int height);

        void onKeyboardToggled(boolean toggled);

        /**
         * single asks for this row and the play-all row to be redrawn, and all asks for every
         * combination row.
         */
        void onStakeChanged(boolean single, boolean all, int position);
    }
}
