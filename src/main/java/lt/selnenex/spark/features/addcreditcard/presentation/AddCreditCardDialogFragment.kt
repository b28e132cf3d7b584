/*
 * Hosts a full-screen, non-cancelable dialog for adding a credit card, with its form drawn in
 * Compose and backed by a view model. Form events come back here as callbacks. Card scanning fills
 * in the card number. A 3-D Secure request opens a second dialog, whose outcome returns through a
 * fragment result listener and is handed to the view model.
 */
package lt.selnenex.spark.features.addcreditcard.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.addcard.AddCardFormScreen
import app.addcard.AddCreditCardViewModel
import app.util.tryNavigateUp
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult
import lt.selnenex.spark.R
import ui.theme.AppTheme

class AddCreditCardDialogFragment : AddCreditCardDialogBase() {

    private val viewModel: AddCreditCardViewModel by viewModels()
    private lateinit var cardScanSheet: CardScanSheet

    private val backPressedCallback by lazy { createBackPressedCallback() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet is created in onCreate because it registers for an activity result, and that
        // registration has to happen before the fragment starts.
        cardScanSheet = CardScanSheet.create(this, "empty_key", ::onScanFinished)
        // Since the dialog is not cancelable, the back press is handled by the callback added in
        // onViewCreated.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Spark_AddCreditCardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog already exists here, so its window can be set to draw behind the system bars.
        dialog?.window?.run { WindowCompat.setDecorFitsSystemWindows(this, false) }

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not with the
            // dialog's window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    AddCardFormScreen(
                        onCreditCardAddedSuccessfully = ::onCreditCardAddedSuccessfully,
                        onCloseClicked = { dismiss() },
                        on3DSRequested = ::openThreeDSecureScreen,
                        onScanCardClicked = ::onScanCardClicked,
                        showTopBar = true
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as ComponentDialog)
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
        // Any listener for this key is cleared first, so recreating the view leaves only the
        // newest one registered.
        clearFragmentResultListener("3dsConfirmationFinished")
        // A result set under this key on the parent fragment manager reaches this listener. That
        // includes one from the dialog shown by openThreeDSecureScreen, which uses the same
        // manager.
        setFragmentResultListener("3dsConfirmationFinished") { requestKey, bundle ->
            if (requestKey == "3dsConfirmationFinished") {
                bundle
                    .getBoolean("confirmed3dsSuccessfully")
                    .let(viewModel::onCameraPermissionResult)
            }
        }
    }

    private fun createBackPressedCallback() =
        object : OnBackPressedCallback(true) {
            // This is the only route by which the back press closes the dialog.
            override fun handleOnBackPressed() {
                dismiss()
            }
        }

    private fun onCreditCardAddedSuccessfully() {
        tryNavigateUp()
    }

    private fun onScanCardClicked() {
        cardScanSheet.present()
    }

    private fun onScanFinished(result: CardScanSheetResult) {
        // Only a completed scan changes the form. Cancel and failure leave the card number as it
        // was.
        when (result) {
            is CardScanSheetResult.Completed -> {
                val scannedNumber = result.scannedCard.pan
                viewModel.setCardNumber(scannedNumber)
            }

            is CardScanSheetResult.Canceled,
            is CardScanSheetResult.Failed,
            -> {
            }
        }
    }

    private fun openThreeDSecureScreen(htmlForm: String) {
        // The HTML form travels to the 3-D Secure dialog as a bundle argument.
        val args = ThreeDSecureDialogFragmentArgs(htmlForm).toBundle()
        val fragment = ThreeDSecureDialogFragment().apply {
            arguments = args
        }
        fragment.show(parentFragmentManager, "dialog")
    }
}
