package briretix

/**
 * Carries the source so the close handling knows which entry point opened the screen.
 */
internal data class Close(val source: PendingAgreementSource) : NavigationEvent
