/*
 * Holds whether a voucher dialog is shown and the message it displays.
 */
package cyderia.presentation

internal data class VoucherDialogState(
    val isVisible: Boolean = false,
    val message: String = "",
)
