/*
 * Draws a labelled, underlined text input row as one composable for the design system. Parameters
 * flow into a Row that holds a label area and a Material 3 TextField with a transparent container
 * and indicator, followed by a divider line and an optional supporting message. The field holds no
 * state of its own: the caller supplies value and gets each edit through onValueChanged and each
 * focus change through onFocusChanged. The isReadOnly flag drives several visuals at once: the
 * label colour, the TextField error state and whether the supporting message appears.
 */
package designsystem.component

import lt.selnenex.spark.R
import ui.theme.InputFieldPalette as ColorPalette
import ui.theme.TextStyles
import ui.theme.AppFonts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * TextField 컴포저블 함수
 *
 * @param modifier Modifier
 * @param value String
 * @param label String
 * @param title String? = null
 * @param isEnabled Boolean
 * @param placeholder String? = null
 * @param onValueChanged Function1<String, Unit>
 * @param isRequired Boolean
 * @param isReadOnly Boolean -> false일 때 에러 상태로 표시되고 supportingText가 보임
 * @param singleLine Boolean
 * @param supportingText String?
 * @param iconRes Int?
 * @param onIconClick (() -> Unit)?
 * @param visualTransformation VisualTransformation
 * @param keyboardOptions KeyboardOptions
 * @param onFocusChanged Function1<Boolean, Unit>
 */

@Composable
fun SparkInputField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    title: String? = null,
    isEnabled: Boolean = true,
    placeholder: String? = null,
    onValueChanged: (String) -> Unit,
    isRequired: Boolean = false,
    isReadOnly: Boolean = true,
    singleLine: Boolean = true,
    supportingText: String? = null,
    @DrawableRes iconRes: Int? = null,
    onIconClick: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Despite its name, this value only colours the label text. It is white while isReadOnly is
    // true and mint otherwise, which is the same mint used for the required marker, error text and
    // supporting message.
    val containerColor = if (isReadOnly) ColorPalette.colorWhite else ColorPalette.colorMint
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier and the 56dp minimum height apply only to this row. The divider
        // and supporting text below sit outside it.
        Row(
            modifier = modifier.defaultMinSize(minHeight = 56.dp)
        ) {
            // The weights 0.5f here and 1f on the input row split the width in a 1:2 ratio. For
            // example, 300dp of width gives the label 100dp and the input 200dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp)
                    .weight(0.5f)
                    .align(Alignment.CenterVertically)
            ) {
                // The required marker is pinned to the top of the label row with a 3dp gap before
                // the label.
                if (isRequired) {
                    Text(
                        text = stringResource(R.string.input_field_required),
                        fontSize = 11.sp,
                        color = ColorPalette.colorMint,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .padding(end = 3.dp)
                    )
                } else {
                    // A fixed 9dp indent stands in for the marker when the field is not required.
                    // The supporting message below uses the same 9dp start padding.
                    Spacer(modifier = Modifier.width(9.dp))
                }
                Text(
                    text = label,
                    color = containerColor,
                    style = TextStyles.subtitle
                )
            }
            // Inside this row, the optional title takes its natural width and the TextField's
            // weight(1f) gives it all the remaining space.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When title is null, neither the 15dp gap nor the caption is drawn, so the field
                // starts at the left edge of this row.
                if (title != null) {
                    Spacer(modifier = Modifier.width(15.dp))
                    Text(text = title, style = TextStyles.caption)
                }
                // The field is controlled. It shows only the value the caller passes in, so an
                // edit appears only after the caller feeds the new string back through value. Only
                // focusState.isFocused is passed to onFocusChanged.
                TextField(
                    value = value,
                    onValueChange = { newValue -> onValueChanged(newValue) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .onFocusChanged { focusState -> onFocusChanged(focusState.isFocused) },
                    enabled = isEnabled,
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 22.sp
                    ),
                    placeholder = {
                        if (placeholder != null) {
                            // A long placeholder is cut to one line with an ellipsis. When
                            // placeholder is null, the slot lambda still exists but draws nothing.
                            Text(text = placeholder, style = TextStyles.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    },
                    trailingIcon = if (iconRes != null) {
                        {
                            // With a click handler, the icon is wrapped in an IconButton and
                            // becomes clickable. Without one, it is a plain image. When iconRes is
                            // null, no trailing slot is passed at all.
                            if (onIconClick != null) {
                                IconButton(onClick = { onIconClick() }) {
                                    Image(
                                        painter = painterResource(iconRes),
                                        contentDescription = null
                                    )
                                }
                            } else {
                                Image(
                                    painter = painterResource(iconRes),
                                    contentDescription = null
                                )
                            }
                        }
                    } else null,
                    isError = !isReadOnly,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    singleLine = singleLine,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = ColorPalette.colorBlack2,
                        unfocusedTextColor = ColorPalette.colorBlack2,
                        disabledTextColor = ColorPalette.colorWhite,
                        errorTextColor = ColorPalette.colorMint,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    ),
                )
            }
        }
        // Container and indicator colours are all transparent, so this divider is the only
        // underline the field shows.
        Divider(color = ColorPalette.colorIvory)
        // The message appears only when isReadOnly is false and supportingText is non-null. With
        // the default isReadOnly = true, it stays hidden even if text is given. The !! below
        // relies on the null check in this condition.
        if (!isReadOnly and (supportingText != null)) {
            Text(
                text = supportingText!!,
                modifier = Modifier.padding(start = 9.dp, top = 4.dp),
                style = TextStyles.bodyMedium,
                color = ColorPalette.colorMint
            )
        }
    }
}
