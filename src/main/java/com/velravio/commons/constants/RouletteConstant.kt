/*
 * Gathers the remote URLs of the roulette menu background and sounds as compile-time constants.
 */
package com.velravio.commons.constants

object RouletteConstant {
    const val HAM_MENU_BG_IMAGE = "https://cdn.example/common/main/res/c890bc811eff5cc35f4a726ae0725ee0.png"
    const val SOUND_BG_MUSIC = "https://cdn.example/common/main/res/24b6bd5cc11ddcdd851fb14f864acc93.mp3"

    /**
     * These four effects are .ogg files under the ke path, while the music above is an .mp3 under
     * common.
     */
    const val SOUND_BUTTON = "https://cdn.example/ke/main/res/cfd6260cba459e9116b502057bce6d88.ogg"
    const val SOUND_CHIP = "https://cdn.example/ke/main/res/205e6a1a46f552bf0a2909148a9064f0.ogg"
    const val SOUND_LOCATION = "https://cdn.example/ke/main/res/f1451c61627a7274d34e63db93d12c5f.ogg"
    const val SOUND_WHEEL = "https://cdn.example/ke/main/res/cc04bb6ca90b53b029c2cceffcdc905c.ogg"
}
