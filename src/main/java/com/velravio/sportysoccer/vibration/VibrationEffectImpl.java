/*
 * Turns numeric vibration codes into device vibrations, and does nothing when the user turned
 * vibration off or the device has no vibrator service.
 */
package com.velravio.sportysoccer.vibration;

import android.content.Context;
import android.os.Vibrator;

public class VibrationEffectImpl implements VibrationEffect {

    public final boolean disabled;
    public final Vibrator vibrator;

    public VibrationEffectImpl(Context context, boolean enabled) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        disabled = !enabled || vibrator == null;
    }

    @Override
    public void vibrate(int vibrationPattern) {
        if (disabled) {
            return;
        }

        switch (vibrationPattern){
            case 10:
            case 11:
            case 20:
            case 21:
                vibrator.vibrate(100L);
                break;
            case 50:
                vibrator.vibrate(new long[]{0/*at once*/, 300/*vibrate*/, 50/*sleep*/, 50/*vibrate*/, 50/*sleep*/, 50/*vibrate*/ }, -1);
                break;
            case 51:
                // After the zero start delay, the thirteen 50 ms values alternate vibrate and
                // pause, giving seven pulses; the -1 repeat index plays the pattern once.
                long[] pattern = {0/*at once*/, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};
                vibrator.vibrate(pattern, -1);
                break;
            // Unrecognised codes are ignored.
            default:
                break;
        }
    }
}
