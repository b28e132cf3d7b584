/*
 * Renders a design-time preview of FreePlanContent, passing it a fixed, already-loaded
 * MyMembershipViewState inside a Column aligned to the top start, wrapped in sparkTheme.
 */
package app.membership.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import lt.selnenex.spark.shared.data.model.MembershipLimits
import membership2.MembershipPlans

/**
 * The sample state describes a standard-plan member with collection filtering and the audio
 * collection both switched off, and it offers the complete MembershipPlans.plans list, so the
 * free-plan body is previewed against the full plan catalogue.
 */
@Preview
@Composable
internal fun PreviewFreePlanBody() {
    sparkTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // All three plan-selection callbacks are empty lambdas, so selecting a plan in the
            // preview has no effect.
            FreePlanContent(
                state = MyMembershipViewState(
                    isLoading = false,
                    currentPlan = MembershipPlans.standardPlan,
                    membershipLimits = MembershipLimits(
                        mapSize = 10,
                        standardSize = 50,
                        luvgaSize = 50,
                        proSize = 60,
                        canFilterCollections = false,
                        hasAudioCollection = false,
                    ),
                    hasA1Membership = true,
                    availablePlans = MembershipPlans.plans,
                ),
                onCollectionsPlanSelected = {},
                onFilterCollectionsPlanSelected = {},
                onProPlanSelected = {},
            )
        }
    }
}
