package jalnorex

/** What the user does on the grab confirmation: grab the gift, close it, or take the result. */
sealed interface JalnoRexEvent {
    object Grab : JalnoRexEvent
    object Cancel : JalnoRexEvent
    object Accept : JalnoRexEvent
}
