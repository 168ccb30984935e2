/*
 * Shows a country flag in an ImageView and parses chat-message JSON with one lazily built, shared
 * parser.
 */
package chat

import android.widget.ImageView
import app.json.GsonJsonParser
import app.util3.CountryCodes
import com.dorrimex.android.chat.data.ChatMessage
import com.elnetia.extensions.loadImage

internal object ChatHelper {

  val gson: GsonJsonParser by lazy {
    GsonJsonParser()
  }

  fun loadCountryFlag(
    imageView: ImageView,
    countryCode: String,
  ) {
    val code = CountryCodes.countryId(countryCode)
    // A result of -1 means no bundled flag resource, so the flag is loaded from its URL.
    if (code != -1) {
      imageView.setImageResource(code)
    } else {
      imageView.loadImage(
        CountryCodes.flagUrl(countryCode), ImageView.ScaleType.FIT_CENTER,
        true
      )
    }
  }

  fun parseChatMessage(jsonString: String?): ChatMessage? {
    try {
      jsonString?.let {
        return gson.fromJson(it, ChatMessage::class.java)
      }
    } catch (_: Exception) {
    }
    // Null input and any parse exception both end here.
    return null
  }
}
