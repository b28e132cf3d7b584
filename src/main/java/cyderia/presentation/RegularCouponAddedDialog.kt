/*
 * Shows a modal confirmation dialog with one centred message and a single OK button on a white
 * rounded card. Dismissing the dialog window and pressing the OK button both call the same
 * onDismiss callback. The caller therefore controls visibility and must stop composing this dialog
 * once onDismiss runs.
 */
package cyderia.presentation

import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import ui.theme.AppFonts
import ui.theme.ColorPalette

@Composable
fun RegularCouponAddedDialog(modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    // With the default dialog properties, onDismissRequest fires on a back press or a tap outside
    // the card.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier is applied to this Surface, not to the inner Column, so it sizes
        // and positions the whole card.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(20.dp),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Column aligns its children to the start, so the message is centred by
                // fillMaxWidth together with TextAlign.Center rather than by the Column.
                Text(
                    text = stringResource(R.string.regular_coupon_added),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style =
                        TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFonts.fontFamily,
                        ),
                )

                // The trailing lambda also routes to onDismiss, so pressing OK closes the dialog
                // the same way a dismiss request does.
                ButtonComponent(
                    modifier =
                        Modifier.padding(
                            top = 24.dp,
                            bottom = 12.dp,
                        ),
                    text = stringResource(R.string.ok_lbl),
                    loading = false,
                    containerColor = ColorPalette.colorNavy,
                    contentColor = ColorPalette.colorWhite,
                ) { onDismiss() }
            }
        }
    }
}
