/*
 * Enumerates six option kinds: sports, leagues, teams, markets, odds range and default stake.
 */
package alvilio;

public enum  AlviLioOption{
    SPORTS,
    LEAGUES,
    TEAMS,
    MARKETS,
    ODDS_RANGE,
    DEFAULT_STAKE
}
