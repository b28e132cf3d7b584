package app.obvelia.ui

/**
 * Dialogs of the host trip details screen.
 */
sealed interface TortaZaDialog

/** The trip has no invoice or agreement address to open. */
data object MissingUrlDialog : TortaZaDialog
