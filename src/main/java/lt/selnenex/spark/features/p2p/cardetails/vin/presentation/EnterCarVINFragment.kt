/*
 * Hosts the Compose VIN entry screen and maps its callbacks to navigation: forward to the car
 * details form with the chosen car id, or up. The fragment holds no state of its own.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cardetails.vin.presentation.EnterCarVINScreen
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragmentArgs
import ui.theme.AppTheme
import app.ui.compose.createComposeView
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class EnterCarVINFragment : EnterCarVinFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            EnterCarVINScreen(
                navigateToCarDetailsForm = { carId ->
                    tryNavigateFragment(
                        id = R.id.carDetailsFormFragment,
                        args = CarDetailsFormFragmentArgs(carId = carId).toBundle(),
                    )
                },
                navigateBack = { tryNavigateUp() },
            )
        }
    }
}
