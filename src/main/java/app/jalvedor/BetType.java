package app.jalvedor;

/**
 * Where a selection on the bet slip came from: Multi Maker's two odds filters (picking a range of
 * each selection's odds, or a target for the total odds) or a related bet.
 */
public enum BetType {
    SELECT_ODDS_MODE,
    TOTAL_ODDS_MODE,
    RELATED_BET
}
