/*
 * Shows the offer-confirmation layout as a dialog that cannot be cancelled and is data-bound to
 * OfferConfirmationViewModel. Back presses, cancel and dismiss callbacks all report to
 * viewModel.dismiss(). The view model answers through its events stream, which is collected while
 * the view is at least STARTED. A Dismiss event closes the dialog. A Result event publishes the
 * confirmation result to the fragment-result API and tries to navigate up.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.OfferConfirmationBinding
import kotlinx.coroutines.launch
import app.util.tryNavigateUp
import confirmation.DialogEvent
import lt.selnenex.spark.R

class OfferConfirmationDialogFragment : OfferConfirmationFragmentBase() {

    private val viewModel: OfferConfirmationViewModel by viewModels()

    /**
     * Built lazily, so one callback instance is registered with the dialog's back dispatcher.
     */
    private val backCallback: OnBackPressedCallback by lazy {
        createBackCallback()
    }

    private fun createBackCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.dismiss()
            }
        }
    }

    private var binding: OfferConfirmationBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        viewModel.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the dialog not cancelable, the framework does not cancel it on back press. Back is
        // instead handled by backCallback.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.Theme_Spark_OfferConfirmationDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = OfferConfirmationBinding.inflate(inflater).apply {
        // Gives the layout's binding expressions the same view-model instance this fragment
        // collects events from.
        setViewModel(this@OfferConfirmationDialogFragment.viewModel)
        lifecycleOwner = viewLifecycleOwner
        binding = this
    }.root

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.dismiss()
        super.onDismiss(dialog)
    }

    /**
     * The cast throws if the dialog is not a ComponentDialog. Registering with viewLifecycleOwner
     * removes the callback when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as ComponentDialog)
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backCallback)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED, so events are
            // handled only while the dialog is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { result -> handleResult(result) }
            }
        }
    }

    private suspend fun handleResult(result: DialogEvent) {
        when (result) {
            DialogEvent.Dismiss -> dismiss()
            is DialogEvent.Result -> {
                val confirmationResult = result.confirmationResult
                // The parent must listen on this exact request key and read the value under
                // "confirmationResult".
                setFragmentResult(
                    requestKey = "offerConfirmationActionCompleted",
                    result = bundleOf(
                        "confirmationResult" to confirmationResult
                    )
                )
                tryNavigateUp()
            }
        }
    }

    companion object
}
