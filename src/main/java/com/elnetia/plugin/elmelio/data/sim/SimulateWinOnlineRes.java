/*
 * Names twelve images by copying constants from SimImageNames, and prefetch passes each one to the
 * prefetchImage method inherited from ImagePrefetch.
 */
package com.elnetia.plugin.elmelio.data.sim;

import com.elnetia.android.widget.ImagePrefetch;

import image.SimImageNames;

public class SimulateWinOnlineRes extends ImagePrefetch {

    public static final String START = SimImageNames.SIM_WIN_START;
    public static final String HALF = SimImageNames.SIM_WIN_HALF;
    public static final String ENDING = SimImageNames.SIM_WIN_ENDING;
    public static final String A_GOAL = SimImageNames.SIM_WIN_A_GOAL;
    public static final String A_GOAL_IN_CONTRAST = SimImageNames.SIM_WIN_A_GOAL_IN_CONTRAST;
    public static final String A_NO_GOAL = SimImageNames.SIM_WIN_A_NO_GOAL;
    public static final String A_NO_GOAL_IN_CONTRAST = SimImageNames.SIM_WIN_A_NO_GOAL_IN_CONTRAST;
    public static final String B_GOAL = SimImageNames.SIM_WIN_B_GOAL;
    public static final String B_GOAL_IN_CONTRAST = SimImageNames.SIM_WIN_B_GOAL_IN_CONTRAST;
    public static final String B_NO_GOAL = SimImageNames.SIM_WIN_B_NO_GOAL;
    public static final String B_NO_GOAL_IN_CONTRAST = SimImageNames.SIM_WIN_B_NO_GOAL_IN_CONTRAST;
    public static final String WINNING_IMAGE = SimImageNames.SIM_WIN_WINNING_IMAGE;

    /**
     * Lists every constant above by hand, so a new image constant is prefetched only once a
     * matching call is added here; the calls run in declaration order.
     */
    public static void prefetch() {
        prefetchImage(START);
        prefetchImage(HALF);
        prefetchImage(ENDING);
        prefetchImage(A_GOAL);
        prefetchImage(A_GOAL_IN_CONTRAST);
        prefetchImage(A_NO_GOAL);
        prefetchImage(A_NO_GOAL_IN_CONTRAST);
        prefetchImage(B_GOAL);
        prefetchImage(B_GOAL_IN_CONTRAST);
        prefetchImage(B_NO_GOAL);
        prefetchImage(B_NO_GOAL_IN_CONTRAST);
        prefetchImage(WINNING_IMAGE);
    }
}
