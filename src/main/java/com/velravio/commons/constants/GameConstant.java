/*
 * Holds fixed remote image addresses for game screens: table, side-menu, star and background art,
 * three step images, and roulette background, ring, half, winning-background and table-background
 * images. Each one is a complete absolute address ending in .png and is a plain string, so nothing
 * here loads or checks the image.
 */
package com.velravio.commons.constants;

public final class GameConstant {

    public static final String SPIN_TABLE = "https://assets.example/common/main/res/6ce47ce937f5fe7fba8c37b83caa78c8.png";
    public static final String SPIN_SIDE_MENU = "https://assets.example/common/main/res/2ec8de816b3e1e04af2a88ad5b9763cc.png";
    public static final String STARS = "https://assets.example/common/main/res/bbaf0ad2486cf88cf704309dc4777ed5.png";
    public static final String SPCAE_BG = "https://assets.example/common/main/res/221eb77efd3312544dbd0e96388d6b56.png";
    public static final String IMG_URL_STEP_1 = "https://assets.example/ke/main/res/387e50312bbfd7efdb522635471a8d4a.png";
    public static final String IMG_URL_STEP_2 = "https://assets.example/ke/main/res/c7cf485b157a2c1d78297492dc5bfd55.png";
    public static final String IMG_URL_STEP_3 = "https://assets.example/ke/main/res/d4c54d23e4c3fec5c867785aef63d781.png";

    public static final String ROULETTE_BACKGROUND = "https://assets.example/ke/main/res/93e8f16c4c66585f3a3e76ffee1c0668.png";
    public static final String ROULETTE_RING = "https://assets.example/ke/main/res/3df125862f9d6bd7e9d6d97a91d01602.png";
    public static final String ROULETTE_HALF = "https://assets.example/ke/main/res/a1fda43b057872b02e6bddbb5f77878f.png";
    public static final String ROULETTE_WINNING_BACKGROUND = "https://assets.example/ke/main/res/22ec06341392676426e04c37f2498f38.png";
    public static final String NINE_PATCH_ROULETTE_TABLE_BACKGROUND= "https://assets.example/ke/main/res/4a554bdeaa7fe38a69b2881284ecef08.png";


    /**
     * GameConstant, singular, holds image addresses, while GameConstants holds display names; both
     * offer an INSTANCE, though every member is static.
     */
    public static final GameConstant INSTANCE = new GameConstant();

}
