package app.membership.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The A1 label shown under a paid plan's benefits for A1 members.
 */
@Composable
fun FreePlanBadge(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .background(ColorPalette.colorWhite, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        text = stringResource(R.string.general_a1_label),
        style = TextStyles.labelSmall
    )
}

/**
 * Title above the list of plans a free member can buy.
 */
@Composable
fun AvailablePlansItem() {
    VerticalSpacer(24.dp)
    Text(
        text = stringResource(R.string.membership_upgrade_title),
        style = TextStyles.headlineLarge
    )
    VerticalSpacer(16.dp)
}
