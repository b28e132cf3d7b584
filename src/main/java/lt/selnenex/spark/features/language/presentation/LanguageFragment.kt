/*
 * Shows the language picker: a Compose toolbar drawn above a RecyclerView of languages, inside one
 * data-bound layout. onCreateView inflates the binding and gives it the view model and the view
 * lifecycle. onViewCreated then creates the list adapter, sets the toolbar content and starts
 * observing events. Tapping a language calls viewModel.onLanguageSelected, and the toolbar back
 * click calls onToolbarBackClicked. The view model answers with a NavigateBack event on eventFlow,
 * which this fragment turns into a system back press.
 */
package lt.selnenex.spark.features.language.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.ComposeListBinding2
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import ui.theme.AppTheme
import language.LanguageAction
import language.LanguageViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.language.presentation.list.AppLanguageListAdapter
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class LanguageFragment : Hilt_LanguageFragment(R.layout.compose_list) {
    /**
     * Reassigned on every onCreateView, so after a view is recreated it always refers to the
     * current view.
     */
    private lateinit var binding: ComposeListBinding2

    private val viewModel by viewModels<LanguageViewModel>()
    /**
     * Created in onViewCreated for each view, because it needs that view's viewLifecycleOwner.
     */
    private lateinit var adapter: AppLanguageListAdapter

    private fun observeActions() {
        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed, and each
        // new view registers its own observer.
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            when (action) {
                is LanguageAction.NavigateBack -> activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeListBinding2.inflate(inflater).apply {
            setViewModel(this@LanguageFragment.viewModel)
            // Binding expressions then stop updating along with the fragment's view, not the
            // fragment itself.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AppLanguageListAdapter(viewModel::onLanguageSelected, viewLifecycleOwner)
        binding.run {
            recyclerView.adapter = adapter
            // Disposes the toolbar composition when the fragment view's lifecycle is destroyed
            // rather than when the view is detached from the window.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(R.string.language),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = viewModel::onToolbarBackClicked,
                    )
                }
            }
        }
        observeActions()
    }
}
