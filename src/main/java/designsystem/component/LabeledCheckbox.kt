package designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * [Checkbox] with label
 *
 * @param modifier - [Modifier] of the element
 * @param style - [TextStyle] of the label text
 * @param label - [String] label for the [Checkbox]
 * @param checked - Whether the [Checkbox] is checked
 * @param onValueChange - [Function1] event listener for checked state changes
 */
@Composable
fun LabeledCheckbox(
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyles.bodySmall,
    label: String,
    checked: Boolean,
    onValueChange: ((Boolean) -> Unit),
) {
    // One interaction source is shared by the Row and the Checkbox, so a press anywhere on the row
    // drives the Checkbox's own press state.
    val interactionSource = remember { MutableInteractionSource() }
    
    // The indication is null so the whole row shows no ripple; the press shows only through the
    // Checkbox, which gets the shared source.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = onValueChange
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f makes the label fill the leftover width, which pushes the Checkbox to
        // the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            style = style
        )
        
        // onCheckedChange is null so the Checkbox takes no clicks of its own; the Row's toggleable
        // handles every tap, avoiding a double toggle that would cancel out.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = ColorPalette.colorSurfaceBright,
                uncheckedColor = ColorPalette.colorNavy,
                checkmarkColor = ColorPalette.colorSage
            ),
            interactionSource = interactionSource,
        )
    }
}
