/*
 * Gives named app settings on top of generic holders. Most integer settings are stored in a
 * CounterState under unrelated field names, the cache limit in an IntValueHolder, the badge count
 * in a Counter, and two id sets in a FavoriteSelection. Where a setter and a getter share a
 * setting name, both use the same holder field; for example, setTheme and getTheme both use index.
 * Changing a mapping therefore means changing both sides. Values are stored as passed, with no
 * check in this class.
 */
package app.settings;

import app.holder.IntValueHolder;
import app.ui.state.CounterState;
import app.util.counter.Counter;
import favorite.FavoriteStore;
import selection.FavoriteSelection;
import selection.SelectionListener;

import java.util.Set;

public class AppSettings {

    /**
     * Holds most integer settings plus the enabled and autoPlay flags, each under a field name
     * unrelated to the setting.
     */
    private CounterState coreSettings = new CounterState();
    /**
     * Holds only the cache limit.
     */
    private IntValueHolder cacheSettings = new IntValueHolder();
    /**
     * Holds the favorite ids as its default ids and the hidden ids as its selected ids.
     */
    private FavoriteSelection favoriteStore = new FavoriteSelection();
    /**
     * Holds only the badge count, apart from the CounterState fields.
     */
    private Counter badgeStore = new Counter();

    /**
     * Theme is kept as index, which getTheme reads back.
     */
    public void setTheme(int value) {
        coreSettings.setIndex(value);
    }

    public void setFontSize(int value) {
        coreSettings.setTotal(value);
    }

    public void setLayoutMode(int value) {
        coreSettings.setOffset(value);
    }

    public void setSortOrder(int value) {
        coreSettings.setWidth(value);
    }

    public void setRefreshInterval(int value) {
        coreSettings.setHeight(value);
    }

    public void setOddsFormat(int value) {
        coreSettings.setLeft(value);
    }

    public void setTimeZone(int value) {
        coreSettings.setTop(value);
    }

    public void setLanguage(int value) {
        coreSettings.setRight(value);
    }

    public void setCurrency(int value) {
        coreSettings.setDepth(value);
    }

    public void setDisplayMode(int value) {
        coreSettings.setRank(value);
    }

    public void setFavoriteIds(Set<Long> value) {
        favoriteStore.setDefaultIds(value);
    }

    public void setCacheLimit(int value) {
        cacheSettings.setValue(value);
    }

    /**
     * Season id is kept in mode, which getSeasonId reads back.
     */
    public void setSeasonId(int value) {
        coreSettings.setMode(value);
    }

    public void setMatchFilter(int value) {
        coreSettings.setAnchor(value);
    }

    public void setPageSize(int value) {
        coreSettings.setSize(value);
    }

    public void setRetryCount(int value) {
        coreSettings.setMargin(value);
    }

    public void setTimeoutSeconds(int value) {
        coreSettings.setStride(value);
    }

    public void setMaxItems(int value) {
        coreSettings.setBias(value);
    }

    /**
     * Span count is kept in cursor, which getSpanCount reads back.
     */
    public void setSpanCount(int value) {
        coreSettings.setCursor(value);
    }

    public void setStartPage(int value) {
        coreSettings.setLevel(value);
    }

    /**
     * End page is kept in scale, which both getEndPage and getFilterCount read.
     */
    public void setEndPage(int value) {
        coreSettings.setScale(value);
    }

    public void setBadgeCount(int value) {
        badgeStore.setValue(value);
    }

    /**
     * Writes the enabled flag that isSoundEnabled reads.
     */
    public void setNotificationsOn(boolean value) {
        coreSettings.setEnabled(value);
    }

    public int getTheme() {
        return coreSettings.getIndex();
    }

    public void setAutoPlay(boolean value) {
        coreSettings.setAutoPlay(value);
    }

    public int getFontSize() {
        return coreSettings.getTotal();
    }

    /**
     * Volume is kept in phase, which getVolume reads back.
     */
    public void setVolume(int value) {
        coreSettings.setPhase(value);
    }

    public int getLayoutMode() {
        return coreSettings.getOffset();
    }

    /**
     * Brightness is kept in weight, which getBrightness reads back.
     */
    public void setBrightness(int value) {
        coreSettings.setWeight(value);
    }

    public int getSortOrder() {
        return coreSettings.getWidth();
    }

    public void setHiddenIds(Set<Long> value) {
        favoriteStore.setSelectedIds(value);
    }

    public int getRefreshInterval() {
        return coreSettings.getHeight();
    }

    public FavoriteStore getSelectionModel() {
        return favoriteStore.getStore();
    }

    /**
     * Reads top, the field setTimeZone writes.
     */
    public int getTimeZone() {
        return coreSettings.getTop();
    }

    public int getLanguage() {
        return coreSettings.getRight();
    }

    /**
     * Reads depth, the field setCurrency writes.
     */
    public int getCurrency() {
        return coreSettings.getDepth();
    }

    public int getDisplayMode() {
        return coreSettings.getRank();
    }

    public int getSeasonId() {
        return coreSettings.getMode();
    }

    /**
     * Returns the selected ids, which setHiddenIds writes.
     */
    public Set<Long> getHiddenIds() {
        return favoriteStore.getSelectedIds();
    }

    public SelectionListener getSelectionState() {
        favoriteStore.getListener();
        return null;
    }

    public int getCacheLimit() {
        return cacheSettings.getValue();
    }

    public int getMatchFilter() {
        return coreSettings.getAnchor();
    }

    public int getPageSize() {
        return coreSettings.getSize();
    }

    public int getRetryCount() {
        return coreSettings.getMargin();
    }

    public int getTimeoutSeconds() {
        return coreSettings.getStride();
    }

    public int getMaxItems() {
        return coreSettings.getBias();
    }

    public int getSpanCount() {
        return coreSettings.getCursor();
    }

    public int getStartPage() {
        return coreSettings.getLevel();
    }

    public int getEndPage() {
        return coreSettings.getScale();
    }

    /**
     * Reads scale, the same field as getEndPage, so it returns whatever setEndPage last stored.
     */
    public int getFilterCount() {
        return coreSettings.getScale();
    }

    public int getBadgeCount() {
        return badgeStore.getValue();
    }

    /**
     * Returns the default ids, which setFavoriteIds writes.
     */
    public Set<Long> getFavoriteIds() {
        return favoriteStore.getDefaultIds();
    }

    public boolean isSoundEnabled() {
        return coreSettings.isEnabled();
    }
    public boolean isVibrationEnabled() {
        return coreSettings.isVisible();
    }

    public int getVolume() {
        return coreSettings.getPhase();
    }

    public int getBrightness() {
        return coreSettings.getWeight();
    }

}
