/*
 * Renders a single-line free-text SparkInputField whose value is state.companyCode. Its label and
 * placeholder come from string resources, and every edit is passed unchanged to onValueChange.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.SparkInputField

internal class FirstTextFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_first_label)
        val hintText: String = stringResource(R.string.spark_add_card_field_first_placeholder)
        // No keyboardOptions or visual transformation are passed here, unlike the card-number,
        // expiry and CVV rows.
        SparkInputField(
            label = label,
            value = state.companyCode,
            placeholder = hintText,
            singleLine = true,
            onValueChanged = onValueChange
        )
    }
}
