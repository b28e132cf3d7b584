package app.settings.state

import checkboxes.Scopes

/**
 * One checkbox's identity, label, current checked flag and its scopes.
 */
internal data class CheckBoxState(
    val id: String,
    val title: String,
    val checked: Boolean,
    val scopes: Scopes
)
