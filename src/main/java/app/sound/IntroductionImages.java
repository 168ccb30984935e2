package app.sound;

import com.velravio.commons.constants.SportySoccerConstant;

/** The picture at the head of the soccer game's rules. */
public final class IntroductionImages {
    public static String introductionImage = SportySoccerConstant.INTRODUCTION_IMAGE;

    private IntroductionImages() {
    }
}
