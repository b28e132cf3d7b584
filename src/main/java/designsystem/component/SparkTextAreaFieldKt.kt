/*
 * Draws a multi-line text input as a row: a label column on the left and an editable field on the
 * right, with an optional divider and error message stacked underneath. The field is controlled,
 * so it shows only the `value` the caller passes in and reports edits and focus changes through
 * the two callbacks. The `isValid` flag drives several parts together: the field's error state,
 * the label colour and whether the supporting text appears. The caller's modifier reaches only the
 * top row, not the divider or the message below it.
 */
package designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lt.selnenex.spark.designsystem.R
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The function is used to create multi-line text area field component
 *
 * By default text field isValid is set to be true
 *
 * if not provided, VisualTransformation.None is used
 *
 * if not provided, KeyboardOptions.Default is used
 *
 * The onFocusChanged lambda is called with new focus state
 *
 */
@Composable
fun SparkTextAreaField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    prefix: String? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = true,
    placeHolder: String? = null,
    onValueChanged: (String) -> Unit,
    isOptional: Boolean = false,
    isValid: Boolean = true,
    supportingText: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: (Boolean) -> Unit = { },
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's `modifier` is applied here rather than to the outer Column, so its size or
        // padding affects only the label-and-field row. The divider and supporting text below keep
        // their own layout. The row is at least 56dp tall even when the field holds a single line.
        Row(
            modifier = modifier
                .defaultMinSize(minHeight = 56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // Both inner rows are weighted and nothing else in this row is measured first, so they
            // split the whole width 0.5 to 1. On a 300dp row, for example, the label gets 100dp
            // and the field gets 200dp. The 17dp vertical padding shifts the label down from the
            // top edge of the row.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 17.dp)
                .weight(0.5f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // When the field is not optional, a 9dp spacer takes the place of the marker text,
                // giving the label a fixed indent. The supporting-text message below uses the same
                // 9dp start padding.
                if (isOptional)
                    Text(
                        text = stringResource(R.string.field_is_optional),
                        modifier = Modifier
                            .align(alignment = Alignment.Top)
                            .padding(end = 3.dp),
                        color = ColorPalette.colorSurfaceSoft,
                        fontSize = 11.sp,
                    ) else
                    Spacer(modifier = Modifier.width(9.dp))
                Text(
                    text = label,
                    color = if (!isValid) ColorPalette.colorSurfaceSoft else ColorPalette.colorRed,
                    style = TextStyles.displayLarge
                )
            }

            Row(
                modifier = Modifier
                    .weight(weight = 1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
            // The spacer and prefix have no weight, so they are measured first. The weighted
            // TextField then takes whatever width is left in this row.
            if (prefix != null) {
                Spacer(modifier = Modifier.width(15.dp))
                Text(
                    text = prefix,
                    style = TextStyles.bodyLarge
                )
            }
                // The component keeps no text state of its own: `onValueChange` only forwards the
                // new text. If the caller does not feed the updated string back in as `value`, the
                // field keeps showing the old text. All container and indicator colours are set to
                // transparent, so the field draws no background or underline of its own. The only
                // line under the row is the optional HorizontalDivider below.
                androidx.compose.material3.TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f)
                        .onFocusChanged { onFocusChanged(it.isFocused) },
                    value = value,
                    onValueChange = { newValue ->
                        onValueChanged(newValue)
                    },
                    singleLine = false,
                    enabled = isEnabled,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    isError = !isValid,
                    placeholder = {
                        if (placeHolder != null) {
                            // An empty placeholder lambda renders nothing when `placeHolder` is
                            // null. When it is set, the placeholder is limited to one line and
                            // ends in an ellipsis, even though the field itself accepts many
                            // lines.
                            Text(
                                text = placeHolder,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyles.overline,
                            )
                        }
                    },
                    colors = TextFieldDefaults.colors(
                        errorContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        focusedTextColor = ColorPalette.colorBlack2,
                        unfocusedTextColor = ColorPalette.colorBlack2,
                        disabledTextColor = ColorPalette.colorRed,
                        errorTextColor = ColorPalette.colorSurfaceSoft,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    ),
                    textStyle = TextStyle(
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    )
                )
            }
        }

        // The divider sits in the outer Column, so it spans the Column's width beneath the whole
        // label-and-field row.
        if (showDivider) {
            HorizontalDivider(color = ColorPalette.colorIvory)
        }

        // The message appears only when both conditions hold: the field is invalid and the text is
        // non-null. Supporting text passed while `isValid` is true is never shown.
        if (!isValid && supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(start = 9.dp, top = 4.dp),
                color = ColorPalette.colorSurfaceSoft,
                style = TextStyles.bodyMedium
            )
        }
    }
}
