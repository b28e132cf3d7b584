/*
 * Hosts the my-cars Compose screen inside a fragment and turns each callback from the screen into
 * a navigation call. The view model is scoped to this fragment and is refreshed on every resume,
 * so coming back from any screen opened here triggers a refresh. Each navigate helper pairs an
 * action id with a bundle from the destination's args class and hands both to tryNavigateFragment.
 * Back goes through tryNavigateUp instead.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import hostcars.HostingMyCarsScreen
import app.torlaro.HostingMyCarsViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragmentArgs
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import ui.theme.AppTheme

class HostingMyCarsFragment : HostingMyCarsFragmentBase() {

    /**
     * viewModels ties the instance to this fragment, so the Compose screen and onResume share one
     * view model that survives configuration changes.
     */
    private val viewModel by viewModels<HostingMyCarsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole UI is a Compose tree wrapped in AppTheme. The screen receives the view model
        // plus one lambda per exit point, and each lambda forwards to a private navigate helper.
        return createComposeView {
            AppTheme {
                HostingMyCarsScreen(
                    viewModel = viewModel,
                    onAddCarDetailsForm = { carId -> navigateToCarDetailsForm(carId) },
                    onAddCar = { navigateToCarDetailsIntro() },
                    onBackClick = { navigateBack() },
                    onResumeRegistration = { carId -> navigateToIxvaRix(carId) },
                    onOpenCarDetails = { carId, model -> navigateToCarDetails(carId, model) },
                    onUploadInsurance = { mode -> navigateToDocumentsUpload(mode) },
                    onOpenTimeline = { navigateToTimeline() },
                    onOpenNotEligible = { carId -> navigateToSelnoNor(carId) },
                    onOpenDocumentsRejected = { carId -> navigateToDocumentsRejected(carId) },
                    onOpenCheckupInProgress = { navigateToCheckUpInProgress() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This refresh runs after super.onResume on every resume, including the first one, so
        // state is re-requested after returning from any destination below.
        viewModel.refresh()
    }

    /**
     * The bundle is built with CarDetailsFragmentArgs rather than a NavDirections object. Only the
     * id and the bundle reach tryNavigateFragment.
     */
    private fun navigateToCarDetails(carId: Int, carModel: String) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_carDetailsFragment,
            CarDetailsFragmentArgs(carId, carModel).toBundle()
        )
    }

    private fun navigateToCarDetailsForm(carId: Int) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_carDetailsFormFragment,
            CarDetailsFormFragmentArgs(carId).toBundle()
        )
    }

    /**
     * The mode chosen by the screen is passed through unchanged.
     */
    private fun navigateToDocumentsUpload(mode: DocumentsUploadMode) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_documentsUploadFragment,
            DocumentsUploadFragmentArgs(mode).toBundle()
        )
    }

    /**
     * No argument bundle is passed, while the Directions factory for this action takes
     * navigateToMainOnClose.
     */
    private fun navigateToTimeline() {
        tryNavigateFragment(R.id.action_hostingMyCarsFragment_to_timelineFragment)
    }

    /**
     * The second argument is false here, whereas actionHostingMyCarsFragmentToSelnoNorFragment
     * defaults its gotMainOnClose to true.
     */
    private fun navigateToSelnoNor(carId: Int) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_selnoNorFragment,
            SelnoNorFragmentArgs(carId, false).toBundle()
        )
    }

    /**
     * Only the car id travels to the rejected-documents screen.
     */
    private fun navigateToDocumentsRejected(carId: Int) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_documentsRejectedFragment,
            DocumentsRejectedFragmentArgs(carId).toBundle()
        )
    }

    /**
     * False is passed here, while actionHostingMyCarsFragmentToCheckUpInProgressFragment defaults
     * gotMainOnClose to true.
     */
    private fun navigateToCheckUpInProgress() {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_checkUpInProgressFragment,
            CheckUpInProgressFragmentArgs(false).toBundle()
        )
    }

    /**
     * The intro screen takes no arguments. It is reached from the add-car callback, which supplies
     * no car id.
     */
    private fun navigateToCarDetailsIntro() {
        tryNavigateFragment(R.id.action_hostingMyCarsFragment_to_carDetailsIntroFragment)
    }

    private fun navigateBack() {
        tryNavigateUp()
    }

    // Resuming a registration opens the photos step with resumedRegistration set.
    private fun navigateToIxvaRix(carId: Int) {
        tryNavigateFragment(
            R.id.action_hostingMyCarsFragment_to_ixvaRixFragment,
            IxvaRixFragmentArgs(carId, true).toBundle(),
        )
    }
}
