/*
 * Shows the supported countries as tappable cards and passes the chosen one on to the sign-up
 * form. onViewCreated sets up a Compose toolbar and then subscribes to the view model. Each state
 * emission toggles the progress frame and rebuilds the card list, while each event either
 * navigates or shows a dialog. A card tap only forwards the country to the view model, so
 * navigation happens only when the view model emits NavigateToSignUp. Sign-up data already in the
 * incoming args is kept and merged with the chosen country.
 */
package lt.selnenex.spark.features.selectcountries.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.countries.SelectCountryViewState
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import app.binding2.HeaderBinding as FragmentSelectCountryBinding
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragmentArgs
import lt.selnenex.spark.shared.data.model.SignupArgsData
import lt.selnenex.spark.view.CountryCardView
import ui.theme.AppTheme
import util.dpToPx
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

class SelectCountryFragment : SelectCountriesFragmentBase(R.layout.header) {
    private val args: SelectCountryFragmentArgs by navArgs()

    private val viewModel: SelectCountriesViewModel by viewModels()
    private val binding by viewBinding(FragmentSelectCountryBinding::bind)

    private fun showCountries(countries: List<SupportedCountry>) {
        // Clearing first keeps repeated state emissions from stacking duplicate cards, because
        // every update redraws the whole list.
        binding.linearContainer.removeAllViews()

        // Sizes are given in dp and converted to pixels so cards keep the same physical size on
        // any screen density. One params object is shared by every card.
        val height = 68.dpToPx().toInt()
        val linearLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height
        ).apply {
            marginStart = 15.dpToPx().toInt()
            marginEnd = 15.dpToPx().toInt()
            topMargin = 15.dpToPx().toInt()
        }

        for (country in countries) {
            CountryCardView(requireContext()).apply {
                setup(country)
                setOnClickListener {
                    onCountryClicked(country, it)
                }
            }.also {
                binding.linearContainer.addView(it, linearLayoutParams)
            }
        }
    }

    private fun onCountryClicked(country: SupportedCountry, view: View) {
        viewModel.selectCountry(country)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties both subscriptions to the view's lifecycle, which
        // is the lifecycle of the binding they write to.
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            handleAction(action)
        }

        viewModel.data.observe(viewLifecycleOwner) { state ->
            updateState(state)
        }
    }

    private fun handleAction(action: SelectCountryAction) {
        when (action) {
            is SelectCountryAction.NavigateToSignUp -> {
                // Carry over any sign-up data already collected, replacing only the selected country
                val updatedSignupArgs = args.signupArgsData?.copy(country = action.country) ?: SignupArgsData(country = action.country)
                // Suppose the args carried data with country A and the user picks B: the form
                // receives the same data with country B. With no incoming data, it gets a new
                // SignupArgsData holding only B.
                tryNavigateFragment(
                    R.id.actionSelectCountryFragmentToSignUpFormFragment,
                    SignUpFormFragmentArgs(updatedSignupArgs).toBundle()
                )
            }
            is SelectCountryAction.ShowMessage -> {
                showDialog(action.message)
            }
        }
    }

    private fun updateState(state: SelectCountryViewState) {
        // The progress frame shows only while inProgress is true, and the country list is redrawn
        // either way.
        binding.frameContainer.visibility = if (state.inProgress) View.VISIBLE else View.GONE
        showCountries(state.supportedCountries)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.composeView) {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the
            // toolbar is torn down with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.select_country),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { tryNavigateUp() }
                    )
                }
            }
        }
        // Observation starts only after the toolbar is set up, once the view exists for the
        // binding.
        observeViewModel()
    }
}
