/*
 * Offers one factory for each navigation action leaving the main screen, and each returns a
 * NavDirections for a caller to pass to NavController.navigate. Actions without arguments come
 * back as ActionOnlyNavDirections, which holds only the action id and an empty argument Bundle.
 * The others wrap their parameters in a dedicated action class that writes them into a Bundle when
 * its arguments are read. The class has a private constructor, so everything is reached through
 * the companion object. Default parameter values let callers leave out the optional arguments.
 */
package lt.selnenex.spark.features.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import lt.selnenex.spark.function.maintenance.QuickFilter
import lt.selnenex.spark.shared.data.api.model.DeepLinkPromo

class MainFragmentDirections private constructor() {
  companion object {
    public fun actionMainFragmentToIxlaToGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_car_damages_graph)

    /**
     * carModel defaults to "", so a call with only carId still puts an empty string, never null,
     * under "carModel".
     */
    public fun actionMainFragmentToCarDetailsFragment(carId: Int, carModel: String = ""):
        NavDirections = CarDetailsAction(carId, carModel)

    public fun actionMainFragmentToCarEligibleFragment(carId: Int): NavDirections =
        ActionMainFragmentToCarEligibleFragment(carId)

    public fun
        actionMainFragmentToSelnoNorFragment(carId: Int, gotMainOnClose: Boolean = true):
        NavDirections = ActionMainFragmentToSelnoNorFragment(carId, gotMainOnClose)

    public fun actionMainFragmentToObteTiaFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_obteTiaFragment)

    public fun
        actionMainFragmentToCheckUpInProgressFragment(gotMainOnClose: Boolean = true):
        NavDirections = ActionMainFragmentToCheckUpInProgressFragment(gotMainOnClose)

    /**
     * Called with no argument, the promo is null, and DeepLinkPromoAction still stores that null
     * under "deeplinkPromo".
     */
    public fun actionMainFragmentToDeepLinkPromoFragment(deeplinkPromo: DeepLinkPromo? = null):
        NavDirections = DeepLinkPromoAction(deeplinkPromo)

    public fun
        actionMainFragmentToDoNotDrinkAndDriveDialogFragment(updateMapState: Boolean = false):
        NavDirections = ActionMainFragmentToDoNotDrinkAndDriveDialogFragment(updateMapState)

    public fun actionMainFragmentToDocumentsRejectedFragment(carId: Int): NavDirections =
        ActionMainFragmentToDocumentsRejectedFragment(carId)

    /**
     * mode has no default and is non-nullable, unlike the promo above. It ends up in the Bundle
     * under the key "mode".
     */
    public fun actionMainFragmentToDocumentsUploadFragment(mode: DocumentsUploadMode):
        NavDirections = DocumentsUploadAction(mode)

    public fun actionMainFragmentToEgoPointsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_ego_points_fragment)

    public fun actionMainFragmentToFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_filterFragment)

    public fun actionMainFragmentToHelpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_helpFragment)

    public fun actionMainFragmentToHowToChargeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_howToChargeFragment)

    public fun actionMainFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_loginFragment)

    /**
     * quickFilter is required. Whether it is stored as Parcelable or Serializable is decided only
     * when MaintenanceFilterAction's arguments are read, not when this factory is called.
     */
    public fun actionMainFragmentToMaintenanceFilterFragment(quickFilter: QuickFilter):
        NavDirections = MaintenanceFilterAction(quickFilter)

    public fun actionMainFragmentToMaintenanceSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_maintenance_search_fragment)

    public fun actionMainFragmentToMenuFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_menuFragment)

    public fun actionMainFragmentToMyAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_myAccountFragment)

    public fun actionMainFragmentToMyEnvironmentalImpactFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_my_environmental_impact)

    /**
     * planTitle defaults to null. MyMembershipAction writes that null into the Bundle under
     * "planTitle" rather than leaving the key out.
     */
    public fun
        actionMainFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections =
        MyMembershipAction(planTitle)

    public fun
        actionMainFragmentToNotifyMalfunctionFragment(plateNumber: String? = null):
        NavDirections = NotifyMalfunctionAction(plateNumber)

    /**
     * Declared internal, so unlike the other factories it can be called only from inside this
     * module.
     */
    internal fun
        actionMainFragmentToPendingAgreementsFragment(pendingAgreementSource: PendingAgreementSource):
        NavDirections = PendingAgreementsAction(pendingAgreementSource)

    public fun actionMainFragmentToElvoTorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_refer_friends)

    public fun actionMainFragmentToSignupFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_signupFragment)

    public fun
        actionMainFragmentToTutorialFragment(fromHelpPage: Boolean = false, updateMapState: Boolean
        = false): NavDirections = ActionMainFragmentToTutorialFragment(fromHelpPage, updateMapState)

    public fun
        /**
         * With every default taken, WebViewAction receives title "", url null, isClosable false
         * and showMenuIcon true.
         */
        actionMainFragmentToWebViewFragment(
        title: String = "",
        url: String? = null,
        isClosable: Boolean = false,
        showMenuIcon: Boolean = true
    ): NavDirections = WebViewAction(title, url, isClosable, showMenuIcon)
  }
}
