package app.haptics;

import android.content.Context;
import android.os.Vibrator;

/**
 * 시스템의 {@link Vibrator} 서비스를 감싸는 진동 래퍼 클래스 (Wrapper Class).
 * <ul>
 * <li><b>설정 반영:</b> 생성 시 진동이 꺼져 있으면 진동을 발생시키지 않습니다.</li>
 * <li><b>하드웨어 호환성:</b> 진동 서비스가 없는 기기에서도 크래시 없이 처리합니다.</li>
 * </ul>
 */
public class SystemVibrator implements Vibrator2 {

    private final Vibrator vibrator;
    private final boolean disabled;

    public SystemVibrator(Context context, boolean on) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Decided once here: a later settings change is not seen, and a null vibrator is never
        // called.
        this.disabled = !on || this.vibrator == null;
    }

    /**
     * 지정된 유형에 따른 진동을 재생합니다.
     * <p>10, 11, 20, 21은 100ms 단일 진동, 50과 51은 패턴 진동이며 그 외의 값은 무시됩니다.</p>
     *
     * @param type 재생할 진동의 유형
     */
    @Override
    public void vibrate(int type) {
        if (this.disabled) {
            return;
        }

        switch (type) {
            case 10:
            case 11:
            case 20:
            case 21: {
                vibrator.vibrate(100);
                break;
            }
            case 50: {
                // Off/on durations in ms, starting with off. One 300 ms buzz, then two 50 ms taps,
                // 500 ms in all.
                final long[] pattern = {0, 300, 50, 50, 50, 50};
                // -1 plays the pattern once, with no repeat.
                vibrator.vibrate(pattern, -1);
                break;
            }
            case 51: {
                // Seven 50 ms pulses with 50 ms gaps, 650 ms in all.
                final long[] pattern = {0, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};
                vibrator.vibrate(pattern, -1);
                break;
            }
        }
    }
}
