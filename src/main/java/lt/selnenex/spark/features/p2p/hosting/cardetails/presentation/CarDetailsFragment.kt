/*
 * Shows the car details Compose screen in a Hilt-enabled fragment and connects the screen's
 * callbacks to fragment navigation and map opening. In onCreate it registers fragment-result
 * listeners for "dateChanged" and "carEnabled" and passes their values to CarDetailsViewModel.
 * onCreateView wraps CarDetailsScreen in AppTheme and supplies lambdas for photo upload,
 * availability editing, going back and opening a map. The view model is shared between the result
 * listeners and the screen, so results posted under those keys reach the same state the screen
 * renders.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.fragment.app.clearFragmentResultListener
import app.cardetails.CarDetailsScreen
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragmentArgs
import app.ui.compose.createComposeView
import ui.theme.AppTheme
import app.util.openMap
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class CarDetailsFragment : CarDetailsBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any listener already held under this key before registering the new one, so the
        // key has a single handler.
        clearFragmentResultListener("dateChanged")
        setFragmentResultListener("dateChanged") { key, bundle ->
            if (key == "dateChanged") {
                // A missing timestamp reaches setRentalEnd as -1, not as null.
                val newDateTimestamp = bundle.getLong("newDateTimestamp", -1)

                this@CarDetailsFragment.viewModel.setRentalEnd(
                    timestamp = newDateTimestamp
                )
            }
        }

        clearFragmentResultListener("carEnabled")
        setFragmentResultListener("carEnabled") { key, bundle ->
            if (key == "carEnabled") {
                // A missing flag counts as an unsuccessful enable.
                val successfullyEnabled = bundle.getBoolean("successfullyEnabled", false)

                this@CarDetailsFragment.viewModel.onEnableResult(successfullyEnabled)
            }
        }
    }

    /**
     * The viewModels delegate is lazy, so declaring it after onCreate is fine; the instance is
     * created on first access, which may be from a result listener.
     */
    private val viewModel by viewModels<CarDetailsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        AppTheme {
            // In the availability lambda, a null availableUntil is sent as -1L, because the
            // availability selection args take a non-null Long.
            CarDetailsScreen(
                viewModel = viewModel,
                navigateToUploadCarPhotos = { carId ->
                    tryNavigateFragment(
                        id = R.id.action_carDetailsFragment_to_uploadPhotosFragment,
                        args = UploadPhotosFragmentArgs(carId).toBundle()
                    )
                },
                navigateToEditAvailability = { carId, plateNumber, availableUntil, maxDateTimestamp ->
                    tryNavigateFragment(
                        id = R.id.action_carDetailsFragment_to_carAvailabilitySelectionFragment,
                        args = CarAvailabilitySelectionFragmentArgs(
                            availableUntil = availableUntil ?: -1L,
                            maxDateTimestamp = maxDateTimestamp,
                            plateNumber = plateNumber,
                            carId = carId
                        ).toBundle()
                    )
                },
                navigateBack = {
                    tryNavigateUp()
                },
                showNavigationApp = { location ->
                    this@CarDetailsFragment.openMap(location)
                }
            )
        }
    }
}
