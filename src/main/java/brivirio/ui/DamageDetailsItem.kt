/*
 * Draws one damage inside a lazy list item as the part's title, an optional comment and an 8 dp
 * gap.
 */
package brivirio.ui

import androidx.compose.foundation.lazy.LazyItemScope
import designsystem.component.VerticalSpacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.TextStyles
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

private class DamageDetailsItem(
    private val damage: CarDamage
) {
    @Composable
    internal fun LazyItemScope.Content() {
        // The title comes from the part's string resource id, so every part must carry a
        // resolvable titleRes.
        Text(
            stringResource(id = damage.part.titleRes),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyles.labelSmall
        )
        // An empty comment adds no Text at all, so no blank line sits between the title and the
        // spacer.
        if (damage.comment.isNotEmpty()) {
            Text(
                damage.comment,
                style = TextStyles.labelSmall,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }

        VerticalSpacer(8.dp)
    }
}
