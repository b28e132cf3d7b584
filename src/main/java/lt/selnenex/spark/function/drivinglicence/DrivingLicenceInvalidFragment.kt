/*
 * Runs the screen where the user enters a driving licence number and resubmits it after the
 * earlier licence was judged invalid. Typing and button clicks are turned into events and
 * dispatched to a StateStore that holds DrivingLicenceInvalidState. renderState redraws the button
 * from each new state and acts on the state's command. A ResubmitRegitra command starts the
 * resubmit use case, and its result is dispatched back as ReceivedResponse. A successful result
 * produces NavigateToMain, which opens the main screen.
 */
package lt.selnenex.spark.function.drivinglicence

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import identityui.ConfirmDialogState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import licence.ResubmitLicenceRequest
import licence.ResubmitLocalDrivingLicenceUseCase
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.databinding.FragmentDrivingLicenceBaseBinding
import app.core.AppNavigator
import state.StateStore
import state.observeState
import ui.theme.AppTheme
import usecase2.UseCaseResult
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class DrivingLicenceInvalidFragment :
    BaseDrivingLicenceFragment(R.layout.fragment_driving_licence_base) {

    private val binding by viewBinding(FragmentDrivingLicenceBaseBinding::bind)

    @Inject lateinit var resubmitLocalDrivingLicenceUseCase: ResubmitLocalDrivingLicenceUseCase
    @Inject lateinit var navigation: AppNavigator
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var confirmDialogState: ConfirmDialogState

    /**
     * The store is a plain property of the fragment, so its state outlives a recreated view for as
     * long as this fragment instance lives.
     */
    private val viewModel =
        StateStore(DrivingLicenceInvalidState())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The Compose toolbar is disposed together with the fragment's view tree rather than
            // the fragment, so it does not outlive binding.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(R.string.fragment_invalid_licence_title),
                        navigationIcon = Icon.CloseDark,
                        colors = CenteredToolbarColors.light(),
                        onNavigationClick = { tryNavigateUp() },
                    )
                }
            }

            hintText.setText(R.string.fragment_invalid_licence_hint)
            labelText.setText(R.string.fragment_invalid_licence_consent_label)
            logoImage.setImageResource(R.drawable.ic_licence_invalid)

            actionButton.setText(R.string.fragment_invalid_licence_confirm_button)
            drivingLicenceInvalidForm.visibility = View.VISIBLE
            // A click only dispatches an event; the reducer decides whether a request starts, so a
            // blank number produces no command.
            actionButton.setOnClickListener { onSubmitClicked(it) }
            inputField.setOnTextChangedListener { onLicenceNumberChanged(it) }
        }
        // Rendering is tied to viewLifecycleOwner, so renderState runs only while the view exists;
        // oldState is passed but never read.
        viewModel.observeState(
            lifecycleOwner = viewLifecycleOwner,
            render = { oldState, newState -> renderState(oldState, newState) },
        )

        applyWindowInsets()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.dispatch(DrivingLicenceInvalidState.Event.SubmitClicked)
    }

    private fun onLicenceNumberChanged(licenceNumber: String) {
        viewModel.dispatch(DrivingLicenceInvalidState.Event.TypedLicenceNumber(licenceNumber))
    }

    private fun renderState(
        oldState: DrivingLicenceInvalidState,
        newState: DrivingLicenceInvalidState,
    ) {
        with(binding) {
            // Both flags are recomputed on every render; for example, a licenceNumber of "  "
            // makes isSubmittable false and disables the button.
            actionButton.isLoading = newState.isLoading
            actionButton.setEnabled(newState.isSubmittable())
        }

        // Side effects come only from the command; a null command falls through to the else branch
        // and does nothing.
        when (newState.command) {
            DrivingLicenceInvalidState.Command.NavigateToMain -> {
                // Both the navigator call and the fragment action run for the same command, in
                // this order.
                navigation.openMain()
                tryNavigateFragment(R.id.action_drivingLicenceInvalidFragment_to_mainFragment)
            }
            is DrivingLicenceInvalidState.Command.ResubmitRegitra -> {
                resubmitLicence(newState.command.licenceNumber)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun resubmitLicence(licenceNumber: String) {
        // The coroutine runs in the view lifecycle scope, so leaving the screen cancels the
        // pending request and its result handling.
        viewLifecycleOwner.lifecycleScope.launch {
            // The device's ANDROID_ID is read on each submit and sent along with the typed number.
            val androidId =
                Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
            val request = ResubmitLicenceRequest(androidId!!, licenceNumber)
            val result = resubmitLocalDrivingLicenceUseCase.execute(request)

            when (result) {
                is UseCaseResult.Success -> {
                    // Analytics are logged only on success, and before the state change that leads
                    // to navigation.
                    analytics.logEventForProvider(AnalyticsEvent.NewUserRegisteredEvent)
                    viewModel.dispatch(
                        DrivingLicenceInvalidState.Event.ReceivedResponse(isSuccessful = true),
                    )
                }
                is UseCaseResult.Error -> {
                    // The error message is shown first; the failure event afterwards only clears
                    // loading, so the user can try again.
                    showDialog(result.error.errorMessage)
                    viewModel.dispatch(
                        DrivingLicenceInvalidState.Event.ReceivedResponse(isSuccessful = false),
                    )
                }
            }
        }
    }

    private fun applyWindowInsets() {
        with(binding) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
                val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // IME insets are read so that the bottom padding can grow while the keyboard is
                // open.
                val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                // Uses the larger of the keyboard and system bar insets, so content stays above the
                // keyboard while it is open.
                binding.root.updatePadding(bottom = maxOf(systemBarInsets.bottom, imeInsets.bottom))

                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
        }
    }
}
