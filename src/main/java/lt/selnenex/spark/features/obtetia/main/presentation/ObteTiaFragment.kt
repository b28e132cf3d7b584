/*
 * Hosts the ObteTia Compose screen in a fragment and turns the screen's actions into navigation.
 * In onCreate it registers two fragment result listeners, one for the offer confirmation dialog
 * and one for payment method selection. Their results go back to the shared view model.
 * onCreateView builds a themed compose view and gives the screen the view model plus a callback
 * that maps each action to a destination, a dialog or an injected navigator call.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.obtetia.state.CloseAndShowReservationSelection
import app.obtetia.state.ShowOfferConfirmationDialog
import app.obtetia.state.OpenLoginAction
import app.obtetia.state.OpenPaymentMethodSelectionAction
import viewstate.MyMembershipAction
import viewstate.OpenExclusiveCarInfoAction
import viewstate.OpenMaasFaqAction
import viewstate.ShowErrorAction
import app.obtetia.state.ObteTiaScreen
import app.ui.compose.createComposeView
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragmentArgs
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationResult
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class ObteTiaFragment : ObteTiaFragmentBase() {
    /**
     * This is a lateinit field, so reading it before injection has set it throws. Only the
     * reservation-selection branch reads it.
     */
    @Inject
    lateinit var navigation: AppNavigator
    /**
     * The viewModels delegate scopes the view model to this fragment, so both result listeners and
     * the screen share one instance.
     */
    private val viewModel by viewModels<ObteTiaViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key is cleared before registering, so any earlier listener for the key is dropped
        // before the new one is added.
        clearFragmentResultListener("offerConfirmationActionCompleted")
        setFragmentResultListener("offerConfirmationActionCompleted") { requestKey, bundle ->
            if (requestKey == "offerConfirmationActionCompleted") {
                // The typed getParcelable is used on API 33 and up. Older versions use the
                // deprecated call with a safe cast. When the value is missing, null is passed to
                // the view model unchanged.
                val offerConfirmationResult =
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("confirmationResult", OfferConfirmationResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable("confirmationResult") as? OfferConfirmationResult
                    }

                viewModel.onOfferConfirmationResult(offerConfirmationResult)
            }
        }
        clearFragmentResultListener("paymentMethodSelectionCompleted")
        setFragmentResultListener("paymentMethodSelectionCompleted") { requestKey, bundle ->
            if (requestKey == "paymentMethodSelectionCompleted") {
                // getBoolean returns false when the key is absent. So a missing flag and an
                // invalid selection both reach the view model as false.
                val paymentMethodSelectionResult =
                    bundle.getBoolean("validPaymentMethodSelected")

                viewModel.onRetryAfterDelay(paymentMethodSelectionResult)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                // The trailing lambda runs once per action the screen emits. The when picks
                // exactly one navigation step for that action.
                ObteTiaScreen(viewModel) {
                    when (it) {
                        // Singleton actions are matched by equality. Actions that carry data are
                        // matched with is, so their fields can be read.
                        OpenPaymentMethodSelectionAction.INSTANCE -> tryNavigateFragment(R.id.action_obteTiaFragment_to_paymentOptionsFragment)
                        // MyMembershipAction only returns up the back stack.
                        // OpenExclusiveCarInfoAction opens the membership fragment instead.
                        MyMembershipAction -> tryNavigateUp()
                        OpenExclusiveCarInfoAction -> tryNavigateFragment(R.id.action_obteTiaFragment_to_myMembershipFragment)
                        is ShowErrorAction -> showDialog(
                            it.message
                        )

                        is ShowOfferConfirmationDialog -> tryNavigateFragment(
                            R.id.action_obteTiaFragment_to_offerConfirmationFragment,
                            OfferConfirmationDialogFragmentArgs(
                                it.longTermOffer,
                                it.carId,
                                it.currencySymbol,
                                it.mode,
                                it.specialPaymentCondition,
                            ).toBundle()
                        )

                        OpenLoginAction.INSTANCE -> tryNavigateFragment(R.id.action_obteTiaFragment_to_loginFragment)
                        is OpenMaasFaqAction -> tryNavigateFragment(
                            R.id.action_obteTiaFragment_to_webViewDialogFragment,
                            args = WebViewDialogFragmentArgs(it.title, it.url).toBundle()
                        )
                        is CloseAndShowReservationSelection -> {
                            // Leaving this screen first means the map, not car rates, shows the
                            // reservation time selection.
                            tryNavigateUp()
                            // This runs after tryNavigateUp. For example, an action with
                            // longTermOfferId 42 first pops this screen, then asks the navigator
                            // to show offer 42.
                            navigation.showLongTermOffer(it.longTermOfferId)
                        }
                    }
                }
            }
        }
    }
}
