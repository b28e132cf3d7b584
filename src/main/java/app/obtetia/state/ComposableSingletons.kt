/*
 * Holds fixed composable lambdas as properties of one object, so each lambda is built once and the
 * same instance is handed out on every use. Two are lazy-list item bodies: one draws the long-term
 * rules and then a 16 dp gap, the other only the gap. Two draw chevron icons with 4 dp start
 * padding. The rest render obteTiaScreenUi with an ObteTiaViewState built from LongTermTripMapper
 * sample data and empty callbacks, so a whole screen can be shown without a view model. These
 * screen states differ in screen type, membership flags and whether the sample car includes
 * exclusive cars.
 */
package app.obtetia.state

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.membership3.MembershipPromo
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.presentation.RateScreenType

/**
 * Being an internal object, it is visible only inside its module, and Kotlin initialises its
 * properties together once, when the object is first accessed.
 */
internal object ComposableSingletons {
    /**
     * Runs as a LazyColumn item via the LazyItemScope receiver; the spacer comes after
     * showLongTermRules, so the 16 dp gap sits below the rules, not above them.
     */
    val itemLambda1: @Composable LazyItemScope.() -> Unit = {
        showLongTermRules()
        VerticalSpacer(16.dp)
    }

    /**
     * An item made only of the same 16 dp spacer, for a gap between list entries where no rules
     * block is wanted.
     */
    val itemLambda2: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(16.dp)
    }

    /**
     * With contentDescription set to null, the icon is treated as decorative and accessibility
     * services skip it; the 4 dp start padding keeps it off whatever is placed to its left.
     */
    val stringLambda3: @Composable (String) -> Unit = {
        Image(painter = painterResource(R.drawable.ic_chevron_down), contentDescription = null, modifier = Modifier.padding(start = 4.dp))
    }

    /**
     * Same size and padding as the down chevron above but with the right-pointing drawable, and
     * typed to run inside an AnimatedVisibility content block.
     */
    val animatedVisibilityLambda4: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(R.drawable.ic_chevron_right), contentDescription = null, modifier = Modifier.padding(start = 4.dp))
    }

    // Screen states built from sample data, with no-op callbacks
    val obteTiaLambda5: @Composable () -> Unit = {
        obteTiaScreenUi(
            viewState = ObteTiaViewState(
                currentScreenType = RateScreenType.ShortTerm,
                car = LongTermTripMapper.car(),
                isMembershipAvailable = false,
                hasMembershipPlan = false,
                membershipLongTermRateItems = LongTermTripMapper.membershipLongTermRateItems(),
                shortTermRates = LongTermTripMapper.shortTermRates(),
                shortTermExtraFees = LongTermTripMapper.shortTermExtraFees(),
                longTermOffers = LongTermTripMapper.longTermOffers(),
                longTermRateItems = LongTermTripMapper.longTermRateItems(),
            ),
            onShortTermGoToLongTermClick = {},
            onLongTermGoToShortTermClick = {},
            onLongTermValuesClick = {},
            onContinueWithoutMembershipClick = {},
            onBack = {},
        )
    }

    /**
     * Same short-term screen as the state above, except that the sample car is built with
     * includeExclusiveCars = true and membership is available while the user still has no plan.
     */
    val obteTiaLambda6: @Composable () -> Unit = {
        obteTiaScreenUi(
            viewState = ObteTiaViewState(
                currentScreenType = RateScreenType.ShortTerm,
                car = LongTermTripMapper.car(includeExclusiveCars = true),
                isMembershipAvailable = true,
                hasMembershipPlan = false,
                membershipLongTermRateItems = LongTermTripMapper.membershipLongTermRateItems(),
                shortTermRates = LongTermTripMapper.shortTermRates(),
                shortTermExtraFees = LongTermTripMapper.shortTermExtraFees(),
                longTermOffers = LongTermTripMapper.longTermOffers(),
                longTermRateItems = LongTermTripMapper.longTermRateItems(),
            ),
            onShortTermGoToLongTermClick = {},
            onLongTermGoToShortTermClick = {},
            onLongTermValuesClick = {},
            onContinueWithoutMembershipClick = {},
            onBack = {},
        )
    }

    /**
     * Identical sample data and flags to the first short-term state, with only currentScreenType
     * set to LongTerm, so the two screen types can be compared on the same inputs.
     */
    val obteTiaLambda7: @Composable () -> Unit = {
        obteTiaScreenUi(
            viewState = ObteTiaViewState(
                currentScreenType = RateScreenType.LongTerm,
                car = LongTermTripMapper.car(),
                isMembershipAvailable = false,
                hasMembershipPlan = false,
                membershipLongTermRateItems = LongTermTripMapper.membershipLongTermRateItems(),
                shortTermRates = LongTermTripMapper.shortTermRates(),
                shortTermExtraFees = LongTermTripMapper.shortTermExtraFees(),
                longTermOffers = LongTermTripMapper.longTermOffers(),
                longTermRateItems = LongTermTripMapper.longTermRateItems(),
            ),
            onShortTermGoToLongTermClick = {},
            onLongTermGoToShortTermClick = {},
            onLongTermValuesClick = {},
            onContinueWithoutMembershipClick = {},
            onBack = {},
        )
    }

    /**
     * currentScreenType and longTermRateItems are omitted here, so this state shows whatever
     * ObteTiaViewState defaults to for them. It also sets the membership promo and
     * showMembershipPrompt, for a plan that does not cover exclusive cars.
     */
    val obteTiaLambda8: @Composable () -> Unit = {
        obteTiaScreenUi(
            viewState = ObteTiaViewState(
                car = LongTermTripMapper.car(includeExclusiveCars = false),
                isMembershipAvailable = true,
                hasMembershipPlan = false,
                planSupportsExclusiveCars = false,
                membershipLongTermRateItems = LongTermTripMapper.membershipLongTermRateItems(),
                shortTermRates = LongTermTripMapper.shortTermRates(),
                shortTermExtraFees = LongTermTripMapper.shortTermExtraFees(),
                longTermOffers = LongTermTripMapper.longTermOffers(),
                membershipPromo = MembershipPromo(
                    title = "Nori važiuoti iki 30% pigiau?",
                    description = "Tapk ACME nariu ir sutaupyk",
                    priceLabel = "Užsisakyk narystę už € 5,99",
                ),
                showMembershipPrompt = true,
            ),
            onShortTermGoToLongTermClick = {},
            onLongTermGoToShortTermClick = {},
            onLongTermValuesClick = {},
            onContinueWithoutMembershipClick = {},
            onBack = {},
        )
    }
}
