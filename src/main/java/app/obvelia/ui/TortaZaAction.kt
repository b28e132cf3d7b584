package app.obvelia.ui

/**
 * One-shot actions of the host trip details screen.
 */
sealed interface TortaZaAction

/** Opens the trip's invoice (a PDF) under the trip's title. */
data class OpenDocument(val url: String, val title: String) : TortaZaAction

/** Opens the trip's rental agreement page under the trip's title. */
data class OpenWebView(val url: String, val title: String) : TortaZaAction

/** Leaves the details screen. */
data object DocumentMissingAction : TortaZaAction
