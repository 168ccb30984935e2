package com.elnetia.plugin.share.data

/** The apps a link can be shared to. */
enum class ShareIntentType {
    WHATSAPP,
    FACEBOOK,
    TELEGRAM,
    TWITTER,
}
