/*
 * Display data for one gift voucher: amounts and expiry as text, two colors and an integer icon.
 */
package giftvoucher

import androidx.compose.ui.graphics.Color

data class GiftVoucherItem(
    val remainingValue: String,
    val value: String,
    val expirationDate: String,
    val textColor: Color,
    val textColorLight: Color,
    val icon: Int,
)
