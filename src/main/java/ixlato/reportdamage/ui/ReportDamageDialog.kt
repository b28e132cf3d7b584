package ixlato.reportdamage.ui

/**
 * Dialogs the report-damage screen shows: a message (an upload or submit error) or the submitted
 * notice.
 */
sealed interface ReportDamageDialog

data class MessageDialog(val message: String) : ReportDamageDialog

data object SuccessDialog : ReportDamageDialog
