/*
 * Drives adding a card from a fragment and sends card-scan and 3-D Secure outcomes to
 * AddCreditCardViewModel. The scan sheet is built in onCreate and shown by onScanCardClicked. Only
 * a completed scan reaches the view model, as a PAN. openThreeDSecureScreen opens a dialog with
 * the HTML form, and onThreeDsResult handles results posted under the 3dsConfirmationFinished key.
 * It gets them through the listener registered each time the view is created. Subclasses decide
 * what follows a successful add.
 */
package app.addcard

import android.os.Bundle
import android.view.View
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment
import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragmentArgs

abstract class AddCardFormFragment : BaseFragment() {
    override val dialogTopInset: Dp = 0.dp

    private val viewModel: AddCreditCardViewModel by viewModels()
    /**
     * This is lateinit, so calling onScanCardClicked before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardScanSheet: CardScanSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardScanSheet = CardScanSheet.create(this, "empty_key", ::onScanFinished)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removes any listener already set for this key before registering again, since this runs
        // each time the view is recreated.
        clearFragmentResultListener("3dsConfirmationFinished")
        setFragmentResultListener("3dsConfirmationFinished") { requestKey: String, bundle: Bundle ->
            onThreeDsResult(requestKey, bundle)
        }
    }

    /**
     * Canceled and Failed return Unit, so a failed or abandoned scan leaves the form unchanged.
     */
    private fun onScanFinished(result: CardScanSheetResult) = when (result) {
        is CardScanSheetResult.Completed -> viewModel.setCardNumber(result.scannedCard.pan)
        is CardScanSheetResult.Canceled -> Unit
        is CardScanSheetResult.Failed -> Unit
    }

    private fun onThreeDsResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "3dsConfirmationFinished") {
            // getBoolean returns false when the key is absent, so a missing flag counts as not
            // confirmed.
            val confirmed = bundle.getBoolean("confirmed3dsSuccessfully")
            viewModel.onCameraPermissionResult(confirmed)
        }
    }

    abstract fun onCreditCardAddedSuccessfully()

    fun onScanCardClicked() = cardScanSheet.present()

    /**
     * The dialog is shown on the same parentFragmentManager that holds the result listener from
     * onViewCreated.
     */
    fun openThreeDSecureScreen(htmlForm: String) {
        ThreeDSecureDialogFragment().apply {
            arguments = ThreeDSecureDialogFragmentArgs(htmlForm = htmlForm).toBundle()
        }.show(parentFragmentManager, "dialog")
    }
}
