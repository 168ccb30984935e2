package app.sound;

import com.velravio.commons.constants.SportySoccerConstant;

/** The pictures of the soccer game's cash-out and celebration layers. */
public final class EventActionListener {
    public static String winningImage = SportySoccerConstant.WINNING;
    public static String amountTitleImage = SportySoccerConstant.CASHOUT;

    private EventActionListener() {
    }
}
