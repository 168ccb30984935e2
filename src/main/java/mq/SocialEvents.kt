package mq

import android.accounts.Account

/** A social page's news for the pages open: [value] is the app link it asks to open. */
data class SocialEvent(val value: String)

/** The signed-in account changed (null once signed out). */
data class AccountChangedEvent(val account: Account?)

/** What the social network's list asks to do for a signed-in user. */
sealed class FeedEvent {
    abstract val username: String

    data class Follow(override val username: String) : FeedEvent()
    data class Unfollow(override val username: String) : FeedEvent()
}

/** The steps of creating a social page name. */
sealed class SubmitState {
    data class Editing(
        val text: String,
        val hintEnabled: Boolean,
        val errorEnabled: Boolean,
        val submitEnabled: Boolean,
    ) : SubmitState()

    object Submitting : SubmitState()

    /** The server asks to confirm the name before it is kept. */
    data class Failure(val socialType: String, val socialId: String) : SubmitState()

    data class Success(val socialType: String, val socialId: String) : SubmitState()

    data class ApiError(val throwable: Throwable) : SubmitState()
}
