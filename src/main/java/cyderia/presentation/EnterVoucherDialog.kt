/*
 * Shows a modal dialog where the user types a voucher code and submits it with an add button. The
 * typed text lives in local Compose state seeded from initValue. The button is enabled only while
 * that text is non-empty, and pressing it passes the text to addClicked. The close icon and a
 * dismiss request both only call setShowDialog(false), so the caller owns whether the dialog stays
 * on screen.
 */
package cyderia.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import lt.selnenex.spark.R
import app.util.noRippleClickable
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Pressing add calls only addClicked and never setShowDialog, so closing the dialog after a submit
 * is up to the caller.
 */
@Composable
fun EnterVoucherDialog(
    modifier: Modifier = Modifier,
    initValue: String,
    setShowDialog: (Boolean) -> Unit,
    addClicked: (String) -> Unit,
) {
    // Keyed on initValue, so a different initValue from the caller replaces whatever was typed,
    // while recompositions with the same value keep the user's edits.
    val inputValue = remember(initValue) { mutableStateOf(initValue) }
    // Keyed on the state holder, which only changes with initValue. derivedStateOf notifies
    // readers only when emptiness flips: typing "A" then "AB" changes the flag once, not twice.
    val isSubmitEnabled = remember(inputValue) {
        derivedStateOf {
            inputValue.value.isNotEmpty()
        }
    }
    // Under default dialog properties, a back press or a tap outside lands here and, like the
    // close icon, only reports false to the caller.
    Dialog(onDismissRequest = {
        setShowDialog(false)
    }) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(20.dp),
            color = ColorPalette.colorSage,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                    Image(
                        modifier = Modifier
                            .align(Alignment.End)
                            .noRippleClickable { setShowDialog(false) },
                        painter = painterResource(id = R.drawable.ic_close), contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.voucher_dialog_title),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = TextStyles.displaySmall
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // Each keystroke overwrites the state, which recomposes both the field and the
                    // enabled flag. The capitalization option only asks the keyboard for capitals,
                    // so pasted lowercase text stays lowercase.
                    BasicTextField(
                        value = inputValue.value,
                        onValueChange = { value -> inputValue.value = value },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        textStyle = TextStyles.bodyMedium,
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                        decorationBox = { innerTextField ->
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                                // Placeholder shown while the field is empty
                                if (inputValue.value.isEmpty()) {
                                    Text(
                                        text = stringResource(id = R.string.voucher_dialog_hint),
                                        color = ColorPalette.colorRose,
                                        style = TextStyles.bodyMedium
                                    )
                                }
                                // Drawn after the hint in the same Box, so the typed text sits on
                                // top of the placeholder.
                                innerTextField()
                            }
                        }
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp, top = 10.dp)
                    )
                    // Enabled state and container colour read the same flag, so the button's look
                    // always matches whether it responds. Whitespace-only input such as " " counts
                    // as non-empty.
                    ButtonComponent(
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 28.dp, top = 40.dp),
                        text = stringResource(id = R.string.add_button),
                        enabled = isSubmitEnabled.value,
                        containerColor = if (isSubmitEnabled.value) ColorPalette.colorSurfaceBright else ColorPalette.colorOlive,
                        contentColor = ColorPalette.colorSage
                    ) {
                        // Sends the raw text with no trimming or case change.
                        addClicked(inputValue.value)
                    }
                }
            }
        }
    }
}
