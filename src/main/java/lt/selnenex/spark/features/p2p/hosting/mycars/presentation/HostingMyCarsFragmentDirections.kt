package lt.selnenex.spark.features.p2p.hosting.mycars.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

/**
 * Static factory for this fragment's actions; the private constructor means it is used only
 * through the companion.
 */
class HostingMyCarsFragmentDirections private constructor() {
  companion object {
    /**
     * Pairs the form action with carId; unlike the other helpers it has no doc comment.
     */
    fun actionHostingMyCarsFragmentToCarDetailsFormFragment(carId: Int): NavDirections =
        HostingMyCarsToCarDetailsFormAction(carId)

    /**
     * Opens the car details screen. [carModel] defaults to empty. Navigates
     * R.id.action_hostingMyCarsFragment_to_carDetailsFragment
     */
    fun actionHostingMyCarsFragmentToCarDetailsFragment(carId: Int, carModel: String = ""):
        NavDirections = HostingMyCarsCarDetailsAction(carId, carModel)

    /**
     * Opens the car details intro screen.
     * Navigates R.id.action_hostingMyCarsFragment_to_carDetailsIntroFragment
     */
    fun actionHostingMyCarsFragmentToCarDetailsIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_hostingMyCarsFragment_to_carDetailsIntroFragment)

    /**
     * Opens the car-not-eligible screen. [gotMainOnClose] defaults to `true`.
     * Navigates R.id.action_hostingMyCarsFragment_to_selnoNorFragment
     */
    fun actionHostingMyCarsFragmentToSelnoNorFragment(carId: Int, gotMainOnClose: Boolean = true):
        NavDirections = HostingMyCarsToSelnoNorAction(carId, gotMainOnClose)

    /**
     * Opens the check-up-in-progress screen. [gotMainOnClose] defaults to `true`.
     * Navigates R.id.action_hostingMyCarsFragment_to_checkUpInProgressFragment
     */
    fun actionHostingMyCarsFragmentToCheckUpInProgressFragment(gotMainOnClose: Boolean = true):
        NavDirections = HostingMyCarsToCheckUpInProgressAction(gotMainOnClose)

    /**
     * Opens the documents-rejected screen for [carId].
     * Navigates R.id.action_hostingMyCarsFragment_to_documentsRejectedFragment
     */
    fun actionHostingMyCarsFragmentToDocumentsRejectedFragment(carId: Int): NavDirections =
        HostingMyCarsToDocumentsRejectedAction(carId)

    /**
     * Opens the photos intro screen of the car-details form.
     * Navigates R.id.action_hostingMyCarsFragment_to_ixvaRixFragment.
     * [resumedRegistration] defaults to `true`.
     */
    fun actionHostingMyCarsFragmentToIxvaRixFragment(carId: Int, resumedRegistration: Boolean =
        true): NavDirections = HostingMyCarsToIxvaRixAction(carId, resumedRegistration)

    /**
     * Opens the timeline. Navigates
     * R.id.action_hostingMyCarsFragment_to_timelineFragment
     */
    fun actionHostingMyCarsFragmentToTimelineFragment(navigateToMainOnClose: Boolean = false):
        NavDirections = HostingMyCarsToTimelineAction(navigateToMainOnClose)

    /**
     * Opens the document-upload flow. Navigates
     * R.id.action_hostingMyCarsFragment_to_documentsUploadFragment
     */
    fun actionHostingMyCarsFragmentToDocumentsUploadFragment(mode: DocumentsUploadMode):
        NavDirections = HostingMyCarsDocumentsUploadAction(mode)
  }
}
