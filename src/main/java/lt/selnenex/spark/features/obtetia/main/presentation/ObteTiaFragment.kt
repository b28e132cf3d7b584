package lt.selnenex.spark.features.obtetia.main.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import obtetia.ObteTiaViewAction
import app.obtetia.state.LongTermOfferConfirmation
import obtetia.MyMembershipAction
import obtetia.OpenWebViewAction
import obtetia.ShowDialogAction
import obtetia.ShowPaymentOptionsAction
import obtetia.ShowPriceInfoAction
import obtetia.ShowTermsAction
import obtetia.obteTiaScreen
import app.ui.compose.createComposeView
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragmentArgs
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationResult
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme
import util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class ObteTiaFragment : ObteTiaFragmentBase() {
    @Inject
    lateinit var navigation: AppNavigator
    private val viewModel by viewModels<ObteTiaViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing first leaves a single listener per key when the fragment is created again.
        clearFragmentResultListener("offerConfirmationActionCompleted")
        setFragmentResultListener("offerConfirmationActionCompleted") { requestKey, bundle ->
            if (requestKey == "offerConfirmationActionCompleted") {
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
                val paymentMethodSelectionResult =
                    bundle.getBoolean("validPaymentMethodSelected")

                viewModel.onPaymentMethodSelectionCompleted(paymentMethodSelectionResult)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so the screen and both result listeners share
        // one instance.
        return createComposeView {
            AppTheme {
                obteTiaScreen(viewModel) {
                    // Each screen action maps to exactly one navigation or dialog step.
                    when (it) {
                        ShowPaymentOptionsAction -> tryNavigateFragment(R.id.action_obteTiaFragment_to_paymentOptionsFragment)
                        MyMembershipAction -> tryNavigateUp()
                        ShowPriceInfoAction -> tryNavigateFragment(R.id.action_obteTiaFragment_to_priceInfoFragment)
                        is ShowDialogAction -> showDialog(
                            this@ObteTiaFragment,
                            it.message
                        )

                        is LongTermOfferConfirmation -> tryNavigateFragment(
                            R.id.action_obteTiaFragment_to_offerConfirmationFragment,
                            OfferConfirmationDialogFragmentArgs(
                                it.longTermOffer,
                                it.carId,
                                it.currencySymbol,
                                it.mode,
                                it.specialPaymentCondition,
                            ).toBundle()
                        )

                        // This navigates by destination id rather than by an action from this
                        // fragment.
                        ShowTermsAction -> tryNavigateFragment(R.id.priceInfoFragment)
                        is OpenWebViewAction -> tryNavigateFragment(
                            R.id.webviewDialogFragment,
                            args = WebViewDialogFragmentArgs(it.url, it.title).toBundle()
                        )
                        is ObteTiaViewAction.NavigateToAddCard -> {
                            // Leaving this screen first means returning from the add-card intent
                            // does not come back to car rates.
                            tryNavigateUp()
                            navigation.navigate(it.intent)
                        }
                    }
                }
            }
        }
    }
}
