/*
 * Shared base of the SMS code screens. The layout binding receives the view model as its
 * presenter, and the view model's event flow feeds handleAction. Between onStart and onStop, an
 * SMS Retriever broadcast receiver passes incoming texts to viewModel.onSmsReceived. Retrieval is
 * started in onStart each time.
 */
package app.otp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding2.AccountFormBinding
import app.core.AppNavigator
import app.util.showDialog
import app.util.tryNavigateUp
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import sms.verification.OtpSmsBroadcastReceiver
import sms.verification.OtpSmsRetriever

/**
 * Base of the SMS code screens: binds the code form to the view model, hands SMS texts from the SMS
 * Retriever to it while the screen is started, and handles the effects all of them share.
 */
abstract class BaseFragment : HiltBaseFragment(R.layout.fragment_two_factor_auth_sms_code_verification) {

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var navigator: AppNavigator

    lateinit var smsRetriever: OtpSmsRetriever

    abstract val viewModel: OtpPresenter

    protected lateinit var binding: AccountFormBinding

    private var smsReceiver: OtpSmsBroadcastReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountFormBinding.inflate(inflater)
        // The presenter must be set before the binding is returned, because the layout's
        // expressions read from it.
        binding.setPresenter(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so effects stop arriving when the view is destroyed.
        viewModel.eventFlow.observe(viewLifecycleOwner, ::handleAction)
    }

    override fun onStart() {
        super.onStart()
        val receiver = OtpSmsBroadcastReceiver(analyticsTracker, viewModel::onSmsReceived)
        smsReceiver = receiver
        // The receiver is exported, and only senders holding SmsRetriever.SEND_PERMISSION can
        // deliver the SMS_RETRIEVED broadcast.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        // The application context is handed to the coroutine so it does not hold on to the
        // fragment's context.
        val context: Context = requireContext().applicationContext
        lifecycleScope.launch { smsRetriever.startSmsRetriever(context) }
    }

    override fun onStop() {
        // Unregisters the receiver registered in onStart and clears the field, so each start
        // registers a fresh receiver.
        smsReceiver?.let { requireContext().unregisterReceiver(it) }
        smsReceiver = null
        super.onStop()
    }

    /**
     * Subclasses override this to handle their own effects, and effects not matched here are
     * ignored.
     */
    open fun handleAction(action: ViewEffect) {
        when (action) {
            is ViewEffect.ShowErrorDialog -> showDialog(action.message, dismissAction = {
                if (action.closeOnDismiss) tryNavigateUp()
            })

            is ViewEffect.OpenHelpEmail -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + action.helpEmail)))
            else -> {}
        }
    }
}
