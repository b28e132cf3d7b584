/*
 * Hosts the Compose availability screen and wires its two exits: dismiss only navigates up, while
 * success first posts the new end as a fragment result. The view model is scoped to this fragment
 * and builds its state from the navigation arguments.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.carselection.CarAvailabilitySelectionScreen
import app.ui.compose.createComposeView
import app.util.tryNavigateUp
import ui.theme.AppTheme

class CarAvailabilitySelectionFragment : CarAvailabilitySelectionBaseFragment() {

    /**
     * viewModels() ties it to this fragment, so its SavedStateHandle holds this destination's
     * arguments.
     */
    private val viewModel: CarAvailabilitySelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        AppTheme {
            // The new end (epoch seconds, -1 for none) goes back to the car details' "dateChanged"
            // listener before leaving.
            CarAvailabilitySelectionScreen(
                viewModel = viewModel,
                dismiss = { tryNavigateUp() },
                closeWithSuccess = { date ->
                    setFragmentResult("dateChanged", bundleOf("newDateTimestamp" to (date ?: -1L)))
                    tryNavigateUp()
                },
            )
        }
    }
}
