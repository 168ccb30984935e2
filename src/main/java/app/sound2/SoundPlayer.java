/*
 * Declares calls to start and stop ambiance and to play one-off sound cues, one taking an integer
 * grade.
 */
package app.sound2;

public interface SoundPlayer {
    void playAmbiance();
    void stopAmbiance();
    void playHitSound(int grade);
    void playWindowPop();
    void playCelebration();
    void playBallKicked();

    void playButtonPressed();
    void playBetChipSelected();
}
