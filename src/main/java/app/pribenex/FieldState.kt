/*
 * Holds one form field's value and flags; the defaults give an empty, valid, enabled field that is
 * not dirty.
 */
package app.pribenex

data class FieldState(
    val isValid: Boolean = true,
    val errorMessage: String? = null,
    val value: String = "",
    val isEnabled: Boolean = true,
    val isDirty: Boolean = false,
)
