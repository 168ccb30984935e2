/*
 * Two bet cut modes, each declared with a lowercase string value.
 */
package app.gift.bizname;

public enum BetCutMode {
    NONE("none"),
    SIM_ONE_CUT_BET("sim_one_cut_bet");

    BetCutMode(String value) {
    }
}
