/*
 * Shows the legal agreements through a data binding layout bound to `LegalViewModel`, with a
 * Compose toolbar in the layout's `composeView`. The list adapter reports row taps to
 * `onAgreementClicked`. The view model's events, observed with the view lifecycle, open an
 * agreement in the global web view dialog with its title and url, show an error dialog, or
 * navigate up.
 */
package lt.selnenex.spark.features.menu.myaccount.legal.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.binding2.LegalListBinding
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.ageementslist.LegalAgreementsListAdapter
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import ui.theme.AppTheme

/**
 * The legal agreements list: each row opens its document.
 */
@AndroidEntryPoint
class LegalFragment : LegalFragmentBase(R.layout.fragment_legal) {

    private val viewModel by viewModels<LegalViewModel>()
    private lateinit var binding: LegalListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LegalListBinding.inflate(inflater).apply {
            setViewModel(this@LegalFragment.viewModel)
            // Lets the layout's observable bindings follow the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
        }
        // A new adapter is made for each view. It only forwards taps; what opens is decided by the
        // view model's event.
        binding.recyclerView.adapter = LegalAgreementsListAdapter(viewModel::onAgreementClicked)
        binding.composeView.apply {
            // The toolbar's composition is disposed together with the view, which is rebuilt on
            // each `onCreateView`.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.terms_and_conditions),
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
        // Tied to `viewLifecycleOwner`, so the navigation and dialog calls run only while a view
        // exists, and each recreated view registers a new observer.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LegalEvent.OpenAgreement -> tryNavigateFragment(
                    R.id.action_global_webview_dialog_fragment,
                    WebViewDialogFragmentArgs(title = event.title, url = event.url).toBundle()
                )
                is LegalEvent.ShowError -> showDialog(event.message)
                LegalEvent.NavigateBack -> tryNavigateUp()
            }
        }
    }
}
