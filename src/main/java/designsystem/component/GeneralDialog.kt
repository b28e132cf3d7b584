/*
 * Shows an informational dialog with a title, a message and a single button. Both the button and
 * any dismiss request call onMainButtonClick, so the caller gets one callback for every way the
 * dialog can close and must stop composing the dialog there. The modifier parameter applies to the
 * surface, not to the Dialog window. Width follows the platform default, because no
 * DialogProperties are passed.
 */
package designsystem.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import cyderia.presentation.ButtonComponent
import ui.theme.ColorPalette
import ui.theme.AppFonts
import ui.theme.TextStyles

@Composable
fun GeneralDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    buttonText: String,
    onMainButtonClick: () -> Unit,
) {
    // A back press or an outside tap runs the same callback as the button, so the dialog cannot be
    // closed without the caller being told.
    Dialog(onDismissRequest = { onMainButtonClick() }) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(20.dp),
            color = ColorPalette.colorSage,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(8.dp))
                // The 8dp horizontal padding adds to the column's 16dp, which puts the title, the
                // message and the button's start edge all 24dp from the surface edge.
                Text(
                    title,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = TextStyles.displaySmall,
                )
                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    message,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style =
                        TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFonts.fontFamily,
                        ),
                )

                // The container colour matches the surface colour, so the button has no fill of
                // its own against the dialog, and only its content colour sets it apart.
                ButtonComponent(
                    text = buttonText,
                    modifier =
                        Modifier.padding(
                            start = 8.dp,
                            top = 18.dp,
                            end = 8.dp,
                            bottom = 12.dp,
                        ),
                    contentColor = ColorPalette.colorSurfaceBright,
                    containerColor = ColorPalette.colorSage,
                    onClicked = {
                        onMainButtonClick()
                    },
                )
            }
        }
    }
}
