/*
 * Lays out the protect-account screen as an extension on its view state: a title, text, a red
 * deadline line for second or final reminders, then the Continue and Not now buttons. The state's
 * nudge decides whether a deadline is shown, and its action decides what Continue calls.
 */
package daldelor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.SparkButton
import designsystem.component.SparkButtonWhite
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.daldelor.FinalNudge
import lt.selnenex.spark.features.daldelor.SecondNudge
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The protect-account screen: why, the deadline of a second or final reminder, Continue and Not now.
 */
@Composable
fun DaldeLorViewState.showDaldeLorUi(
    onContinue: () -> Unit,
    onSkip: () -> Unit,
    onRetry: () -> Unit,
) {
    // Only SecondNudge and FinalNudge have an end date to show; any other nudge, null included,
    // gives null and the deadline text is left out.
    val deadline = when (val nudge = daldeLorNudge) {
        is SecondNudge -> nudge.formatEndDate()
        is FinalNudge -> nudge.formatEndDate()
        else -> null
    }
    // Sage composited over white gives an opaque background, so nothing under the screen shows
    // through.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.colorSage.compositeOver(ColorPalette.colorWhite))
            .padding(horizontal = 16.dp)
    ) {
        VerticalSpacer(48.dp)
        Text(text = stringResource(R.string.daldelor_title), style = TextStyles.headlineLarge)
        VerticalSpacer(16.dp)
        Text(text = stringResource(R.string.daldelor_text), style = TextStyles.bodySmall)
        if (deadline != null) {
            VerticalSpacer(16.dp)
            Text(text = stringResource(R.string.daldelor_deadline, deadline), style = TextStyles.bodySmall, color = ColorPalette.colorRed)
        }
        VerticalSpacer(32.dp)
        // When the state's action is FailureState, Continue calls onRetry; otherwise it calls
        // onContinue.
        SparkButton(text = stringResource(R.string.daldelor_continue), onClick = if (action == FailureState) onRetry else onContinue)
        VerticalSpacer(12.dp)
        SparkButtonWhite(text = stringResource(R.string.daldelor_skip), onClick = onSkip)
    }
}
