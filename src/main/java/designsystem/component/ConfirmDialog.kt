/*
 * Shows a modal confirmation dialog with a title, a message and two buttons, one for confirm and
 * one for cancel. Both the cancel button and any dismiss request go to onCancelClicked, so the
 * caller handles only two outcomes. Nothing here hides the dialog: it stays on screen while the
 * caller keeps composing it, so the caller removes it from within these callbacks. The
 * stackButtons flag changes only the button layout, never which callback each button runs.
 */
package designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    cancelButtonText: String,
    confirmButtonText: String,
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    stackButtons: Boolean = false,
) {
    // A back press or an outside tap calls onCancelClicked, exactly like the cancel button.
    // Turning off usePlatformDefaultWidth lets the surface below fill the window width, minus its
    // 10dp padding on each side.
    Dialog(
        onDismissRequest = { onCancelClicked() },
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            shape = RoundedCornerShape(20.dp),
            color = ColorPalette.colorSage,
        ) {
            // The 25dp inner padding sits inside the surface, so text starts 35dp from the window
            // edge, counting the surface's own 10dp.
            Column(
                modifier = Modifier.padding(25.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 3.dp, bottom = 12.dp).fillMaxWidth(),
                    style = TextStyles.displaySmall,
                )

                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyles.headlineSmall,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // When true, confirm sits on top and cancel below it, each the full width. When
                // false, cancel is on the left and confirm on the right in one row, so confirm's
                // position changes between the two layouts.
                if (stackButtons) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        SparkButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = confirmButtonText,
                            onClick = { onConfirmClicked() },
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        SparkButtonGray(
                            modifier = Modifier.fillMaxWidth(),
                            text = cancelButtonText,
                            onClick = { onCancelClicked() },
                        )
                    }
                } else {
                    // Each button has weight 1f, so the two share equally the width left after the
                    // 16dp spacer. For example, a 316dp row gives each button 150dp, whatever the
                    // length of its text.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        SparkButtonGray(
                            modifier = Modifier.weight(1f),
                            text = cancelButtonText,
                            onClick = { onCancelClicked() },
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        SparkButton(
                            modifier = Modifier.weight(1f),
                            text = confirmButtonText,
                            onClick = { onConfirmClicked() },
                        )
                    }
                }
            }
        }
    }
}
