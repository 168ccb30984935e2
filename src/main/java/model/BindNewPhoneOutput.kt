package model

/** What the new number's verification page gives back: its token, none when it was left. */
data class BindNewPhoneOutput(val token: String?)
