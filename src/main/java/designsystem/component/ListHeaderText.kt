package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * List header [Text] element
 *
 * @param modifier - [Modifier] of the element
 * @param text - [String] to represent
 * @param padding - [PaddingValues] of the element
 */
@Composable
fun ListHeaderText(
    modifier: Modifier = Modifier,
    text: String,
    padding: PaddingValues = PaddingValues(horizontal = 15.dp, vertical = 9.dp),
) {
    // The background comes before padding, so the colour fills the padded area too and padding
    // only insets the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorPalette.colorPlum)
            .padding(padding),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label is drawn in upper case whatever case the caller passes in, so callers need not
        // change it first.
        Text(
            text = text.uppercase(),
            style = TextStyles.overline.copy(color = ColorPalette.colorWhite, letterSpacing = 1.sp),
        )
    }
}

/** The list header as the report damage list calls it, with its [header] text. */
@Composable
fun ListHeaderText(header: String) = ListHeaderText(text = header)
