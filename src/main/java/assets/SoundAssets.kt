/*
 * Holds one remote address for each sound of the soccer game, as compile-time string constants
 * that callers read by name. Each address names a file in the same res folder of the assets host
 * and ends in .ogg. Because they are const val, Kotlin copies each string into the code that uses
 * it, so a changed address reaches callers only once they are built again.
 */
package assets

/** Where the soccer game's sounds are fetched from (SoundResources pairs each with its file). */
object SoundAssets {
    const val Loading_ABIDARD_Sound = "https://assets.example/ke/main/res/ecb09afe358dadd024ecacdcb06f6e93.ogg"
    const val Loading_ABIDARD_Bet_Select_Coin = "https://assets.example/ke/main/res/9c2c6f75e4945c73c5e26d93911447f1.ogg"
    /**
     * The three shoot sounds are separate files with one constant each; nothing in this object
     * picks among them.
     */
    const val Loading_ABIDARD_Shoot_Sound_1 = "https://assets.example/ke/main/res/6d11148577c158011865e9b43256df07.ogg"
    const val Loading_ABIDARD_Shoot_Sound_2 = "https://assets.example/ke/main/res/2f4b7e0d5c6d45cfd4beeec64f20f257.ogg"
    const val Loading_ABIDARD_Shoot_Sound_3 = "https://assets.example/ke/main/res/5351ae8c76f4b014a176bab7c099913f.ogg"
    /**
     * Like the shoot sounds, the numbered miss sounds are distinct files, and the suffix is part
     * of the name callers must use.
     */
    const val Loading_ABIDARD_Missing_All_Sound_1 = "https://assets.example/ke/main/res/58417751e5e1614780e90890caf5e96a.ogg"
    const val Loading_ABIDARD_Missing_All_Sound_2 = "https://assets.example/ke/main/res/91380e8f1b38651cb7221bc3fa74f954.ogg"
    const val Loading_ABIDARD_Missing_All_Sound_3 = "https://assets.example/ke/main/res/c9ab3a28b1f4af3e7b2e485bf752eb48.ogg"
    /**
     * The numbered goalkeeper sounds follow the same pattern: one constant per file, with no
     * shared list or count.
     */
    const val Loading_ABIDARD_Goalkeeper_Ouch_Sound_1 = "https://assets.example/ke/main/res/e3a398dde16f3863c25f9151e61af8eb.ogg"
    const val Loading_ABIDARD_Goalkeeper_Ouch_Sound_2 = "https://assets.example/ke/main/res/24ba0967be35d2e59b8f1220724f42a.ogg"
    const val Loading_ABIDARD_Goalkeeper_Ouch_Sound_3 = "https://assets.example/ke/main/res/88a33eee73fb7c62d145e70536b0e165.ogg"
    const val Loading_ABIDARD_Target_Shatter_Sound = "https://assets.example/ke/main/res/554bd70599924106a7b110d0c12db5c6.ogg"
    const val Loading_ABIDARD_Hit_Target_Edge = "https://assets.example/ke/main/res/f4a0210d112fbe1133c2a6624364b974.ogg"
    const val Loading_ABIDARD_Net_Hit_Sound = "https://assets.example/ke/main/res/3d4634c9a67b1bafa7aea406c6b7d302.ogg"
    const val Loading_ABIDARD_Hit_Frame_Edge = "https://assets.example/ke/main/res/4069ade4ca059ffe89cb6531bfc92c0.ogg"
    const val Loading_ABIDARD_Hit_Lightning = "https://assets.example/ke/main/res/35b8b581dabd632693b49ca85300d7fd.ogg"
    const val Loading_ABIDARD_Hit_UFO = "https://assets.example/ke/main/res/fe1a998d9ced6e64900c42c21583c4f2.ogg"
    const val Loading_ABIDARD_Target_Coins_Sound = "https://assets.example/ke/main/res/c7d36c7527c2d6e1b350e886c4aa1577.ogg"
    const val Loading_ABIDARD_Win = "https://assets.example/ke/main/res/c9ce4b7e84850247e8777a9501f5185f.ogg"
    const val Loading_ABIDARD_Button_Press = "https://assets.example/ke/main/res/ad3205e60bcaa770ca439f59b2ff9e45.ogg"
    const val Loading_ABIDARD_Window_Popup = "https://assets.example/ke/main/res/a1c2706bcaba42520b72885e78a8d1bb.ogg"
}
