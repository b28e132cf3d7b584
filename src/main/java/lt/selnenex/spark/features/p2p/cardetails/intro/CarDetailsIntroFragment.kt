/*
 * Shows the car-details intro screen inside a fragment as a Compose view wrapped in AppTheme, and
 * turns the screen's three callbacks into navigation: two follow navigation action ids forward,
 * one goes up the back stack.
 */
package lt.selnenex.spark.features.p2p.cardetails.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cardetails.intro.CarDetailsIntroScreen
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class CarDetailsIntroFragment :
    CarDetailsIntroFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createComposeView {
        AppTheme {
            // Each lambda runs only when the screen invokes it, navigating from this fragment.
            CarDetailsIntroScreen(
                openEnterVINScreen = { tryNavigateFragment(R.id.action_carDetailsIntroFragment_to_enterCarVINFragment) },
                navigateToMain = { tryNavigateFragment(R.id.action_carDetailsIntroFragment_to_mainFragment) },
                navigateBack = { tryNavigateUp() }
            )
        }
    }
}
