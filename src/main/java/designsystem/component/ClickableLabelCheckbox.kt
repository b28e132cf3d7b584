/*
 * Renders a full-width row with a text label and a trailing checkbox, where one part of the label
 * acts as a separate link. The label is built once per label and clickableText pair as an
 * annotated string that tags and underlines that part. Taps inside the tagged span call onClick
 * only. Taps elsewhere on the text or row flip the value through onValueChange, and the checkbox
 * has no handler of its own, so the row owns all input.
 */
package designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import ui.theme.AppFonts
import ui.theme.ColorPalette

//label with clickable part that is not around checkbox
@Composable
fun ClickableLabelCheckbox(
    label: String,
    clickableText: String,
    checked: Boolean,
    onClick: () -> Unit,
    onValueChange: (Boolean) -> Unit
) {
    // Shared by the row's toggleable and the Checkbox, so presses on the row reach the checkbox's
    // visuals even though the checkbox takes no clicks itself.
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered with label and clickableText as keys, so the string is rebuilt when either changes.
    val labelAnnotatedString = remember(label, clickableText) {
        buildAnnotatedString {
            val startIndex = label.indexOf(clickableText).takeIf { it > -1 } ?: 0
            val endIndex = startIndex + clickableText.length

            append(label)
            // The tag string must match the one queried in onClick below, or every tap on the text
            // falls through to toggling.
            addStringAnnotation("clickable_tag", clickableText, startIndex, endIndex)
            addStyle(
                SpanStyle(color = ColorPalette.colorBlack2, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.Underline),
                start = startIndex,
                end = endIndex
            )
        }
    }

    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = onValueChange
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text fill the remaining width, which keeps the checkbox pinned at
        // the row's end.
        ClickableText(
            text = labelAnnotatedString,
            style = TextStyle(
                color = ColorPalette.colorBlack2,
                fontSize = 13.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 18.sp
            ),
            modifier = Modifier.weight(1f),
            onClick = { offsetInLabel ->
                labelAnnotatedString.getStringAnnotations(
                    tag = "clickable_tag",
                    start = offsetInLabel,
                    end = offsetInLabel
                ).firstOrNull()?.let {
                    // The annotation is found only when the tapped character offset lies inside
                    // the tagged span. Because onClick returns Unit, let yields a non-null value,
                    // so the elvis toggle runs only when no annotation is found.
                    onClick()
                }
                    ?: onValueChange(!checked)
            }
        )

        // A null onCheckedChange leaves the checkbox display-only, so taps on it are handled by
        // the enclosing row's toggleable.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            interactionSource = interactionSource,
            colors = CheckboxDefaults.colors(checkedColor = ColorPalette.colorNavy, uncheckedColor = ColorPalette.colorMist, checkmarkColor = ColorPalette.colorWhite)
        )
    }
}
