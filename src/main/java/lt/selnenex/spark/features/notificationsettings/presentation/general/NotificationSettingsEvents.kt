package lt.selnenex.spark.features.notificationsettings.presentation.general

/**
 * What the user did on the list: picked a config (its id) or pressed back.
 */
sealed interface ActionButton {
    data class Option(val value: String) : ActionButton
    object Default : ActionButton
}

/**
 * One-time events of the general screen: a load error, a picked config (its id), back.
 */
sealed interface DialogEvent {
    data class Error(val message: String) : DialogEvent
    data class Option(val value: String) : DialogEvent
    object Default : DialogEvent
}
