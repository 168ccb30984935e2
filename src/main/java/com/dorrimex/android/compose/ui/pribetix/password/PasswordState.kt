/*
 * Holds what the set-password screen renders and the events it sends back. PasswordUiState decides
 * whether the screen adds a spinner, an error or nothing.
 */
package com.dorrimex.android.compose.ui.pribetix.password

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrimex.android.common.util.Text
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import passwordcheck.PasswordRule

/** The set-password screen's state: the typed password, its rules, the request state and the register steps. */
data class PasswordState(
    val input: TextFieldValue = TextFieldValue(""),
    val rules: ImmutableList<PasswordRule> = persistentListOf(),
    val uiState: PasswordUiState = PasswordUiState.None,
    val progress: PersistentList<Int> = persistentListOf()
)

/**
 * None is idle. Loading swaps the Next button for a spinner in setPasswordScreen. Error's message
 * is a Text that the screen resolves against a Context.
 */
sealed interface PasswordUiState {
    object None : PasswordUiState
    object Loading : PasswordUiState
    data class Error(val message: Text) : PasswordUiState
}

sealed interface GHSetPasswordEvent {
    /**
     * Carries the whole TextFieldValue, including cursor and selection, not just the string.
     */
    data class PasswordChanged(val input: TextFieldValue) : GHSetPasswordEvent
    object Close : GHSetPasswordEvent
    object GoBack : GHSetPasswordEvent
    object TermsClick : GHSetPasswordEvent
    object Submit : GHSetPasswordEvent
}
