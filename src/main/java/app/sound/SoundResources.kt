/*
 * Finds the sound files under the app's external files directory and reports which ones are not
 * usable yet. Each entry in soundResourceMap holds a relative path. getExternalSoundFile resolves
 * that path against the external files directory. isFileReady treats a file as present only if it
 * exists, is readable and is non-empty. getMissingSounds runs that check over every entry, while
 * getSoundFile maps one id to a File without checking it.
 */
package app.sound

import android.content.Context
import assets.SoundAssets
import java.io.File

object SoundResources {

    // Maps sound ids to pairs whose second value is the sound's path under the external files dir
    private val soundResourceMap: HashMap<Int, Pair<String, String>> = hashMapOf(
        100 to Pair(SoundAssets.Loading_ABIDARD_Sound,                        "sportySoccer/ambiance.ogg"),
        101 to Pair(SoundAssets.Loading_ABIDARD_Bet_Select_Coin,              "sportySoccer/bet_select_coin.ogg"),
        102 to Pair(SoundAssets.Loading_ABIDARD_Shoot_Sound_1,                "sportySoccer/shoot_sound_1.ogg"),
        103 to Pair(SoundAssets.Loading_ABIDARD_Shoot_Sound_2,                "sportySoccer/shoot_sound_2.ogg"),
        104 to Pair(SoundAssets.Loading_ABIDARD_Shoot_Sound_3,                "sportySoccer/shoot_sound_3.ogg"),
        105 to Pair(SoundAssets.Loading_ABIDARD_Missing_All_Sound_1,          "sportySoccer/missing_all_sound_1.ogg"),
        106 to Pair(SoundAssets.Loading_ABIDARD_Missing_All_Sound_2,          "sportySoccer/missing_all_sound_2.ogg"),
        107 to Pair(SoundAssets.Loading_ABIDARD_Missing_All_Sound_3,          "sportySoccer/missing_all_sound_3.ogg"),
        108 to Pair(SoundAssets.Loading_ABIDARD_Goalkeeper_Ouch_Sound_1,      "sportySoccer/goalkeeper_ouch_sound_1.ogg"),
        109 to Pair(SoundAssets.Loading_ABIDARD_Goalkeeper_Ouch_Sound_2,      "sportySoccer/goalkeeper_ouch_sound_2.ogg"),
        110 to Pair(SoundAssets.Loading_ABIDARD_Goalkeeper_Ouch_Sound_3,      "sportySoccer/goalkeeper_ouch_sound_3.ogg"),
        111 to Pair(SoundAssets.Loading_ABIDARD_Target_Shatter_Sound,         "sportySoccer/target_shatter_sound.ogg"),
        112 to Pair(SoundAssets.Loading_ABIDARD_Hit_Target_Edge,              "sportySoccer/hit_target_edge.ogg"),
        113 to Pair(SoundAssets.Loading_ABIDARD_Net_Hit_Sound,                "sportySoccer/net_hit_sound.ogg"),
        114 to Pair(SoundAssets.Loading_ABIDARD_Hit_Frame_Edge,               "sportySoccer/hit_frame_edge.ogg"),
        115 to Pair(SoundAssets.Loading_ABIDARD_Hit_Lightning,                "sportySoccer/hit_lightning.ogg"),
        116 to Pair(SoundAssets.Loading_ABIDARD_Hit_UFO,                      "sportySoccer/hit_ufo.ogg"),
        117 to Pair(SoundAssets.Loading_ABIDARD_Target_Coins_Sound,           "sportySoccer/target_coins_sound.ogg"),
        118 to Pair(SoundAssets.Loading_ABIDARD_Win,                          "sportySoccer/win.ogg"),
        119 to Pair(SoundAssets.Loading_ABIDARD_Button_Press,                 "sportySoccer/button_press.ogg"),
        120 to Pair(SoundAssets.Loading_ABIDARD_Window_Popup,                 "sportySoccer/window_popup.ogg")
    )

    @JvmStatic
    fun getMissingSounds(context: Context): List<Pair<String, String>> {
        return soundResourceMap.values.filter { pair ->
            val file = getExternalSoundFile(context, pair.second)
            !isFileReady(file)
        }
    }

    @JvmStatic
    fun getSoundFile(context: Context, soundId: Int): File? {
        val pair = soundResourceMap[soundId]
        return pair?.let { getExternalSoundFile(context, it.second) }
    }

    private fun getExternalSoundFile(context: Context, filename: String): File {
        // The directory is looked up again on every call, so a path such as sportySoccer/win.ogg
        // always lands in the sportySoccer subfolder of the current external files directory.
        val dir = context.getExternalFilesDir(null)
        return File(dir, filename)
    }

    private fun isFileReady(file: File): Boolean {
        // A zero-length file counts as missing, so a file that was created but never filled is
        // reported again by getMissingSounds.
        return file.exists() && file.canRead() && file.length() > 0L
    }
}
