/*
 * Hosts the profile editing screen: it binds the layout to the presenter, draws a Compose toolbar
 * into it, and turns the presenter's actions into dialogs, navigation, scrolling and keyboard
 * handling. Results from the phone code picker and the picture picker arrive through fragment
 * result listeners registered in onCreate and are passed on to the presenter. System back presses
 * and toolbar back clicks both go to the presenter. The fragment itself navigates up only when it
 * receives NavigateBack. The binding is created in onCreateView, and onViewCreated and the action
 * observer rely on it already being set.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.binding2.MyProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragmentArgs
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.shared.addresssearch.presentation.AddressSuggestionsListAdapter
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import ui.theme.AppTheme
import util.hideKeyboard
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class MyProfileFragment : HiltMyProfileFragment(R.layout.my_profile) {

    companion object {
        private const val REQUEST_KEY_PHONE_CODE_SELECTED = "phoneCodeSelected"
        private const val REQUEST_KEY_PICTURE_SELECTED = "pictureSelected"
        /**
         * This value is sent to the picture picker inside PicturePickerConfig and compared against
         * the returned bundle, so only results from this screen's own request reach
         * onPictureSelected.
         */
        private const val REQUEST_TYPE_MY_PROFILE_PICTURE = "myProfilePicture"
    }

    /**
     * viewModels() scopes the presenter to this fragment, so the same instance outlives view
     * recreation and configuration changes.
     */
    private val viewModel: MyProfilePresenter by viewModels()

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MyProfileBinding

    /**
     * Lazy creation defers building the adapter until onViewCreated attaches it to the recycler
     * view.
     */
    private val addressAdapter: AddressSuggestionsListAdapter by lazy {
        AddressSuggestionsListAdapter(viewModel::onAddressSelected)
    }

    /**
     * Created enabled and never disabled, so while it is registered every system back press goes
     * to the presenter instead of popping the back stack.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than in the view callbacks keeps the listener in place
        // when only the view is destroyed and rebuilt.
        setFragmentResultListener(REQUEST_KEY_PHONE_CODE_SELECTED) { requestKey, bundle ->
            if (requestKey == REQUEST_KEY_PHONE_CODE_SELECTED) {
                // From API 33 the typed getParcelable is used. Older versions use the untyped call
                // with a safe cast, so a missing key or a wrong type becomes null and is still
                // forwarded to the presenter.
                val phoneCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("phoneCode", PhoneCode::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("phoneCode") as? PhoneCode
                }
                viewModel.onPhoneCodeSelected(phoneCode)
            }
        }
        setFragmentResultListener(REQUEST_KEY_PICTURE_SELECTED) { requestKey, bundle ->
            if (requestKey == REQUEST_KEY_PICTURE_SELECTED) {
                val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("fileUri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("fileUri") as? Uri
                }
                val requestType = bundle.getString("requestType")
                // Picture results with any other requestType, or with none, are dropped without
                // notifying the presenter.
                if (requestType == REQUEST_TYPE_MY_PROFILE_PICTURE) {
                    viewModel.onPictureSelected(fileUri)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyProfileBinding.inflate(inflater).apply {
            setPresenter(viewModel)
            // Using viewLifecycleOwner lets data-bound LiveData update the views only while this
            // fragment's view exists.
            lifecycleOwner = viewLifecycleOwner
        }

        binding.myProfileAvatarComposeView.apply {
            // The composition is disposed with the fragment's view tree rather than with the
            // fragment, matching the binding's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.my_profile_toolbar_title),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = viewModel::onToolbarBackClicked
                    )
                }
            }
        }

        applyWindowInsets()
        return binding.root
    }

    private fun applyWindowInsets() {
        // Bottom padding is the larger of the system bar inset and the IME inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systeBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            // Left, top and right keep their current values, so only the bottom changes. For
            // example, with a 48px navigation bar and a 300px keyboard the bottom becomes 300, and
            // once the keyboard hides it drops back to 48.
            binding.myProfileContentContainer.setPadding(
                binding.myProfileContentContainer.paddingLeft,
                binding.myProfileContentContainer.paddingTop,
                binding.myProfileContentContainer.paddingRight,
                maxOf(systeBars.bottom, ime.bottom)
            )
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. If the
        // fragment has no activity, no callback is added.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        binding.myProfileRecyclerView.adapter = addressAdapter
        // Focus changes of this field are reported to the presenter's address focus handler.
        binding.firstNameTextviewEdit.setOnFocusChangedListener(viewModel::onAddressFocusChanged)

        observeActions()
    }

    private fun observeActions() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed and
        // attaches a fresh one on recreation.
        viewModel.actions().observe(viewLifecycleOwner) { action ->
            when (action) {
                is MessageDialogState.ShowDialog ->
                    showDialog(action.message)

                is MessageDialogState.PickPicture ->
                    tryNavigateFragment(
                        id = R.id.pictureSelectDialogFragment,
                        args = PicturePickerDialogFragmentArgs(
                            PicturePickerConfig(
                                requestType = REQUEST_TYPE_MY_PROFILE_PICTURE
                            )
                        ).toBundle()
                    )

                MessageDialogState.NavigateBack -> {
                    // Hiding the keyboard before leaving keeps it from lingering over the previous
                    // screen.
                    view?.let { it.hideKeyboard() }
                    tryNavigateUp()
                }

                is MessageDialogState.PickPhoneCode -> {
                    view?.let { it.hideKeyboard() }
                    tryNavigateFragment(
                        id = R.id.evviVoFragment,
                        args = EvviVoFragmentArgs(action.code).toBundle()
                    )
                }

                is MessageDialogState.ShowNotification -> {
                    // Notifications appear in the inline error label rather than in a dialog.
                    binding.errorLabel.show(action.notification)
                }

                MessageDialogState.ScrollToBottom -> {
                    scrollToBottom()
                }

                MessageDialogState.ClearFocus -> {
                    // Focus is cleared first, then the keyboard is hidden, so the field does not
                    // keep a cursor after the keyboard closes.
                    binding.firstNameTextviewEdit.clearFocus()
                    view?.let { it.hideKeyboard() }
                }

                is MessageDialogState.OpenSmsVerification -> {
                    // MfaFlowSource.ProfileUpdate marks this SMS verification as coming from a
                    // profile change.
                    tryNavigateFragment(
                        id = R.id.settingsSmsCodeVerificationFragment,
                        args = SettingsSmsCodeVerificationFragmentArgs(
                            expiresIn = action.expiresIn,
                            phoneCodeId = action.phoneCodeId,
                            phoneNumber = action.phoneNumber,
                            phoneCode = action.phoneCode,
                            mfaFlowSource = MfaFlowSource.ProfileUpdate
                        ).toBundle()
                    )
                }
            }
        }
    }

    private fun scrollToBottom() {
        // The 200 ms delay lets pending layout, such as the keyboard or the suggestion list,
        // settle before scrolling. Scrolling to the first child's full height overshoots the end,
        // and the scroll view clamps it to its maximum offset.
        binding.scrollView.postDelayed({
            binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).height)
        }, 200)
    }
}
