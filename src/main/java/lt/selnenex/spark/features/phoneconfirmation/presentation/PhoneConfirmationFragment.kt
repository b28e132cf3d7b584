/*
 * Runs the phone number screen: a data-bound layout drives the view model, and a Compose toolbar
 * is embedded in that layout. The view model emits events, and the fragment turns them into
 * navigation to SMS code verification or the phone code picker, an error dialog, or going back. A
 * phone code picked in the picker comes back as a fragment result and goes to the view model. The
 * flow source from this screen's arguments is passed on unchanged to SMS verification.
 */
package lt.selnenex.spark.features.phoneconfirmation.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.binding2.PhoneConfirmationBinding
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragmentArgs
import ui.theme.AppTheme

/**
 * Enter or change the phone number used for two-step sign-in; a new number is confirmed by SMS.
 */
@AndroidEntryPoint
class PhoneConfirmationFragment : PhoneConfirmationFragmentBase(R.layout.fragment_two_factor_auth_phone_confirmation) {

    private val viewModel by viewModels<PhoneConfirmationViewModel>()
    /**
     * This is lazy because requireArguments cannot run while the fragment is being constructed. It
     * is first read when the SMS verification event arrives, and a missing mfaFlowSource throws
     * then.
     */
    private val args by lazy { PhoneConfirmationFragmentArgs.fromBundle(requireArguments()) }
    private lateinit var binding: PhoneConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, so a result the picker posts while this fragment
        // is in the back stack is delivered once it is started again. A bundle without a PhoneCode
        // is ignored.
        setFragmentResultListener(EvviVoFragment.SELECTED_PHONE_CODE_KEY) { _, bundle ->
            BundleCompat.getParcelable(bundle, EvviVoFragment.SELECTED_PHONE_CODE_BUNDLE_KEY, PhoneCode::class.java)?.let {
                viewModel.onPhoneCodeSelected(it.id, it.phoneCode)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setPresenter gives the layout's bindings the view model. The view lifecycle owner lets
        // bound data refresh the views only while this view exists.
        binding = PhoneConfirmationBinding.inflate(inflater).apply {
            setPresenter(this@PhoneConfirmationFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        binding.buttonLayout.setOnClickListener { viewModel.onPhoneCodeClicked() }
        binding.composeView.apply {
            // The composition is disposed when the fragment's view is destroyed, not the fragment
            // itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.phone_confirmation_title),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = viewModel::onBackClicked
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // does not stack a second observer.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PhoneConfirmationEvent.OpenSmsCodeVerification -> tryNavigateFragment(
                    R.id.settingsSmsCodeVerificationFragment,
                    SettingsSmsCodeVerificationFragmentArgs(
                        expiresIn = event.expiresIn,
                        phoneCodeId = event.phoneCodeId,
                        phoneNumber = event.phoneNumber,
                        phoneCode = event.phoneCode,
                        mfaFlowSource = args.mfaFlowSource,
                    ).toBundle()
                )
                is PhoneConfirmationEvent.OpenPhoneCodePicker -> tryNavigateFragment(
                    R.id.action_phoneConfirmationFragment_to_evviVoFragment,
                    PhoneConfirmationToEvviVoAction(event.phoneCodeId).arguments
                )
                is PhoneConfirmationEvent.ShowError -> showDialog(event.message)
                // Close is a data object, so it is matched by equality and needs no is check.
                PhoneConfirmationEvent.Close -> tryNavigateUp()
            }
        }
    }
}
