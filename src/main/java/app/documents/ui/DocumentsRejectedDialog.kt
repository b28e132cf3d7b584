package app.documents.ui

/** A dialog of the rejected documents screen (none is raised yet). */
sealed interface DocumentsRejectedDialog
