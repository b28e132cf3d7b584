/*
 * Looks up a destination for a car id through the TorroNo destination use case and navigates the
 * main controller there. Only a Success with non-null data navigates; other results and null data
 * return quietly. A Pending host whose destination is ResumeRegistration is matched first, and
 * every other case maps one destination to one screen, building that screen's arguments from the
 * returned TorroNo's id, model or plate number/VIN.
 */
package lt.selnenex.spark.base

import app.util.tryNavigateController
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragmentArgs
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.ExpiredDocuments
import lt.selnenex.spark.features.p2p.hosting.documentsupload.FirstTimeDocumentsUpload
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination
import lt.selnenex.spark.shared.data.api.model.Profile
import usecase2.UseCaseResult

/**
 * carId is only passed to the use case; the screens are given the id of the returned TorroNo.
 */
internal suspend fun MainActivity.navigateToTorroNo(carId: Int, profile: Profile) {
    when (val result = getTorroNoNavDestinationUseCase.execute(carId)) {
        is UseCaseResult.Success -> {
            // A Success carrying null data ends here without navigating.
            val navResult = result.data ?: return
            // These options pop back to nav_host_fragment_main without removing it and are applied
            // only to the car details and rejected car info destinations.
            val navOptions = getNavAnimationsBuilder()
                .setPopUpTo(R.id.nav_host_fragment_main, false)
                .build()
            val torroNo = navResult.torroNo
            when {
                // Checked before the destination switch, so a Pending host resuming registration
                // always takes this branch; other host statuses resuming registration reach the
                // matching case below.
                profile.hostStatus == Profile.HostStatus.Pending &&
                        navResult.navDestination == TorroNoNavDestination.ResumeRegistration ->
                    when (torroNo.model == null) {
                        true -> mainNavController.tryNavigateController(
                            R.id.registrationCarDetailsFormFragment,
                            CarDetailsFormFragmentArgs(carId = torroNo.id).toBundle()
                        )
                        false -> mainNavController.tryNavigateController(
                            R.id.photoIntroFragment,
                            IxvaRixFragmentArgs(carId = torroNo.id, resumedRegistration = true).toBundle()
                        )
                    }

                else -> when (navResult.navDestination) {
                    TorroNoNavDestination.CarDetails -> mainNavController.tryNavigateController(
                        R.id.carDetailsFragment,
                        CarDetailsFragmentArgs(
                            carId = torroNo.id,
                            carModel = torroNo.model?.name ?: ""
                        ).toBundle(),
                        navOptions
                    )
                    // The check-up screen opens with gotMainOnClose set and default options.
                    TorroNoNavDestination.CheckupInProgress -> mainNavController.tryNavigateController(
                        R.id.checkUpInProgressFragment,
                        CheckUpInProgressFragmentArgs(gotMainOnClose = true).toBundle()
                    )
                    TorroNoNavDestination.ContactYouSoon -> mainNavController.tryNavigateController(
                        R.id.contactYouLaterFlowFragment
                    )
                    // First-time upload carries only the id, while UpdateDocuments below uses
                    // ExpiredDocuments with the plate number or VIN as well.
                    TorroNoNavDestination.UploadInsurance -> mainNavController.tryNavigateController(
                        R.id.documentsUploadFragment,
                        DocumentsUploadFragmentArgs(
                            FirstTimeDocumentsUpload(torroNo.id)
                        ).toBundle()
                    )
                    // Same model check as the Pending branch above, reached here by non-Pending
                    // host statuses.
                    TorroNoNavDestination.ResumeRegistration -> when (torroNo.model == null) {
                        true -> mainNavController.tryNavigateController(
                            R.id.registrationCarDetailsFormFragment,
                            CarDetailsFormFragmentArgs(carId = torroNo.id).toBundle()
                        )
                        false -> mainNavController.tryNavigateController(
                            R.id.photoIntroFragment,
                            IxvaRixFragmentArgs(carId = torroNo.id, resumedRegistration = true).toBundle()
                        )
                    }
                    TorroNoNavDestination.UpdateDocuments -> mainNavController.tryNavigateController(
                        R.id.documentsUploadFragment,
                        DocumentsUploadFragmentArgs(
                            ExpiredDocuments(torroNo.id, torroNo.plateNumberOrVin)
                        ).toBundle()
                    )
                    // Rejected car info is shown on the car eligible screen, using the popping nav
                    // options.
                    TorroNoNavDestination.RejectedCarInfo -> mainNavController.tryNavigateController(
                        R.id.carEligibleFragment,
                        CarEligibleFragmentArgs(torroNo.id).toBundle(),
                        navOptions
                    )
                    TorroNoNavDestination.RejectedDocumentInfo -> mainNavController.tryNavigateController(
                        R.id.documentsRejectedFragment,
                        DocumentsRejectedFragmentArgs(torroNo.id).toBundle()
                    )
                    // A null destination navigates nowhere.
                    null -> Unit
                }
            }
        }
        else -> return
    }
}
