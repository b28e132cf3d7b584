/*
 * Shows a full-width, pill-shaped button that replaces its label with a small white spinner while
 * loading and ignores taps during that time. The spinner is a sibling drawn after the button in a
 * centred Box, so it sits over the middle of the button instead of inside its content.
 */
package cyderia.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.CircularLoader
import ui.theme.AppFonts
import ui.theme.ColorPalette

@Composable
fun ButtonComponent(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    containerColor: Color,
    contentColor: Color,
    loading: Boolean = false,
    onClicked: () -> Unit,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Keying remember on loading and onClicked rebuilds the lambda whenever either changes, so
        // it never checks an outdated loading value. For example, if loading becomes true, a tap
        // does nothing even though the button stays enabled.
        val onClick = remember(loading, onClicked) {
            {
                if (!loading) onClicked()
            }
        }

        // Setting disabledContainerColor to containerColor keeps the background unchanged when
        // enabled is false. The 48dp minimum height keeps the button from collapsing when the
        // label is removed.
        Button(
            onClick = onClick,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            enabled = enabled,
            shape = RoundedCornerShape(percent = 100),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                disabledContainerColor = containerColor
            ),
            ) {
            if (!loading) {
                // The explicit color argument takes precedence over the white in the style, so
                // contentColor is what shows unless it is unspecified.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = contentColor,
                    style = TextStyle(
                        color = ColorPalette.colorWhite,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily
                    )
                )
            }
        }

        // The spinner is drawn only while loading, at the same time the label is removed.
        if (loading) {
            CircularLoader(
                modifier = Modifier.size(24.dp),
                color = ColorPalette.colorWhite,
                strokeWidth = 2.dp
            )
        }
    }
}
