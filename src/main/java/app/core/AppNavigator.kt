/*
 * Routes screen changes for the app through one MainActivity. Most methods build a Safe Args
 * bundle from typed arguments and open a destination on the activity's rootNavHost. The DaldeLor,
 * maintenance, filter and unlock routes go through mainNavController instead. The rest hand off to
 * activity methods for the menu, login, logout, card entry and map state. Many public methods only
 * forward to another one, so changing one route can change several entry points. No navigation
 * state is kept here, and each call reads the activity's host or controller anew.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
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
import lt.selnenex.spark.function.map.presentation.BasicMapCar
import lt.selnenex.spark.function.map.presentation.MapState
import app.util.tryNavigateController
import app.util.tryNavigateFragment

class AppNavigator(private val activity: MainActivity) {

    /**
     * Opens the malfunction form with the plate number as its argument; the overload without a
     * plate opens the same destination with no bundle.
     */
    fun navigateToNotifyMalfunction(plateNumber: String) {
        val args = NotifyMalfunctionFragmentArgs(plateNumber).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.notifyMalfunctionFragment, args)
    }

    /**
     * Does not pop any back stack; it only asks the activity to show its secondary flow, and
     * navigateBack ends up here too.
     */
    fun goBack() {
        activity.showSecondaryFlow()
    }

    internal fun navigateToPendingAgreements(source: PendingAgreementSource) {
        val args = PendingAgreementsFragmentArgs(source).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.fragmentPendingAgreements, args)
    }

    /**
     * The only route through mainNavController with explicit NavOptions. popUpTo is non-inclusive,
     * so an existing daldeLorFragment entry stays on the stack.
     */
    fun navigateToDaldeLor(daldeLorNudge: DaldeLorNudge) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.daldeLorFragment, false)
            .setEnterAnim(R.anim.nav_enter_anim)
            .setExitAnim(R.anim.fade_out_450)
            .setPopEnterAnim(R.anim.fade_out_450)
            .setPopExitAnim(R.anim.menu_slide_in)
            .build()
        // The bundle is sent to the main_protect_account destination rather than to
        // daldeLorFragment, which is only the popUpTo target; the exit and pop-enter animations
        // share fade_out_450.
        val args = DaldeLorFragmentArgs(daldeLorNudge).toBundle()
        activity.mainNavController.tryNavigateController(R.id.main_protect_account, args, navOptions)
    }

    fun navigateToTermsAndConditions() {
        activity.rootNavHost.tryNavigateFragment(R.id.termsAndConditionsFragment)
    }

    /**
     * The map is switched to its cars state before the activity decides whether the secondary
     * screen must be shown, so that screen opens on the updated state.
     */
    fun openMap() {
        showMapCars()
        activity.navigateToSecondaryScreenIfNeeded()
    }

    fun navigateToPermissions() {
        activity.rootNavHost.tryNavigateFragment(R.id.permissionsDialog)
    }

    fun navigateToTutorial() {
        // fromHelpPage is fixed to true, so every tutorial opened through this method is marked as
        // coming from the help page.
        val args = TutorialDialogFragmentArgs(fromHelpPage = true).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.tutorialFragment, args)
    }

    /**
     * Unlike openMap, this does not call navigateToSecondaryScreenIfNeeded; it only resets the map
     * state.
     */
    fun openMapWithOptions() {
        showMapCars(needsOptions = true)
    }

    /**
     * The third argument fills the same slot that updateMapState uses for
     * confirmedDoNotDrinkAndDrive, so every call here sends false there together with the Cars
     * state.
     */
    fun showMapCars(cars: List<BasicMapCar>? = null, isAround: Boolean = false, needsOptions: Boolean = false) {
        // MainActivity takes the state and the cars; isAround and needsOptions have no counterpart there.
        activity.onMapStateChanged(MapState.MapScreenState.Cars, cars, false, false)
    }

    /**
     * The caller builds the bundle, and its contents are not checked before navigating; the same
     * holds for the emergency, web view and insurance routes.
     */
    fun navigateToNotifyCarDamage(args: Bundle) {
        activity.rootNavHost.tryNavigateFragment(R.id.notifyCarDamageDialog, args)
    }

    fun navigateToInsuranceDamage() {
        activity.rootNavHost.tryNavigateFragment(R.id.insuranceDamageDialog)
    }

    /**
     * source defaults to CarSource.Map, and showIxlaTo is the route that passes an explicit
     * source; carId is a Long here, while the P2P car routes take an Int.
     */
    fun navigateToBriviRio(carId: Long, plateNumber: String, source: CarSource = CarSource.Map) {
        val args = BriviRioFragmentArgs(carId, plateNumber, source).toBundle()
        // The damages screen starts its own nested graph, which is reached by the graph's id.
        activity.rootNavHost.tryNavigateFragment(R.id.car_damages_graph, args)
    }

    /**
     * Eligible and not-eligible screens take the same Int car id, but each is wrapped in its own
     * args class.
     */
    fun navigateToCarEligible(carId: Int) {
        val args = CarEligibleFragmentArgs(carId).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.carEligibleFragment, args)
    }

    fun navigateToSelnoNor(carId: Int) {
        val args = SelnoNorFragmentArgs(carId).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.selnoNorFragment, args)
    }

    fun navigateToEmergency(args: Bundle) {
        activity.rootNavHost.tryNavigateFragment(R.id.emergencyDialog, args)
    }

    /**
     * The bundle holds WebViewFragmentArgs.
     */
    fun navigateToWebView(args: Bundle) {
        activity.rootNavHost.tryNavigateFragment(R.id.webViewFragment, args)
    }

    fun navigateToHelp() {
        activity.rootNavHost.tryNavigateFragment(R.id.helpFragment)
    }

    fun navigateToDoNotDrinkDialog() {
        // The dialog's single argument is always passed as true from this route.
        val args = DoNotDrinkAndDriveDialogFragmentArgs(true).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.doNotDrinkDialog, args)
    }

    fun navigateToAccount() {
        activity.rootNavHost.tryNavigateFragment(R.id.accountFragment)
    }

    fun navigateToLoginSelection() {
        activity.rootNavHost.tryNavigateFragment(R.id.loginSelectionFragment)
    }

    /**
     * Has the same effect as startGoogleSignIn; both call the activity's Google sign-in.
     */
    fun signInWithGoogle() {
        activity.startGoogleSignIn()
    }

        fun navigateToProfile() {
        activity.rootNavHost.tryNavigateFragment(R.id.profileFragment)
    }

    fun navigateToCarDetails(carId: Int) {
        val arguments = CarDetailsFragmentArgs(carId).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.carDetailsFragment, arguments)
    }

    fun navigateToDocumentsRejected(carId: Int) {
        val args = DocumentsRejectedFragmentArgs(carId).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.documentsRejectedFragment, args)
    }

    fun navigateToDocumentsUpload(mode: DocumentsUploadMode) {
        val args = DocumentsUploadFragmentArgs(mode).toBundle()
        activity.rootNavHost.tryNavigateFragment(R.id.documentsUploadFragment, args)
    }

    fun navigateToPaymentScreen() {
        activity.rootNavHost.tryNavigateFragment(R.id.paymentSelectionBottomSheetFragment)
    }

    fun navigateToPromotions() {
        activity.rootNavHost.tryNavigateFragment(R.id.promotionsFragment)
    }

    fun performLogout() {
        activity.performLogout()
    }

    fun showLongTermOffer(longTermOfferId: Long) {
        activity.showLongTermOffer(longTermOfferId)
    }

    fun navigateToInsurance(args: Bundle) {
        activity.rootNavHost.tryNavigateFragment(R.id.insuranceFragment, args)
    }

        fun navigateToReceipts() {
        activity.rootNavHost.tryNavigateFragment(R.id.receiptFragment)
    }

    /**
     * showMenu, navigateToMenu, openMenu and expandMenu all make the same call to the activity.
     */
    fun showMenu() {
        activity.navigateToMenu()
    }

    fun navigateToSettings() {
        activity.rootNavHost.tryNavigateFragment(R.id.settingsFragment)
    }

    fun navigateToMapOptions() {
        activity.rootNavHost.tryNavigateFragment(R.id.mapOptionsFragment)
    }

    fun showAddCreditCard() {
        activity.showAddCreditCard()
    }

    fun navigateToNotifyMalfunction() {
        activity.rootNavHost.tryNavigateFragment(R.id.notifyMalfunctionFragment)
    }

    fun navigateBack() {
        goBack()
    }

    /**
     * Unlike goBack, this moves up on mainNavController and leaves the root nav host untouched.
     */
    fun navigateUp() {
        activity.mainNavController.navigateUp()
    }

    /**
     * Login and the main-screen moves leave the navigation to the calling fragment; here the map is
     * only put into its cars state.
     */
    fun navigateForward() {
        // Unlike the four aliases that follow, this also lets the activity switch to the secondary
        // screen, through openMap.
        openMap()
    }

    /**
     * onLoginCompleted, prepareMainScreen, navigateToMain and openMain all only reset the map to
     * its cars state with no car list.
     */
    fun onLoginCompleted() {
        showMapCars()
    }

    fun prepareMainScreen() {
        showMapCars()
    }

    fun navigateToMain() {
        showMapCars()
    }

    fun openMain() {
        showMapCars()
    }

    fun startFacebookLogin() {
        activity.startFacebookLogin()
    }

    fun startGoogleSignIn() {
        activity.startGoogleSignIn()
    }

    fun navigateToMenu() {
        activity.navigateToMenu()
    }

    fun openMenu() {
        activity.navigateToMenu()
    }

    fun expandMenu() {
        activity.navigateToMenu()
    }

    /**
     * The maintenance routes use mainNavController without NavOptions, so they use the default
     * animations and back-stack handling.
     */
    fun openEvService() {
        activity.mainNavController.tryNavigateController(R.id.maintenanceFragment)
    }

    /**
     * Starts the given intent from the activity directly, outside both navigation graphs.
     */
    fun navigate(intent: Intent) {
        activity.startActivity(intent)
    }

    fun showFilter(args: Bundle) {
        activity.mainNavController.tryNavigateController(R.id.maintenanceFilterFragment, args)
    }

    fun showUnlock() {
        activity.mainNavController.tryNavigateController(R.id.maintenance_search_fragment)
    }

    fun showMalfunction(plateNumber: String) {
        navigateToNotifyMalfunction(plateNumber)
    }

    fun showIxlaTo(carId: Long, plateNumber: String, source: CarSource) {
        navigateToBriviRio(carId, plateNumber, source)
    }

    /**
     * confirmedDoNotDrinkAndDrive tells the map that the do-not-drink-and-drive notice was confirmed.
     */
    fun updateMapState(confirmedDoNotDrinkAndDrive: Boolean) {
        // State and cars are sent as null here, whereas showMapCars always sends the Cars state.
        activity.onMapStateChanged(null, null, confirmedDoNotDrinkAndDrive, false)
    }

    companion object {
        /**
         * Pops the stack back to the graph's start destination, which stays.
         */
        fun navigateToStart(navController: NavController) {
            // inclusive is false, so the start destination itself stays on the stack; if it is not
            // on the stack, popBackStack pops nothing, and its Boolean result is ignored.
            navController.popBackStack(navController.graph.startDestinationId, false)
        }
    }
}
