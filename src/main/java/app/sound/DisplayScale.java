package app.sound;

import android.content.Context;

import app.game.prefs.GamePrefs;
import app.sound2.SoundPlayer;
import app.sound2.SoundPlayer2;

/**
 * The soccer game's shared display and sound state: the game surface's size and the sound player,
 * made again on refresh from the sound setting.
 */
public final class DisplayScale {
    private static final DisplayScale INSTANCE = new DisplayScale();

    private int screenWidth;
    private int screenHeight;
    private SoundPlayer soundPlayer;

    public static DisplayScale getInstance() {
        return INSTANCE;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void refresh(Context context) {
        soundPlayer = new SoundPlayer2(context.getApplicationContext(), GamePrefs.isSoundEnabled());
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }
}
