package com.velravio.cms.utils

import android.widget.TextView

/**
 * The texts of the games' screens that the CMS overrides, by key ("name:page"). A key the CMS has
 * not given keeps the app's own text; "{name}" in a text is filled from the values passed.
 */
object CMSUpdate {
    private val texts = HashMap<String, String>()

    /** The CMS name of the game the host opened ("sg_red_black", ...). */
    @JvmStatic
    var gameName: String = ""

    /** The lowest app version the open game's CMS texts support. */
    @JvmStatic
    var minimumCMSVersionSupported: Long? = null

    /** Takes the texts the CMS gave (key to text). */
    @JvmStatic
    fun update(values: Map<String, String>) {
        texts.putAll(values)
    }

    private val pageFiles = ArrayList<java.io.File>()

    /** The CMS pages' files taken last (a game's onboarding pages read their texts from them). */
    @JvmStatic
    val files: List<java.io.File>
        get() = pageFiles

    /** Takes the texts of the CMS pages saved as files (each page's "keys"). */
    @JvmStatic
    fun setFiles(files: List<java.io.File>?) {
        pageFiles.clear()
        files?.let { pageFiles.addAll(it) }
        files?.forEach { file ->
            runCatching { com.google.gson.JsonParser.parseString(file.readText()).asJsonObject.getAsJsonObject("keys") }.getOrNull()
                ?.entrySet()?.filter { it.value.isJsonPrimitive }?.forEach { texts[it.key] = it.value.asString }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun findValue(key: String, default: String, pattern: HashMap<String, String>? = null): String {
        var text = texts[key] ?: return default
        pattern?.forEach { (name, value) -> text = text.replace(if (name.startsWith("{")) name else "{$name}", value) }
        return text
    }

    /** Loads each image view's URL (matched by position), showing its placeholder until then or if the URL is missing. */
    @JvmStatic
    fun updateImageViewWithFallback(
        views: List<android.widget.ImageView?>, urls: List<String?>,
        placeholders: List<android.graphics.drawable.Drawable?> = emptyList(), context: android.content.Context
    ) {
        views.forEachIndexed { i, view ->
            view ?: return@forEachIndexed
            val placeholder = placeholders.getOrNull(i)
            val url = urls.getOrNull(i)
            if (url.isNullOrEmpty()) view.setImageDrawable(placeholder)
            else com.bumptech.glide.Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view)
        }
    }

    /** Shows each view its game's own picture (the drawable at the same place). */
    @JvmStatic
    fun updateImageView(views: List<android.widget.ImageView?>, drawables: List<android.graphics.drawable.Drawable?>, context: android.content.Context?) {
        views.forEachIndexed { i, view -> view?.setImageDrawable(drawables.getOrNull(i)) }
    }

    /** Sets each view whose tag is a key the CMS gave to that text. */
    @JvmStatic
    fun updateTextView(views: List<TextView?>, values: HashMap<String, String>? = null) {
        for (view in views) {
            val key = view?.tag as? String ?: continue
            view.text = findValue(key, view.text.toString(), values)
        }
    }

    /** Fills a how-to-play screen: its texts by key like [updateTextView], each image its game's own picture. */
    @JvmStatic
    fun setHowToPlay(htp: List<TextView?>, image: List<android.widget.ImageView?>, urlImage: List<android.graphics.drawable.Drawable?>, activity: android.content.Context?) {
        updateTextView(htp, null)
        updateImageView(image, urlImage, activity)
    }

    /** The sign of a currency code in the games' locale ("USD" gives "$"); an unknown code stays as given. */
    fun getCurrencySymbol(currency: String): String =
        runCatching { java.util.Currency.getInstance(currency).getSymbol(com.velravio.commons.VelraVioManager.locale) }.getOrDefault(currency)
}
