package price

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.formatNumber
import ui.theme.TextStyles

/** The price of the chosen reservation time, with two decimals: 7.5 and "€" give "7.50 €". */
@Composable
fun ReservationPriceText(currencySymbol: String, price: Double) {
    Text(
        text = formatNumber(price, minimumFractionDigits = 2, maximumFractionDigits = 2, localeTag = "en", groupingEnabled = false) + " " + currencySymbol,
        modifier = Modifier.padding(vertical = 10.dp),
        style = TextStyles.headlineLarge,
    )
}
