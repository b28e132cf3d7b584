/*
 * Shows a modal message dialog with a title, a body text and one full-width button, where both the
 * button and any outside dismissal report back through the same onDismiss callback. The dialog
 * keeps no visible state of its own, so the caller decides whether it is shown and must stop
 * composing it from onDismiss for it to close.
 */
package designsystem.component

import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Title and button text default to string resources read during composition; message must be
 * passed even when annotatedMessage is set, because it is then ignored.
 */
@Composable
fun SingleButtonDialog(
    title: String = stringResource(R.string.common_app_name),
    buttonText: String = stringResource(R.string.label_ok_button),
    message: String,
    annotatedMessage: AnnotatedString? = null,
    onDismiss: () -> Unit
) {
    // With the default dialog properties, back presses and taps outside route to onDismiss, so
    // closing the dialog and pressing the button look the same to the caller.
    Dialog(
        onDismissRequest = { onDismiss.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // With the platform width turned off, the surface spans the window width less 10 dp on
        // each side, so the card keeps a margin from the screen edges.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            shape = RoundedCornerShape(20.dp),
            color = ColorPalette.colorWhite
        ) {
            Column(
                modifier = Modifier.padding(25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    title,
                    modifier = Modifier
                        .padding(top = 3.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    style = TextStyles.headlineMedium
                )
                // The annotated message, when given, is shown instead of the plain one
                if (annotatedMessage != null) {
                    // Shares its style with the plain branch below, so any change to the body look
                    // must be made in both branches.
                    Text(
                        annotatedMessage,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFonts.fontFamily
                        )
                    )
                } else {
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFonts.fontFamily
                        )
                    )
                }
                // Sits 20 dp under the body and fills the content width; the 25 dp column padding
                // gives it the same inset as the text.
                Button(
                    onClick = { onDismiss.invoke() },
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .height(46.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.colorNavy,
                        contentColor = ColorPalette.colorWhite
                    )
                ) {
                    Text(text = buttonText, style = TextStyles.displayMedium)
                }
            }
        }
    }
}
