package daldelor

/** What the protect-account screen does next. */
sealed interface DaldeLorAction

/** Go on to confirming the phone number. */
data object ProceedState : DaldeLorAction

/** Not now: leave the screen. */
data object FailureState : DaldeLorAction
