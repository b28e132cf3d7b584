package payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow

/** One radio row of a choice list (the app languages): its flag, name and whether it is chosen. */
data class PaymentDetails(
    val id: String,
    val language: String?,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val selected: MutableStateFlow<Boolean>,
)
