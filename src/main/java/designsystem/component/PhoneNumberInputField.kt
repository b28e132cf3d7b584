/*
 * Draws one phone-number row: a label on the left, then a "+code" prefix that can be tapped, then
 * a single-line TextField, with a divider and an optional supporting line underneath. It keeps no
 * state of its own: the caller supplies phoneNumber and gets edits through onValueChanged, focus
 * through onFocusChanged and prefix taps through onPhoneCodeClicked. Two flags decide the look and
 * behaviour. isError true enables the field, makes the prefix clickable and shows the icon.
 * readOnly false switches the label, prefix, icon tint, field text and supporting line to the soft
 * surface colour.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lt.selnenex.spark.designsystem.R
import designsystem.modifier.modifyIf
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun PhoneNumberInputField(
    modifier: Modifier = Modifier,
    phoneNumber: String,
    phoneCode: String,
    label: String,
    isError: Boolean = true,
    placeholder: String? = null,
    readOnly: Boolean = true,
    supportingText: String? = null,
    onValueChanged: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: (Boolean) -> Unit = {},
    onPhoneCodeClicked: () -> Unit
) {
    // Only the label text uses this colour. With the defaults (readOnly = true) the label is red,
    // and passing readOnly = false turns it soft surface.
    val borderColor = if (readOnly.not()) {
        ColorPalette.colorSurfaceSoft
    } else {
        ColorPalette.colorRed
    }
    // The branches are checked in order, so isError = false gives red whatever readOnly is.
    // isError = true with readOnly = false gives soft surface. The defaults (both true) give
    // black2.
    val textColor = when {
        isError.not() -> ColorPalette.colorRed
        readOnly.not() -> ColorPalette.colorSurfaceSoft
        else -> ColorPalette.colorBlack2
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier goes on this row only, not on the Column, so the divider and
        // supporting text fall outside its size. The row is at least 56dp high.
        Row(
            modifier = modifier.defaultMinSize(minHeight = 56.dp),
        ) {
            // Weights 0.5 and 1 split the row's width, so the label gets one third and the prefix
            // plus field get two thirds.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp)
                    .weight(0.5F)
                    .align(Alignment.CenterVertically),
            ) {
                // This 9dp matches the 9dp start padding of the supporting text, so the label and
                // supporting line start at the same x.
                Spacer(modifier = Modifier.width(width = 9.dp))

                Text(
                    text = label,
                    color = borderColor,
                    style = TextStyles.labelMedium
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F)
                    .align(Alignment.CenterVertically),
            ) {
                // The click handler is added through modifyIf with isError as its condition. This
                // is the same flag that enables the TextField and shows the icon.
                Row(
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .align(Alignment.CenterVertically)
                        .modifyIf(isError) {
                            clickable { onPhoneCodeClicked() }
                        },
                ) {
                    // The prefix is "+" followed by phoneCode as given, so "44" shows "+44". A
                    // phoneCode that already starts with "+" would show two plus signs.
                    Text(
                        text = buildString {
                            append("+")
                            append(phoneCode)
                        },
                        modifier = Modifier,
                        color = textColor,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFonts.fontFamily,
                            lineHeight = 22.sp,
                        )
                    )
                    // The icon shows under the same condition that makes the prefix clickable. It
                    // is tinted only when readOnly is false and otherwise keeps the drawable's own
                    // colours.
                    if (isError) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_exclamation_mark),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .align(Alignment.CenterVertically),
                            colorFilter = if (readOnly.not()) {
                                ColorFilter.tint(ColorPalette.colorSurfaceSoft)
                            } else {
                                null
                            }
                        )
                    }
                }

                // The field is fully controlled. onValueChange passes each edit through unchanged,
                // and the text only updates once the caller sends back a new phoneNumber. enabled
                // follows isError, so with isError false the text uses disabledTextColor (red).
                // The field's error state follows readOnly false, which picks errorTextColor (soft
                // surface). All container and indicator colours are transparent, so the Divider
                // below is the only underline.
                TextField(
                    value = phoneNumber,
                    onValueChange = {
                        onValueChanged(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F)
                        .align(Alignment.CenterVertically)
                        .onFocusChanged {
                            // Only the focused boolean is passed on; the rest of the focus state
                            // is dropped.
                            onFocusChanged(it.isFocused)
                        },
                    enabled = isError,
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 22.sp,
                    ),
                    placeholder = {
                        placeholder?.let {
                            // A placeholder is drawn only when one was passed, and it is cut to
                            // one line with an ellipsis.
                            Text(
                                text = it,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyles.subtitle
                            )
                        }
                    },
                    isError = readOnly.not(),
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = ColorPalette.colorBlack2,
                        unfocusedTextColor = ColorPalette.colorBlack2,
                        disabledTextColor = ColorPalette.colorRed,
                        errorTextColor = ColorPalette.colorSurfaceSoft,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent,
                    ),
                )
            }
        }

        // The divider is always black2, whatever the flags are, and spans the full width of the
        // Column under both the label and the field.
        Divider(
            color = ColorPalette.colorBlack2
        )
        // Both conditions are needed: a supportingText passed while readOnly is true is not shown.
        if (readOnly.not() && supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier
                    .padding(
                        top = 4.dp,
                        start = 9.dp,
                    ),
                color = ColorPalette.colorSurfaceSoft,
                style = TextStyles.bodySmall
            )
        }
    }
}
