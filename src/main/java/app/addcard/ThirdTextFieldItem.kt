/*
 * Renders a single-line free-text SparkInputField bound to state.holderName, with its label and
 * placeholder taken from string resources. Every edit is passed unchanged to onValueChange.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.SparkInputField

internal class ThirdTextFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_third_label)
        val hintText: String = stringResource(R.string.spark_add_card_field_third_placeholder)
        // No keyboardOptions are passed here, unlike the numeric card-number, expiry and CVV rows.
        SparkInputField(
            label = label,
            value = state.holderName,
            placeholder = hintText,
            singleLine = true,
            onValueChanged = onValueChange
        )
    }
}
