/*
 * Plays a vibration chosen by an integer type code; implementations decide which codes act.
 */
package app.haptics;

public interface Vibrator2 {

    void vibrate(int type);
}
