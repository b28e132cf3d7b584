package briretix

/** Where the pending-agreements screen goes next. */
internal sealed interface NavigationEvent

internal data class OpenWebViewAction(val url: String, val title: String) : NavigationEvent

internal data object NavigateBackAction : NavigationEvent

/** Terms accepted: the screen closes, telling its opener which flow to go on with. */
internal typealias CloseAction = Close

internal typealias PendingAgreementsViewAction = NavigationEvent

internal sealed interface DialogState

internal data class MessageDialogState(val message: String) : DialogState
