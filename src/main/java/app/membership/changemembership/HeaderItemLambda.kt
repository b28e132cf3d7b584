/*
 * Draws the header rows at the top of the membership list: a large title and a small body text
 * from string resources, with 24, 8 and 16 dp vertical spacers around them.
 */
package app.membership.changemembership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import ui.theme.TextStyles

internal object HeaderItemLambda {
    @Composable
    fun HeaderContent(@Suppress("UNUSED") item: LazyItemScope) = with(item) {
        VerticalSpacer(24.dp)
        Text(
            text = stringResource(
                id = R.string.membership_upgrade_title
            ),
            style = TextStyles.headlineLarge
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(
                id = R.string.membership_upgrade_body
            ),
            style = TextStyles.labelSmall
        )
        VerticalSpacer(16.dp)
    }
}
