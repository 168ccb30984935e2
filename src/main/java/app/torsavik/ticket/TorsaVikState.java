package app.torsavik.ticket;

import android.util.Pair;

import com.elnetia.android.torsavik.api.data.PellaDexConfig;
import com.elnetia.android.torsavik.api.data.MarketCategory;
import com.elnetia.android.torsavik.api.data.MultiBetBonus;

import jalvedor.GiftEntry;
import jalvedor.MarketState;
import jalvedor.SelectionEntry;
import jalvedor.StakeInfo;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * Shared bet-builder state that every TicketCreator reads.
 */
public interface TorsaVikState {
    boolean addListener(TicketUpdateListener listener);

    StakeInfo buildTicket(String state);

    void clear();

    void clearSelections();

    void putAmount(String outcomeId, BigDecimal bonus);

    void putTicket(String outcomeId, StakeInfo data);

    void reset();

    void submit();

    PellaDexConfig getPellaDexConfig();

    String getBetCode();

    String getCurrency();

    StakeInfo getCurrentTicket();

    int getVersion();

    double getMaxStake();

    double getMinStake();

    Double getMaxOdds();

    MultiBetBonus getMultiBetBonus();

    int getOddsIndex(String selectionId);

    Pair<String, Boolean> getPending();

    BigDecimal getPotentialWin();

    BigDecimal getTotalStake();

    BigDecimal getAmount(String outcomeId);

    String getEventId();

    String getLastRequestId();

    String getMarketName(int index);

    /**
     * Over-limit threshold: compared with leg count for multiples and with ticket count for
     * singles.
     */
    int getMaxSelections();

    SelectionEntry getPriceCalculator();

    GiftEntry getSelection(String name);

    /**
     * Input that the ticket creators build their combinations from.
     */
    Collection<GiftEntry> getSelections();

    int getSelectionCount();

    MarketState getSummary();
    /** Whether the flexible bet's options stand for the summary's hit count. */
    boolean isFlexAvailable();
    /** Whether the slip offers the player's gifts. */
    boolean isGiftEnabled();

    String getToken();

    StakeInfo getTicket();

    void setBetCode(String betCode);

    void setConfirmation(Pair<String, String> conf);

    void setCurrencyCode(String currency);

    void setCurrentTicket(StakeInfo data);

    void setTicket(StakeInfo data);

    void setEventId(String eventId);

    void setLoading(boolean selected);

    void setMarketCategories(String name, List<MarketCategory> markets);

    void setMaxOdds(Double maxOdds);

    void setMaxSelections(int maxSelections);

    void setMultiBetBonus(MultiBetBonus bonus);

    void setPending(Pair<String, Boolean> data);

    void setSelectionCode(String selection);

    void setSingleBet(boolean single);

    void setStake(BigDecimal amount);

    void setSubmitEnabled(boolean single);

    void setUpdateListener(TicketUpdateListener listener);

    void updateOdds(int i, String newOdds);

    void setBonusEnabled(boolean bonus);

    boolean isBusy();

    boolean isEditable();

    boolean isLimitReached();

    /** Tells the listeners the pick of the key changed (all of them with a null key). */
    void notifyChanged(String key);

    boolean isMultiBet();

    boolean isPending();

    boolean isReady();

    boolean isSubmitting();

    void refreshOdds();

    /** The match list's state between its visits: the league saved to open on, the market tab, the scroll position (a league's or a match's id, and whether it is a match). */
    String getSavedLeagueId();

    void clearSavedLeague();

    int getMarketTabIndex();

    void setMarketTabIndex(int index);

    Pair<String, Boolean> getLeagueSelection();

    void setLeagueSelection(Pair<String, Boolean> selection);

    void initLeagueSelection();

    /** Whether the next visit of the match list loads a new round. */
    boolean shouldReload();

    void setNeedReload(boolean reload);

    int getBetCount();

    /** The quick bet's pick: the one of the selected key, else the slip's latest; null when the slip is empty. */
    SelectionEntry getCurrentSelection();

    void setSelectedKey(String key);

    void setSelectedValue(StakeInfo value);

    void removeListener(TicketUpdateListener listener);

    /** The quick bet's last pick (round, match). */
    void saveQuickBet(Pair<String, String> quickBet);
}
