/*
 * Holds reusable composable blocks for a lazy list: title, red notice and info text, each typed as
 * a LazyItemScope lambda. It also holds a preview that renders PendingAgreementsScreenUi with
 * sample items. Keeping them as object-level vals means each block is one shared lambda instance
 * rather than a new one per call site.
 */
package briretix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import lt.selnenex.spark.shared.data.model.Agreement
import ui.theme.ColorPalette
import ui.theme.TextStyles

// Shared composable content of the pending agreements list and its preview.
internal object PendingAgreementsSingletons {
    /**
     * Headline, then the modal text, with 18dp above and 8dp between them.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(18.dp)
        Text(
            text = stringResource(R.string.spark_briretix_title),
            style = TextStyles.headlineLarge,
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.spark_briretix_main_modal_text),
            style = TextStyles.labelSmall,
        )
    }

    /**
     * Red notice text, preceded by a 48dp spacer.
     */
    val subtitleLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(48.dp)
        Text(
            text = stringResource(R.string.spark_briretix_list_footer),
            color = ColorPalette.colorRed,
            style = TextStyles.bodySmall,
        )
    }

    /**
     * Info text with a 20dp spacer above it.
     */
    val footerLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(20.dp)
        Text(
            text = stringResource(R.string.spark_briretix_info_text),
            style = TextStyles.labelSmall,
        )
    }

    val previewLambda = @Composable {
        // Three sample items, only the second checked, so areAllChecked is false in the preview.
        val x = listOf(
            PendingAgreementItem(Agreement("General Terms and Conditions", ""), false),
            PendingAgreementItem(Agreement("Vehicle Use Rules", ""), true),
            PendingAgreementItem(Agreement("Privacy and policy", ""), false),
        )
        // All callbacks are no-ops, so the preview shows a static state only.
        PendingAgreementsScreenUi(
            state = PendingAgreementsViewState(source = PendingAgreementSource.AppStart, pendingAgreements = x),
            onAgreementCheckboxClicked = {},
            onApproveClicked = {},
            onAgreementUrlClicked = {},
            onCloseClicked = {},
        )
    }
}
