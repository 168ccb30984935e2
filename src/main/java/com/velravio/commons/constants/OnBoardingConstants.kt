/*
 * Maps each onboarding game key to a set of image URLs and a toolbar strip colour resource, and
 * fills all three maps once in the object's initializer. There are two image maps, and
 * getOnBoardingImageList chooses between them by country code before it looks up the game key.
 * getStatusColorBy reads the colour map and falls back to the hero strip colour. The maps are
 * public mutable vars, so any entries that callers add or replace change what both lookups return.
 */
package com.velravio.commons.constants

import com.velravio.sglibrary.R

object OnBoardingConstants {
    /**
     * Standard image set for each game key, used when the country code is null, empty or starts
     * with GH.
     */
    var onBoardingImagesMap: MutableMap<String, Array<String>> = mutableMapOf()
    /**
     * Alternate image set with the same five keys as onBoardingImagesMap, chosen for any other
     * non-empty country code.
     */
    var ambassadorOnBoardingImagesMap: MutableMap<String, Array<String>> = mutableMapOf()
    /**
     * Values are Android colour resource IDs from the library's R class, not ARGB colour values.
     */
    var onBoardingColorMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Runs once, on first access to the object, so every key is in place before either lookup
     * method runs. A key missing from an image map yields an empty array, and a key missing from
     * the colour map yields the hero colour.
     */
    init {
        val evenOddImages = arrayOf(
            "https://s.sporty.net/common/main/res/3bca50cc2e54a8477ffcd866fef960c3.png","https://s.sporty.net/common/main/res/b248b2544ec1945d5e0af7770e7e998a.png",
            "https://s.sporty.net/common/main/res/b6d2783b096f3d9a0e1eafae3cf75c93.png")
        val ambassadorEvenOddImages = arrayOf(
            "https://s.sporty.net/common/main/res/7c8eb533077ce9f462dd03fdde57d3e6.webp","https://s.sporty.net/common/main/res/78b01df12a451fbd5dd23bd5ec99592.webp",
            "https://s.sporty.net/common/main/res/2841f345352fb7fbf5c4b5da5fcc1fa6.webp")
        val lorriTecImages = arrayOf(
            "https://s.sporty.net/common/main/res/8bc75933da71d6cd87c7f3117f30aa8e.png",
            "https://s.sporty.net/common/main/res/45ae9cb1b6426879b45c46429255f7d4.png",
            "https://s.sporty.net/common/main/res/55a78340194bfb07b10925e925f6971.png",
            "https://s.sporty.net/common/main/res/2fcf3416fce232668b29188b850e09b6.png",
            "https://s.sporty.net/common/main/res/3525e7d5760645e5503ae7b10ce3b073.png")
        val ambassadorLorriTecImages = arrayOf(
            "https://s.sporty.net/common/main/res/7ae53899379d1578287c02beac8f6f1c.webp","https://s.sporty.net/common/main/res/165cfc302ed21ebe4b95caf54cd6c218.webp",
            "https://s.sporty.net/common/main/res/1008ee5421908ace74e5c7d0fb1e300d.webp","https://s.sporty.net/common/main/res/7401589344c93220ed07e7b2dd4f15de.webp",
            "https://s.sporty.net/common/main/res/7f9367d96a7b825012c1b3aafe59158e.webp")
        val redBlackImages = arrayOf("https://s.sporty.net/common/main/res/38e049a2225fbf2818b9b8f0e11eef29.webp",
            "https://s.sporty.net/common/main/res/8bc1fe4b8e9477a0e1fcb87fb2af3688.webp","https://s.sporty.net/common/main/res/260b841cc11f2a7126f330edfc4942a4.webp"
        )
        val ambassadorRedBlackImages = arrayOf("https://s.sporty.net/common/main/res/9fa99d2e111ae212b4827c3bd3c0e414.webp",
            "https://s.sporty.net/common/main/res/fca4351a5ba051ed2f8e7e3ac716509f.webp","https://s.sporty.net/common/main/res/c0595471c5234c24b829e7ca10a66a38.webp"
        )
        val spinDaBottleImages = arrayOf("https://s.sporty.net/common/main/res/f32b8ad0294758b40acebdd7d81ca6fc.png",
            "https://s.sporty.net/common/main/res/f9247287661b55f19c8bbdaf80f8eed7.png","https://s.sporty.net/common/main/res/63e8924a3733476559800e89f09438a2.png"
        )
        val ambassadorSpinDaBottleImages = arrayOf("https://s.sporty.net/common/main/res/12ce773d5804247f5d8d8eeff8260869.webp",
            "https://s.sporty.net/common/main/res/10fa6a9f4132a0f32acad87441b2c7cd.webp","https://s.sporty.net/common/main/res/f0073b3a83afa477c1526e03ce814647.webp"
        )
        val rushImages = arrayOf("https://s.sporty.net/common/main/res/6bf8219eb96cd613e04859a564231c36.webp",
            "https://s.sporty.net/common/main/res/60ee20b2cf8f1bd26acbe11dde7b97.webp","https://s.sporty.net/common/main/res/ad102f81edd3640b65fe8fd7e3f3db60.webp",
            "https://s.sporty.net/common/main/res/42fd78631120cff7e59e7308f5037676.webp","https://s.sporty.net/common/main/res/b5737ed19bf6a2ea05640873f665651c.webp"
        )
        val ambassadorRushImages = arrayOf("https://s.sporty.net/common/main/res/82f5ba3199bdf4fa394b0c97c12da141.webp",
            "https://s.sporty.net/common/main/res/c185ebcc3168343a842dd7a32c2dffaa.webp","https://s.sporty.net/common/main/res/dcb20c30bfe702a4b0ac5c096d277aab.webp",
            "https://s.sporty.net/common/main/res/cd6f29c4d3b757590b95407f251e152f.webp","https://s.sporty.net/common/main/res/5f72228428dd10083ac091c0d3467c42.webp"
        )

        onBoardingImagesMap["even-odd"] = evenOddImages
        // The lorriTecImages array is stored under the sporty-hero key, so that is the key callers
        // must pass.
        onBoardingImagesMap["sporty-hero"] = lorriTecImages
        onBoardingImagesMap["red-black"] = redBlackImages
        onBoardingImagesMap["spin-da-bottle"] = spinDaBottleImages
        onBoardingImagesMap["rush"] = rushImages

        ambassadorOnBoardingImagesMap["even-odd"] = ambassadorEvenOddImages
        ambassadorOnBoardingImagesMap["sporty-hero"] = ambassadorLorriTecImages
        ambassadorOnBoardingImagesMap["red-black"] = ambassadorRedBlackImages
        ambassadorOnBoardingImagesMap["spin-da-bottle"] = ambassadorSpinDaBottleImages
        ambassadorOnBoardingImagesMap["rush"] = ambassadorRushImages

        onBoardingColorMap["even-odd"] = R.color.toolbar_strip_even_odd
        onBoardingColorMap["sporty-hero"] = R.color.toolbar_strip_hero
        onBoardingColorMap["red-black"] = R.color.toolbar_strip_red_black
        onBoardingColorMap["spin-da-bottle"] = R.color.toolbar_strip_bottle
        // rush reuses the sporty-hero colour, which is also the fallback in getStatusColorBy.
        onBoardingColorMap["rush"] = R.color.toolbar_strip_hero
    }

    /**
     * Example: gameName rush with countryCode NG takes the alternate map and returns five URLs,
     * while gh, null or empty takes the standard map; an unknown gameName returns an empty array,
     * never null.
     */
    fun getOnBoardingImageList(gameName: String, countryCode:String?): Array<String> {
        // isNullOrEmpty smart-casts countryCode to non-null for startsWith, and the true argument
        // makes the GH prefix check ignore case.
        return if (!countryCode.isNullOrEmpty() && !countryCode.startsWith("GH", true)) {
            ambassadorOnBoardingImagesMap[gameName] ?: emptyArray()
        } else {
            onBoardingImagesMap[gameName] ?: emptyArray()
        }
    }

    fun getStatusColorBy(gameName:String): Int {
        // Unknown game keys fall back to the hero colour instead of failing.
        return onBoardingColorMap[gameName] ?: R.color.toolbar_strip_hero
    }
}
