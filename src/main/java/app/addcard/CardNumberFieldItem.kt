package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import designsystem.component.SparkInputField

/**
 * Card number field; the stored value holds digits only and the mask adds the spaces on screen.
 */
internal class CardNumberFieldItem(
    private val state: AddCardFormViewState,
    private val onValueChange: (String) -> Unit,
    private val onIconClick: () -> Unit,
) {

    @Composable
    fun LazyItemScope.renderItem() {
        val label: String = stringResource(R.string.spark_add_card_field_card_number_lable)
        val hintText: String = stringResource(R.string.spark_add_card_field_card_number_hint)
        SparkInputField(
            labelText = label,
            inputFieldText = state.cardNumber,
            hint = hintText,
            isSingleLine = true,
            visualTransformation = MaskVisualTransformation("#### #### #### #######"),
            onInputChanged = onValueChange,
            trailingIcon = R.drawable.scan_card_icon,
            onIconClick = onIconClick,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
