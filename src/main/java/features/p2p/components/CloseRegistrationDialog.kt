/*
 * Shows a confirm dialog for closing a registration, filling it with localized strings and passing
 * both callbacks straight to ConfirmDialog.
 */
package features.p2p.components

import lt.selnenex.spark.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.ConfirmDialog

@Composable
fun CloseRegistrationDialog(
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
) {
    // Arguments are positional, so reordering them swaps texts or callbacks.
    ConfirmDialog(
        stringResource(R.string.close_registration_title),
        stringResource(R.string.close_registration_message),
        stringResource(R.string.cancel),
        stringResource(R.string.close_registration_confirm_btn),
        onCancelClicked,
        onConfirmClicked
    )
}
