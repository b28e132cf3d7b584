/*
 * Renders the card-number row of the add-card list as a single-line SparkInputField that asks for
 * a numeric keyboard. Its text comes from state.cardNumber, and every edit goes straight back
 * through onValueChange. The trailing scan icon passes taps to onIconClick.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import designsystem.component.SparkInputField

internal class CardNumberFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit,
    private val onIconClick: () -> Unit,
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_card_number_lable)
        val hintText: String = stringResource(R.string.spark_add_card_field_card_number_hint)
        // The digit grouping comes from a visual transformation, which changes only what is drawn.
        // The spaces shown on screen are therefore never part of state.cardNumber or of the text
        // passed to onValueChange.
        SparkInputField(
            label = label,
            value = state.cardNumber,
            placeholder = hintText,
            singleLine = true,
            visualTransformation = MaskVisualTransformation("#### #### #### #######"),
            onValueChanged = onValueChange,
            iconRes = R.drawable.scan_card_icon,
            onIconClick = onIconClick,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
