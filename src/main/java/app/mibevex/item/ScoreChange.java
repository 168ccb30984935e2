/*
 * Names the four ways a home or away score can change.
 */
package app.mibevex.item;

public enum ScoreChange {
   HOME_INCREASE,
   HOME_DECREASE,
   AWAY_INCREASE,
   AWAY_DECREASE;
}
