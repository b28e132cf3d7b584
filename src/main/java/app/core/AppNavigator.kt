package app.core

import android.os.Bundle
import androidx.navigation.NavOptions
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import lt.selnenex.spark.features.briretix.PendingAgreementsFragmentArgs
import lt.selnenex.spark.features.daldelor.DaldeLorFragmentArgs
import lt.selnenex.spark.features.daldelor.DaldeLorNudge
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragmentArgs
import lt.selnenex.spark.function.help.NotifyMalfunctionFragmentArgs
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragmentArgs
import lt.selnenex.spark.function.map.presentation.MapState
import util.tryNavigateController
import util.tryNavigateFragment

/**
 * Routing over MainActivity. Most methods open a destination on the activity's root nav host. A
 * few call activity methods directly, and one uses the main nav controller.
 */
class AppNavigator(private val activity: MainActivity) {

    fun navigateToNotifyMalfunction(plateNumber: String) {
        val args = NotifyMalfunctionFragmentArgs(plateNumber).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.notifyMalfunctionFragment, args)
    }

    /**
     * Back is handled by switching the activity to its secondary flow, not by popping the nav back
     * stack.
     */
    fun goBack() {
        activity.showSecondaryFlow()
    }

    fun navigateToPendingAgreements(source: PendingAgreementSource) {
        val args = PendingAgreementsFragmentArgs(source).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.fragmentPendingAgreements, args)
    }

    /**
     * The only route through mainNavController with explicit NavOptions. popUpTo is non-inclusive,
     * so an existing daldeLorFragment entry stays on the stack.
     */
    fun navigateToDaldeLor(daldeLorNudge: DaldeLorNudge) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.daldeLorFragment, false)
            .b(R.anim.nav_enter_anim)
            .c(R.anim.fade_out_450)
            .e(R.anim.fade_out_450)
            .f(R.anim.menu_slide_in)
            .build()
        val args = DaldeLorFragmentArgs(daldeLorNudge).toBundle()
        tryNavigateController(activity.mainNavController, R.id.main_protect_account, args, navOptions)
    }

    fun navigateToTermsAndConditions() {
        tryNavigateFragment(activity.rootNavHost, R.id.termsAndConditionsFragment)
    }

    /**
     * Order matters: the map switches to the cars state before the activity decides whether to
     * change screens.
     */
    fun openMap() {
        showMapCars()
        activity.navigateToSecondaryScreenIfNeeded()
    }

    fun navigateToPermissions() {
        tryNavigateFragment(activity.rootNavHost, R.id.permissionsDialog)
    }

    /**
     * fromMenu is always true here, so the tutorial always opens as launched from the menu.
     */
    fun navigateToTutorial() {
        val args = TutorialDialogFragmentArgs(fromMenu = true).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.tutorialFragment, args)
    }

    /**
     * Unlike openMap, this only updates the map state and never asks the activity to change
     * screens.
     */
    fun openMapWithOptions() {
        showMapCars(needsOptions = true)
    }

    /**
     * cars defaults to null and both flags to false. Every call uses MapScreenState.Cars.
     */
    fun showMapCars(cars: List<MapCar>? = null, isAround: Boolean = false, needsOptions: Boolean = false) {
        activity.updateMapState(MapState.MapScreenState.Cars, cars, isAround, needsOptions)
    }

    /**
     * The caller builds the bundle, and it must hold the arguments notifyCarDamageDialog expects.
     * Nothing is checked here.
     */
    fun navigateToDialogWithArgs(args: Bundle) {
        tryNavigateFragment(activity.rootNavHost, R.id.notifyCarDamageDialog, args)
    }

    fun navigateToSupport() {
        tryNavigateFragment(activity.rootNavHost, R.id.insuranceDamageDialog)
    }

    /**
     * source defaults to CarSource.Map when the caller gives none.
     */
    fun navigateToBriviRio(carId: Long, plateNumber: String, source: CarSource = CarSource.Map) {
        val args = BriviRioFragmentArgs(carId, plateNumber, source).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.briviRioFragment, args)
    }

    fun navigateToCarEligible(carId: Int) {
        val args = CarEligibleFragmentArgs(carId).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.carEligibleFragment, args)
    }

    fun navigateToSelnoNor(carId: Int) {
        val args = SelnoNorFragmentArgs(carId).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.selnoNorFragment, args)
    }

    /**
     * The caller-built bundle goes unchanged to emergencyDialog.
     */
    fun navigateToFeatureWithArgs(args: Bundle) {
        tryNavigateFragment(activity.rootNavHost, R.id.emergencyDialog, args)
    }

    fun navigateToHelp() {
        tryNavigateFragment(activity.rootNavHost, R.id.helpFragment)
    }

    /**
     * The single positional argument is always true.
     */
    fun navigateToDoNotDrinkDialog() {
        val args = DoNotDrinkAndDriveDialogFragmentArgs(true).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.doNotDrinkDialog, args)
    }

    fun navigateToAccountPrompt() {
        tryNavigateFragment(activity.rootNavHost, R.id.accountFragment)
    }

    fun navigateToStartScreen() {
        activity.startFacebookLogin()
    }

    fun navigateToTerms() {
        activity.startGoogleSignIn()
    }

        fun navigateToProfile() {
        tryNavigateFragment(activity.rootNavHost, R.id.profileFragment)
    }

    fun navigateToCarDetails(carId: Int) {
        val arguments = CarDetailsFragmentArgs(carId).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.carDetailsFragment, arguments)
    }

    fun navigateToDocumentsRejected(carId: Int) {
        val args = DocumentsRejectedFragmentArgs(carId).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.documentsRejectedFragment, args)
    }

    fun navigateToDocumentsUpload(mode: DocumentsUploadMode) {
        val args = DocumentsUploadFragmentArgs(mode).toBundle()
        tryNavigateFragment(activity.rootNavHost, R.id.documentsUploadFragment, args)
    }

    fun navigateToPaymentScreen() {
        tryNavigateFragment(activity.rootNavHost, R.id.paymentFragment)
    }

    fun navigateToPromotions() {
        tryNavigateFragment(activity.rootNavHost, R.id.promotionsFragment)
    }

    fun navigateToBookingSummary() {
        activity.performLogout()
    }

    fun navigateToBookingById(bookingId: Long) {
        activity.showLongTermOffer(bookingId)
    }

    /**
     * The caller-built bundle goes unchanged to insuranceFragment.
     */
    fun navigateToPanelWithArgs(args: Bundle) {
        tryNavigateFragment(activity.rootNavHost, R.id.insuranceFragment, args)
    }

        fun navigateToReceipts() {
        tryNavigateFragment(activity.rootNavHost, R.id.receiptFragment)
    }

    fun navigateToRoadside() {
        activity.navigateToMenu()
    }

    fun navigateToSettings() {
        tryNavigateFragment(activity.rootNavHost, R.id.settingsFragment)
    }

        fun navigateToInsurance() {
        tryNavigateFragment(activity.rootNavHost, R.id.mapOptionsFragment)
    }

        fun navigateToHistory() {
        activity.showAddCreditCard()
    }

    /**
     * Opens notifyMalfunctionFragment without arguments, so no plate number reaches it.
     */
    fun navigateToVerification() {
        tryNavigateFragment(activity.rootNavHost, R.id.notifyMalfunctionFragment)
    }
}
