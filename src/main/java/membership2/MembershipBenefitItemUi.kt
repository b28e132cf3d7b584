/*
 * Draws one membership benefit as a row: the benefit's icon tinted with the given color, a 16 dp
 * gap, then the description in the same color in the small label style. A 16 dp bottom padding is
 * added after the caller's modifier, which spaces stacked benefits apart. The icon has no content
 * description, so the text alone describes the benefit.
 */
package membership2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.membership3.MembershipPlanBenefit
import designsystem.component.HorizontalSpacer
import ui.theme.TextStyles

@Composable
fun MembershipBenefitItem(
    modifier: Modifier = Modifier,
    benefit: MembershipPlanBenefit,
    color: Color
) {

    Row(
        modifier = modifier.padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(benefit.icon.iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color)
        )

        HorizontalSpacer(16.dp)

        Text(
            text = benefit.description,
            color = color,
            style = TextStyles.labelSmall,
        )
    }
}
