/*
 * Shows the IxvaRix screen in a fragment as a Compose view, passing it a view model scoped to this
 * fragment and three navigation callbacks. Going to add photos sends the car id as a bundle built
 * by AddPhotosFragmentArgs, going to main uses the action id alone, and going back navigates up.
 */
package lt.selnenex.spark.features.p2p.cardetails.ixvarix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragmentArgs
import ixvarix.ui.IxvaRixScreen
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class IxvaRixFragment : IxvaRixFragmentBase() {

    /**
     * Created lazily on first access, and kept across configuration changes while the fragment
     * lives.
     */
    private val viewModel: IxvaRixViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createComposeView {
        AppTheme {
            IxvaRixScreen(
                viewModel = viewModel,
                navigateToAddCarPhotos = { carId ->
                    tryNavigateFragment(
                        R.id.action_ixvaRixFragment_to_addPhotosFragment,
                        AddPhotosFragmentArgs(carId).toBundle(),
                    )
                },
                navigateToMain = { tryNavigateFragment(R.id.action_ixvaRixFragment_to_mainFragment) },
                navigateBack = { tryNavigateUp() },
            )
        }
    }
}
