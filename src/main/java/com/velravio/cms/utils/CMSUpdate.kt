package com.velravio.cms.utils

import android.widget.TextView

/**
 * The texts of the games' screens that the CMS overrides, by key ("name:page"). A key the CMS has
 * not given keeps the app's own text; "{name}" in a text is filled from the values passed.
 */
object CMSUpdate {
    private val texts = HashMap<String, String>()

    /** Takes the texts the CMS gave (key to text). */
    @JvmStatic
    fun update(values: Map<String, String>) {
        texts.putAll(values)
    }

    @JvmStatic
    @JvmOverloads
    fun findValue(key: String, default: String, values: HashMap<String, String>? = null): String {
        var text = texts[key] ?: return default
        values?.forEach { (name, value) -> text = text.replace("{$name}", value) }
        return text
    }

    /** Sets each view whose tag is a key the CMS gave to that text. */
    @JvmStatic
    fun updateTextView(views: List<TextView?>, values: HashMap<String, String>?) {
        for (view in views) {
            val key = view?.tag as? String ?: continue
            view.text = findValue(key, view.text.toString(), values)
        }
    }
}
