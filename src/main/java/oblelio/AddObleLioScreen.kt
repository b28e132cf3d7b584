/*
 * Draws a full-screen prompt to add a card: a centered image, a label and an optional second line
 * above a full-width button. The caller decides whether the second line shows and what a tap does.
 * The composable holds no state of its own besides its scroll position.
 */
package oblelio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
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
fun AddObleLioScreen(onContinueClicked: () -> Unit, showSubtext: Boolean) {
    // Remembered across recompositions, so the inner column keeps its scroll offset when
    // showSubtext or the callback changes.
    val scrollableState = rememberScrollState()

    Column(
        modifier = Modifier
            .background(ColorPalette.colorSage)
            .fillMaxSize()
            .padding(top = 86.dp, bottom = 24.dp)
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f gives this column all the height left after the button, so the button stays
        // pinned at the bottom and only the image and texts scroll on small screens.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 1f)
                .verticalScroll(scrollableState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With contentDescription set to null, accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_ego_card_add),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            )

            Text(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.ego_add_card_text),
                style = TextStyles.labelSmall,
                textAlign = TextAlign.Center
            )

            // The second line appears only when the caller asks for it; when false, nothing takes
            // its place.
            if (showSubtext) {
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.ego_login_add_card),
                    style = TextStyles.headlineSmall,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Sits outside the scrolling column, so it stays visible at all times; a tap goes straight
        // to the caller's callback.
        SparkButton(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.add),
            onClick = onContinueClicked
        )
    }
}
