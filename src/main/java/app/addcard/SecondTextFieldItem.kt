/*
 * Renders a free-text SparkInputField bound to state.companyVATNumber, with its label and
 * placeholder taken from string resources. Every edit is passed to onValueChange.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.component.SparkInputField

internal class SecondTextFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_second_label)
        val hintText: String = stringResource(R.string.spark_add_card_field_second_placeholder)
        // Unlike the other input rows, this one sets singleLine to false, so the field can wrap
        // its value onto several lines.
        SparkInputField(
            label = label,
            value = state.companyVATNumber,
            placeholder = hintText,
            singleLine = false,
            onValueChanged = onValueChange
        )
    }
}
