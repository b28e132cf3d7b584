/*
 * Renders the CVV row as a single-line SparkInputField bound to state.cardCvv, and sends each edit
 * back through onValueChange.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import designsystem.component.SparkInputField

internal class CvvFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_card_cvv_lable)
        val hintText: String = stringResource(R.string.spark_add_card_field_card_cvv_hint)
        // Unlike the card-number and expiry rows, this one has no visual mask, so the text is
        // shown exactly as stored. KeyboardType.Number only picks the on-screen keyboard and does
        // not filter what arrives, for example from a paste.
        SparkInputField(
            label = label,
            value = state.cardCvv,
            placeholder = hintText,
            singleLine = true,
            onValueChanged = onValueChange,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
