/*
 * Renders the expiry-date row as a single-line SparkInputField bound to state.cardExpiryDate, and
 * sends each edit back through onValueChange.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import designsystem.component.SparkInputField

internal class ExpiryDateFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_card_expiry_date_lable)
        val hintText: String = stringResource(R.string.spark_add_card_field_card_expiry_date_hint)
        // The slash in the "##/##" pattern is added by a visual transformation, so it appears only
        // on screen. state.cardExpiryDate holds just the text the field reports, without that
        // separator.
        SparkInputField(
            label = label,
            value = state.cardExpiryDate,
            placeholder = hintText,
            singleLine = true,
            onValueChanged = onValueChange,
            visualTransformation = MaskVisualTransformation("##/##"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
