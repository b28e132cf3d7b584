/*
 * Runs the sign-up form screen. onCreate starts registration on SignUpViewModel from the
 * navigation arguments and registers listeners for country-code and picture results. onCreateView
 * inflates the data-bound layout with a Compose toolbar, and onViewCreated starts observing the
 * view model's events. observeActions maps each event from eventFlow to a dialog, a notification,
 * a picture load or a navigation with bundled arguments, while results from the picker screens
 * flow back into the view model. A window-insets listener pads the root so the form stays above
 * the keyboard.
 */
package lt.selnenex.spark.features.signup.presentation

import app.core.AppNavigator
import app.binding2.SignupFormBinding
import util.hideKeyboard
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import ui.theme.AppTheme

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import javax.inject.Inject

import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragmentArgs
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragmentArgs
import lt.selnenex.spark.features.signup.presentation.SignupAction.GoBack as Back
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenRegistrationTutorialScreen as ClassTutorialScreen
import lt.selnenex.spark.features.signup.presentation.SignupAction.FillTestData
import lt.selnenex.spark.features.signup.presentation.SignupAction.LoadPictureFromUrl as LoadGooglePictureRequested
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenEvviVo as OnCountryCodePickRequested
import lt.selnenex.spark.features.signup.presentation.SignupAction.ShowErrorDialog as OnFinishFlow
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenPicturePicker as OnNavigateToPicturePicker
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenWebView as OnOpenWebView
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenOnboardingFlowScreen as OnboardingMarker
import lt.selnenex.spark.features.signup.presentation.SignupAction.OpenSmsCodeVerificationScreen as OpenSmsVerification
import lt.selnenex.spark.features.signup.presentation.SignupAction.ShowErrorNotification as ValidationError
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import designsystem.component.CenteredToolbarColors

/**
 * Passes R.layout.signup_form to SignUpFormFragmentBase, yet onCreateView inflates
 * SignupFormBinding itself and returns that root.
 */
class SignUpFormFragment : SignUpFormFragmentBase(R.layout.signup_form) {

    /**
     * Assigned in onCreateView, so the observers, touch handler and insets code that use it only
     * work once that has run.
     */
    private lateinit var binding: SignupFormBinding
    /**
     * Scoped to this fragment, so the same instance survives configuration changes while the view
     * is rebuilt.
     */
    private val viewModel: SignUpViewModel by viewModels()
    /**
     * Must carry signupArgsData with a non-null country, because onCreate dereferences it with !!
     * and otherwise throws.
     */
    private val args: SignUpFormFragmentArgs by navArgs()

