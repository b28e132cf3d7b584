/*
 * Hosts the Compose screen shown when a car is eligible and turns its three callbacks into
 * navigation: back to main, into host registration with the car id, or to the host timeline by
 * deep link. Fragment-action navigation needs no shared state. The timeline route reuses one
 * lazily made builder for its animations.
 */
package lt.selnenex.spark.features.p2p.brimenex.eligible

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import app.checkup.eligible.CarEligibleScreen
import lt.selnenex.spark.R
import lt.selnenex.spark.base.FragmentAnimations
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragmentArgs
import ui.theme.AppTheme
import app.ui.compose.createComposeView
import app.util.tryNavigateDeepLink
import app.util.tryNavigateFragment

/**
 * Screen telling the user that the car is eligible.
 */
class CarEligibleFragment : CarEligibleFragmentBase() {
    /**
     * The builder is created once on first use and kept, so each timeline navigation sets popUpTo
     * on this same builder before building NavOptions from it.
     */
    private val navOptions by lazy {
        FragmentAnimations.Default.let { fadeAnim ->
            NavOptions.Builder()
                .setEnterAnim(fadeAnim.enter)
                .setExitAnim(fadeAnim.exit)
                .setPopEnterAnim(fadeAnim.popEnter)
                .setPopExitAnim(fadeAnim.popExit)
        }
    }

    /**
     * The returned view is a Compose host, so the inflater and container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            CarEligibleScreen(
                navigateToMain = {
                    tryNavigateFragment(id = R.id.action_carEligibleFragment_to_mainFragment)
                },
                navigateToHostRegistrationFlow = { carId ->
                    tryNavigateFragment(
                        id = R.id.action_carEligibleFragment_to_hostRegistrationFlow,
                        args = SelectCarOwnerFragmentArgs(carId).toBundle()
                    )
                },
                navigateToTimeline = {
                    tryNavigateDeepLink(
                        deeplinkUri = Uri.parse("sparkapp://host/timeline"),
                        navOptions = navOptions
                            .setPopUpTo(R.id.hostRegistrationGraph, inclusive = true)
                            .build()
                    )
                }
            )
        }
    }
}
