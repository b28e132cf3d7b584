/*
 * Maps GiftVoucher models to display-ready GiftVoucherItem rows on the injected dispatcher,
 * formatting amounts with the currency symbol, the expiry date, colors and icon.
 */
package app.vouchers

import lt.selnenex.spark.R
import app.giftvoucher2.GiftVoucher
import app.util.DateFormats
import app.util.formatWholeNumber
import giftvoucher.GiftVoucherItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ui.theme.ColorPalette

class ItemMapper(private val dispatcher: CoroutineDispatcher) {
    suspend fun mapItems(list: List<GiftVoucher>): List<GiftVoucherItem> = withContext(dispatcher) {
        val result = list.map {
            val remainingText = formatWholeNumber(it.remainingValue) + " " + it.currencySymbol
            val valueText = formatWholeNumber(it.value) + " " + it.currencySymbol
            // Multiplying by 1000 turns a seconds value into milliseconds before formatting.
            val expiresFormatted = DateFormats.giftCardExpiry.format(it.expirationDate * 1000)
            // The amount color depends only on isExpiredByDate, while the value color and icon use
            // isExpired, so the two flags can give mixed styling.
            val amountColor = if (it.isExpiredByDate) ColorPalette.colorRose else ColorPalette.colorBlack2
            val valueColor = if (it.isExpired) ColorPalette.colorRose else ColorPalette.colorRed
            val drawable = if (it.isExpired) R.drawable.ic_mini_gift_used else R.drawable.ic_mini_gift

            GiftVoucherItem(remainingText, valueText, expiresFormatted, amountColor, valueColor, drawable)
        }

        result
    }
}
