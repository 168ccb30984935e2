/*
 * Lists the actions that can be taken on favorites. Each constant carries a lowercase label, and
 * toString returns that label instead of the constant name, so printing or joining an action gives
 * the label.
 */
package app.favorites;

public enum FavoriteAction {
    CLEAR("clear"),
    SELECT("select"),
    UN_SELECT("unselect"),
    SEARCH("search"),
    SELECT_SPORT("select_sport"),
    SELECT_LEAGUE("select_league"),
    REFRESH_TEAM("refresh_team"),
    REFRESH_ALL_TEAM("refresh_all_team"),
    SELECT_SEARCH("select_search"),
    CLEAR_KEYWORD("clear_keyword"),
    UN_SELECT_SEARCH("unselect_search"),
    UPDATE_ODDS_RANGE("update_odds_range"),
    UPDATE_DEFAULT_STAKE("update_default_stake"),
    UPDATE_QUICK_STAKE_1("update_quick_stake_1"),
    UPDATE_QUICK_STAKE_2("update_quick_stake_2"),
    UPDATE_QUICK_STAKE_3("update_quick_stake_3"),
    UPDATE_STAKE_("update_stake");

    private String label;

    private FavoriteAction(String label) {
        this.label = label;
    }

    /**
     * Returns the label instead of the constant name, so UN_SELECT prints as unselect.
     */
    @Override
    public String toString() {
        return label;
    }
}
