/*
 * Shows a company invoice form whose layout is bound to a view model, and passes input focus,
 * country clicks and back presses to that view model. It handles the one-off events the view model
 * emits: it returns a company id as a fragment result, shows error dialogs, hides the keyboard,
 * scrolls to inputs after a delay and opens a country popup. The bottom padding follows the larger
 * of the system bar inset and the keyboard inset. The binding is created in onCreateView and must
 * exist before onViewCreated wires up listeners, and the list adapters are detached in
 * onDestroyView.
 */
package lt.selnenex.spark.features.companyinvoice.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.CompanyInvoiceFormBinding
import designsystem.component.CenteredToolbar
import lt.selnenex.spark.R
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.addresssearch.presentation.AddressSuggestionsListAdapter
import lt.selnenex.spark.shared.companyautocomplete.presentation.CompanySuggestionsListAdapter
import ui.theme.AppTheme
import util.hideKeyboard
import app.util.showDialog
import app.util.tryNavigateUp
import designsystem.component.NavigationIcon

@AndroidEntryPoint
class InvoiceCompanyFormFragment : Hilt_CompanyInvoiceFragment(R.layout.company_invoice_form) {

    companion object {
        /**
         * Key for the result sent when the form closes; whoever listens for it must register under
         * the same string.
         */
        private const val COMPANY_INVOICE_REQUEST = "companyInvoiceRequest"
    }

    private lateinit var binding: CompanyInvoiceFormBinding

    private val viewModel: CompanyInvoiceViewModel by viewModels()

    /**
     * Created on first use in onViewCreated and kept at fragment scope, so it can outlive a
     * destroyed view; see onDestroyView.
     */
    private val addressAdapter by lazy {
        AddressSuggestionsListAdapter(viewModel::selectAddress)
    }

    private val companyAdapter by lazy {
        CompanySuggestionsListAdapter(viewModel::selectCompany)
    }

    /**
     * Enabled from the start, so system back goes to the view model instead of popping the
     * fragment directly.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CompanyInvoiceFormBinding.inflate(inflater)
        binding.setPresenter(viewModel)
        // Using the view's lifecycle stops the layout's bound observers once the view is
        // destroyed, even if the fragment stays alive.
        binding.lifecycleOwner = viewLifecycleOwner

        // Ties the Compose toolbar's disposal to the view tree lifecycle, so it is torn down with
        // the fragment's view.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            AppTheme {
                // The toolbar's back arrow calls the same view model handler as system back, so
                // both paths behave the same.
                CenteredToolbar(
                    title = stringResource(R.string.app_company),
                    navigationIcon = NavigationIcon.BackDark,
                    onNavigationClick = {
                        viewModel.onBackClicked()
                    },
                )
            }
        }

        setupWindowInsets()

        return binding.root
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val floatIngKeyboardInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            // Apply the insets paddings to the view.
            binding.rootLayout.updatePadding(
                bottom = maxOf(insets.bottom, floatIngKeyboardInsets.bottom),
            )

            // The insets are returned without being consumed, so child views still receive them.
            windowInsets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered against the view lifecycle, so it is removed when the view is destroyed and
        // added again when the view is recreated.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.itemList.adapter = addressAdapter
        binding.secondList.adapter = companyAdapter

        binding.phoneInput.setOnFocusChangedListener(viewModel::setCompanyFocused)

        binding.nameInput.setOnFocusChangedListener(viewModel::setAddressFocused)

        binding.spinner.setOnClickAction(viewModel::openCountryPicker)

        observeState()
    }

    override fun onDestroyView() {
        // Setting the adapters to null unregisters the RecyclerViews' observers from the
        // fragment-scoped adapters, so the adapters do not keep old views alive.
        binding.itemList.adapter = null
        binding.secondList.adapter = null
        super.onDestroyView()
    }

    private fun observeState() {
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            when (action) {
                is CompanyInvoiceEvent.ShowErrorDialog -> showDialog(action.message)
                is CompanyInvoiceEvent.CloseWithResult -> {
                    // The result is set before navigating up, so it is already stored when the
                    // listener's screen resumes.
                    setFragmentResult(
                        COMPANY_INVOICE_REQUEST,
                        bundleOf("companyId" to action.companyId),
                    )
                    tryNavigateUp()
                }

                is CompanyInvoiceEvent.ShowAvailableCountries -> {
                    showCountriesMenu(action.countries)
                }

                is CompanyInvoiceEvent.Back -> {
                    hideKeyboard(binding.root)
                }

                // Confirm scrolls to the name input and Cancel scrolls to the phone input.
                CompanyInvoiceEvent.Confirm -> {
                    requestCompanyNameScroll()
                }

                CompanyInvoiceEvent.Cancel -> {
                    requestAddressScroll()
                }

                CompanyInvoiceEvent.HideLoading -> {
                    binding.nameInput.clearFocus()
                    // The view can be null here, so the keyboard is hidden only when the view
                    // exists.
                    view?.let {
                        hideKeyboard(it)
                    }
                }

                CompanyInvoiceEvent.ShowLoading -> {
                    tryNavigateUp()
                }

                CompanyInvoiceEvent.Retry -> {
                    binding.phoneInput.clearFocus()
                    view?.let {
                        hideKeyboard(it)
                    }
                }
            }
        }
    }

    private fun requestCompanyNameScroll() {
        // The 200 ms delay lets layout and inset changes, such as the keyboard opening, settle
        // before the input's top is read.
        binding.scrollView.postDelayed({
            binding
                .scrollView
                .smoothScrollTo(0, binding.nameInput.top)
        }, 200)
    }

    private fun requestAddressScroll() {
        binding.scrollView.postDelayed({
            binding
                .scrollView
                .smoothScrollTo(0, binding.phoneInput.top)
        }, 200)
    }

    private fun showCountriesMenu(countries: List<Country>) {
        // Marks the spinner as open while the popup is showing; the dismiss listener clears the
        // mark.
        binding.spinner.menuVisible = true
        val popup = PopupMenu(requireContext(), binding.spinner)
        // Each item's id and order are its index in countries, so a click maps back to the right
        // Country, e.g. id 2 gives countries[2].
        countries.forEachIndexed { index, country ->
            popup.menu.add(0, index, index, country.country)
        }

        popup.setOnDismissListener {
            binding.spinner.menuVisible = false
        }
        popup.setOnMenuItemClickListener { menuItem ->
            viewModel.selectCountry(countries[menuItem.itemId])
            false
        }
        popup.show()
    }
}
