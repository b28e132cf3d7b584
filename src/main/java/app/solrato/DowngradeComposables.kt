/*
 * Holds reusable composable lambdas for a membership downgrade list. They are a label block padded
 * by 16 dp spacers, a 4 dp spacer, and a downgrade screen rendered with fixed sample plan data.
 */
package app.solrato

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import membership2.MembershipPlans
import androidx.compose.material3.Text
import ui.theme.TextStyles

object DowngradeComposables {

    val item1Lambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(16.dp)
        Text(
            text = stringResource(R.string.membership_downgrade_dialog_change_id),
            style = TextStyles.labelSmall,
        )
        VerticalSpacer(16.dp)
    }

    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(4.dp)
    }

    /**
     * Builds the screen from hard-coded titles and prices plus the benefits of
     * MembershipPlans.instance.maasPlan. All three callbacks do nothing, so clicks have no effect.
     */
    val planCardLambda: @Composable () -> Unit = {
        DowngradeMembershipScreenUi(
            viewState = DowngradeMembershipViewState(
                currentPlanTitle = "Recharged",
                currentPlanPrice = "25 € / month",
                newPlanTitle = "Standard",
                newPlanPrice = "Free",
                currentBenefits = MembershipPlans.instance.maasPlan.benefits,
            ),
            onBackClick = { },
            onDowngradeClick = { },
            onHandleAction = { },
        )
    }
}
