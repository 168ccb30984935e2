/*
 * Holds the game's fixed tuning values, most of them fractions of the screen size or durations. It
 * also holds one shared mutable object for values that depend on the surface size and on the
 * user's sound and vibration settings. Callers get the shared object through getInstance, then
 * call onSurfaceChanged once the drawing area is known and reloadTheme with a Context, and only
 * after that read the movement steps and effect objects. Before those calls the getters return 0
 * and null.
 */
package com.velravio.sportysoccer.utill;

import android.content.Context;

import com.velravio.sportysoccer.sound.SoundEffect;
import com.velravio.sportysoccer.sound.SoundEffectImpl;
import com.velravio.sportysoccer.storage.GameDataStorage;
import com.velravio.sportysoccer.vibration.VibrationEffect;
import com.velravio.sportysoccer.vibration.VibrationEffectImpl;

public class GameConfigs {
    public final static float TARGET_DIAMETER_PROPORTION_OF_SCREEN = 0.14f;

    public final static float FRAME_WIDTH_PROPORTION_OF_SCREEN = 0.9f;
    public final static float FRAME_TOP_PROPORTION_OF_SCREEN = 0.15f;
    public final static float BALL_DROP_DISTANCE_PROPORTION_OF_SCREEN = 0.025f;

    public final static float BALL_INIT_DIAMETER_PROPORTION_OF_SCREEN = 0.125f;
    public final static float BALL_COLLISION_DIAMETER_PROPORTION_OF_SCREEN = 0.11f;
    public final static float BALL_BOTTOM_DISTANCE_DIP = 40f;
    public final static float EASY_MODE_TARGET_PROPORTION_OF_ORIGINAL_TARGET = 2.5f;
    public final static boolean EASY_MODE = true;

    public final static float FLING_MINIMUM_ANGLE = (float) 30;
    public final static float FLING_MAXIMUM_ANGLE = (float) 150;
    public final static int BALL_DURATION_DROP = 900;
    public final static int BALL_DURATION_FLING = 300;
    /**
     * Capped at the drop duration, so with the current drop of 900 it is 400.
     */
    public final static int RING_EFFECT_DURATION = Math.min(400, BALL_DURATION_DROP);
    public final static float SHADOW_MIN_ALPHA_PROPORTION = 0.25f;
    public final static float SHADOW_MAX_ALPHA_PROPORTION = 0.45f;
    public final static float SHADOW_MIN_SCALE = 0.8f;
    public final static float SHADOW_MAX_SCALE = 1.2f;
    public final static float STADIUM_PROPORTION_OF_SCREEN = 0.3f;
    public final static float UFO_WIDTH_PROPORTION_OF_SCREEN = 0.5f;
    public final static float LIGHTNING_WIDTH_PROPORTION_OF_SCREEN = 0.4f;
    public final static float COIN_ROLLING_DEGREES_FAST = 25f;
    public final static float COIN_ROLLING_DEGREES_SLOW = 10f;
    public final static float TARGET_ROLLING_DEGREES_FAST = 25f;
    public final static float TARGET_ROLLING_DEGREES_SLOW = 10f;
    public final static int UPDATE_FREQUENCY = 30;
    public final static float GOALKEEPER_HEIGHT_PROPORTION_OF_SCREEN = 0.2f;
    public final static float GOALKEEPER_BOTTOM_PROPORTION_OF_SCREEN = 0.025f;
    public final static float FRAME_NET_SCALE_RATE = 0.95f;
    public final static int COIN_DURATION = 700;
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    public final static long PRACTICE_DIALOG_REAL_MONEY_MODE_PERIOD = 60 * 60 * 1000L;    // 1H


    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built object.
     */
    public static volatile GameConfigs instance;
    public float targetMovement;
    public float goalkeeperMovement;
    public VibrationEffect vibrationEffect;
    public SoundEffect soundEffect;

    public static GameConfigs getInstance() {
        if (instance == null) {
            synchronized (GameConfigs.class) {
                //Double check locking pattern
                if (instance == null) {
                    instance = new GameConfigs();
                }
            }
        }
        return instance;
    }

    public float getGoalkeeperMovement() {
        return goalkeeperMovement;
    }

    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public float getTargetMovement() {
        return targetMovement;
    }

    public VibrationEffect getVibrationEffect() {
        return vibrationEffect;
    }

    public void onSurfaceChanged(int width, int height) {
        // Both steps scale with surface width only. For example, a width of 1080 gives a target
        // step of 0.135 and a goalkeeper step of 0.1755; height is ignored.
        targetMovement = (float) width / 8000f;
        goalkeeperMovement = targetMovement * 1.3f;
    }

    /**
     * Builds new effect objects from the stored toggles on each call, so a changed setting takes
     * effect only after this runs again.
     */
    public void reloadTheme(Context context) {
        soundEffect = new SoundEffectImpl(context, GameDataStorage.getSoundToggle(context));
        vibrationEffect = new VibrationEffectImpl(context, GameDataStorage.getVibrationToggle(context));
    }
}
