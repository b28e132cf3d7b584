package rates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.map.state.CarRateItemStandard
import ui.theme.TextStyles

/**
 * One rate of a car or a lease: title, price and subtitle on the rate's colours; a tap reports
 * the rate when [onRateClick] is given and the rate is enabled.
 */
@Composable
fun RateCard(
    modifier: Modifier = Modifier,
    item: CarRateItemStandard,
    onRateClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .background(color = item.bgColor, shape = RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .clickable(enabled = onRateClick != null && item.enabled, onClick = { onRateClick?.invoke() })
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        item.title?.let { Text(text = it, color = item.titleColor, style = TextStyles.titleSmall) }
        item.imageRes?.let { Image(painter = painterResource(id = it), contentDescription = null) }
        Text(text = item.value, style = TextStyles.headlineSmall)
        item.subtitle?.let { Text(text = it, style = TextStyles.labelLarge) }
    }
}
