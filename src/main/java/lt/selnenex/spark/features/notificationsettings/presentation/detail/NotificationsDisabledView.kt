/*
 * Shows a full-screen white panel with an illustration, a centered rose-colored message and a
 * button, all stacked in a column in the middle of the screen. The view holds no state of its own:
 * pressing the button only reports DialogEvent.OpenSettings through handleAction, and the caller
 * decides what that does.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
internal fun NotificationsDisabledView(
    modifier: Modifier = Modifier,
    handleAction: (DialogEvent) -> Unit,
) {
    // The caller's modifier is applied first and then extended with fillMaxSize and a white
    // background, so a caller can add padding or other modifiers around the panel without losing
    // the fill.
    Box(
        modifier =
        modifier
            .fillMaxSize()
            .background(ColorPalette.colorWhite),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The image is decorative: with a null contentDescription, screen readers skip it and
            // announce the message text below instead.
            Image(
                painter = painterResource(R.drawable.img_notifications_disabled),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // fillMaxWidth with 24dp side padding lets long messages wrap inside the margins while
            // staying centered.
            Text(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.labelMedium,
                color = ColorPalette.colorRose,
                text = stringResource(R.string.notifications_disabled_message)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // sizeIn sets only a minimum width of 200dp, so the button is never narrower than that
            // and can still grow for longer translated labels.
            SparkButton(
                modifier = Modifier.sizeIn(minWidth = 200.dp),
                text = stringResource(R.string.notifications_disabled_open_settings),
                onClick = { handleAction(DialogEvent.OpenSettings) }
            )
        }
    }
}