    /**
     * Used only by the Back event, before the pop-to-marker navigation.
     */
    @Inject
    lateinit var navigation: AppNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignupFormBinding.inflate(inflater)
        // With the lifecycle owner set, LiveData expressions in the layout update while the view
        // is alive and stop when it is destroyed.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        val view = binding.root
        binding.composeContent.apply {
            // Disposes the composition with the fragment's view rather than with the fragment,
            // since the view can be destroyed and recreated while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The toolbar back icon only calls tryNavigateUp, unlike the Back event, which
                    // also calls navigation.navigateBack.
                    CenteredToolbar(colors = CenteredToolbarColors.light(),
                                    title = stringResource(R.string.sign_up),
                                    navigationIcon = NavigationIcon.BackDark,
                                    onNavigationClick = { tryNavigateUp() })
                }
            }
        }
        // Registered before the root is returned, so the listener is in place when insets are
        // first dispatched.
        setupInsets()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done here rather than in onCreate because the observer is bound to viewLifecycleOwner,
        // which only exists once there is a view.
        observeActions()
        // Any touch on the overlay resets the view model state.
        binding.overlayView.onTouched = { onTouched() }

        // Without LinkMovementMethod, link spans in the header text would not react to taps.
        binding.headerText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs before onCreateView and again whenever the fragment is recreated, so startRegistration
     * is called again on the retained view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing names and email become empty strings, tokens pass through as nullable, and the
        // picture Uri is turned into a String for messageArg.
        viewModel.startRegistration(
            supportedCountry = args.signupArgsData?.country!!,
            firstName = args.signupArgsData?.firstName.orEmpty(),
            lastName = args.signupArgsData?.lastName.orEmpty(),
            email = args.signupArgsData?.email.orEmpty(),
            googleIdToken = args.signupArgsData?.googleToken,
            message = null,
            facebookToken = args.signupArgsData?.facebookToken,
            messageArg = args.signupArgsData?.googlePictureUrl?.toString()
        )

        // Registered with the fragment as lifecycle owner, so it is not lost when only the view is
        // recreated.
        setFragmentResultListener(PICK_COUNTRY_CODE) { resultKey, bundle ->
            if (resultKey == PICK_COUNTRY_CODE) {
                // API 33 and up use the typed getParcelable; older versions read it untyped and
                // cast it.
                val phoneCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(RESULT_PHONE_CODE, PhoneCode::class.java)
                } else {
                    // The safe cast yields null for a missing or foreign value, and that null is
                    // still forwarded to onPhoneCodeSelected.
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>(RESULT_PHONE_CODE) as? PhoneCode
                }
                viewModel.onPhoneCodeSelected(phoneCode)
            }
        }
        setFragmentResultListener(PICTURE_SELECT_RESULT) { resultKey, bundle ->
            if (resultKey == PICTURE_SELECT_RESULT) {
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("fileUri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("fileUri") as? Uri
                }
                // Only results tagged with PROFILE_PICTURE_REQUEST_TYPE reach the view model. The
                // picker is opened with that same value in observeActions, so results for other
                // request types are ignored.
                val requestType = bundle.getString(RESULT_REQUEST_TYPE)
                if (requestType == PROFILE_PICTURE_REQUEST_TYPE) {
                    viewModel.onPictureUriSelected(uri)
                }
            }
        }
    }

    private fun observeActions() {
        // Each new view adds one observer, and it is removed when that view's lifecycle ends.
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            when (action) {
                is OnFinishFlow -> showDialog(action.message)

                is OnNavigateToPicturePicker -> {
                    // The picker config carries PROFILE_PICTURE_REQUEST_TYPE, which the
                    // PICTURE_SELECT_RESULT listener checks on return.
                    tryNavigateFragment(id = R.id.actionSHowPortraitPicker,
                                        args = PicturePickerDialogFragmentArgs(
                                            configs = PicturePickerConfig(
                                                requestType = PROFILE_PICTURE_REQUEST_TYPE)
                                        ).toBundle()
                    )
                }

                is OnCountryCodePickRequested -> {
                    // Hides the keyboard before leaving; view can be null once the view is gone,
                    // hence the let.
                    view?.let { hideKeyboard(it) }

                    tryNavigateFragment(id = R.id.actionSignUpFormToPickCountryCode,
                                        args = EvviVoFragmentArgs(action.selectedPhoneCodeId).toBundle()
                    )
                }

                is ValidationError -> {
                    // Validation problems appear in the inline notification view, not as a dialog.
                    binding.notificationView.show(action.notification)
                }

                is LoadGooglePictureRequested -> {
                    // The loaded resource is cast to ByteArray, which throws if loadUrl delivers
                    // another type. The bytes and the original url are then handed to
                    // onPictureBytesSelected, and clearing the load does nothing.
                    binding.profilePicture.loadUrl(
                        url = action.url, onResourceReady = {
                            viewModel.onPictureBytesSelected(data = it as ByteArray, url = action.url)
                        }, onLoadCleared = {})
                }

                is OnOpenWebView -> showWebView(title = action.title, url = action.url)

                is FillTestData -> fillTestData(action)

                // Finish only navigates up.
                SignupAction.Finish -> tryNavigateUp()

                is Back -> {
                    // Order matters: navigation.navigateBack runs first, then the pop-to-marker
                    // action is attempted.
                    navigation.navigateBack()
                    tryNavigateFragment(id = R.id.action_signUpFormFragment_pop_to_marker)
                }

                is OpenSmsVerification -> {
                    // All four fields come straight from the action into the SMS verification
                    // screen's arguments.
                    tryNavigateFragment(id = R.id.actionRegisterFormToSmsCodeVerification,
                                        args = RegistrationSmsCodeVerificationFragmentArgs(
                                            expiresIn = action.expiresIn,
                                            phoneCodeId = action.phoneCodeId,
                                            phoneNumber = action.phoneNumber,
                                            phoneCode = action.phoneCode).toBundle()
                    )
                }

                is OnboardingMarker -> {
                    // Forwards the onboarding step chosen by the view model.
                    tryNavigateFragment(id = R.id.action_sign_up_to_onboarding_flow,
                                        args = OnboardingFlowFragmentArgs(onboardingStep = action.onboardingStep).toBundle()
                    )
                }

                is ClassTutorialScreen -> {
                    // singlePage is passed unchanged to the tutorial screen.
                    tryNavigateFragment(id = R.id.navigate_to_show_progress_screen,
                                        args = RegistrationTutorialFragmentArgs(singlePage = action.singlePage).toBundle()
                    )
                }
            }
        }
    }

    private fun fillTestData(action: FillTestData) {}

    /**
     * Opens the web view dialog through its navigation action, with title and url bundled as
     * arguments.
     */
    private fun showWebView(title: String, url: String) {
        tryNavigateFragment(id = R.id.actionShowWebView,
                            args = WebViewDialogFragmentArgs(title = title, url = url).toBundle()
        )
    }

    /**
     * Called from the overlay's onTouched callback.
     */
    private fun onTouched() {
        viewModel.resetState()
    }

    private fun setupInsets() {
        // The lambda's view is binding.root, the same view applyInsets pads.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            applyInsets(view, windowInsets)
        }
    }

    /**
     * Returns the insets as received, without consuming them.
     */
    private fun applyInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Keep the content above the keyboard, excluding the part already covered by the system bars
        val keyboardHeight = (imeInsets.bottom - systemInsets.bottom).coerceAtLeast(0)
        // Example: an IME bottom of 900 and a system bar bottom of 120 give 780 px of padding. A
        // hidden keyboard reporting 0 gives -120, which is clamped to 0.
        binding.root.updatePadding(bottom = keyboardHeight)
        return windowInsets
    }

    /**
     * These keys must match the ones used when setting results and the argument keys read above. A
     * listener only fires for results set under its own key.
     */
    companion object {
        private const val PICK_COUNTRY_CODE = "phoneCodeSelected"
        private const val PICTURE_SELECT_RESULT = "pictureSelected"
        private const val RESULT_PHONE_CODE = "phoneCode"
        private const val RESULT_REQUEST_TYPE = "requestType"
        /**
         * Both sent to the picture picker and checked on its result, so the two uses stay paired.
         */
        private const val PROFILE_PICTURE_REQUEST_TYPE = "signupProfilePicture"
    }
}
