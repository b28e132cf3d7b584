/*
 * Defines the fixed header content for a timeline lazy list: a centred brand image above two
 * centred text lines, "my activity" and "soon to come". The content is a lambda rather than a
 * function, so it can be passed directly as a lazy item's content. It takes no parameters and
 * reads only resources and theme styles.
 */
package timelineui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import ui.theme.TextStyles

object TimelineComposables {
    /**
     * The LazyItemScope receiver lets this be used as a lazy item's content, though the body does
     * not call anything from that scope.
     */
    val headerContent: @Composable (LazyItemScope.() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Spacing is fixed at 20dp top, 32dp below the image and 8dp between the texts, giving
            // 240dp of height before the two text lines.
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // A null contentDescription leaves the logo out of accessibility services. Its
            // per-child CenterHorizontally alignment overrides the column's Start alignment.
            Image(
                painter = painterResource(id = R.drawable.ic_brand_text),
                contentDescription = null,
                modifier = Modifier
                    .size(180.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(
                modifier = Modifier.height(32.dp)
            )

            // Full width plus TextAlign.Center centres the text across the row, because the column
            // itself aligns its children to the start.
            Text(
                text = stringResource(id = R.string.timeline_my_activity),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.labelSmall
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )

            Text(
                text = stringResource(id = R.string.timeline_soon_to_come),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.headlineSmall
            )
        }
    }
}
