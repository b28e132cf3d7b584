/*
 * Shows a list of country dialing codes under a Compose toolbar and returns the chosen code to the
 * previous screen. onCreate asks the view model to load the codes, marking the preselected id
 * taken from the navigation arguments. onViewCreated attaches the list adapter and starts
 * observing one-off effects. Tapping a row calls viewModel.selectPhoneCode. The view model answers
 * through eventFlow with either an error dialog or a close effect, and the close effect publishes
 * the selection as a fragment result before navigating up.
 */
package lt.selnenex.spark.features.evvivo.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EvviVoBinding
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.presentation.list.PhoneCodesListAdapter
import ui.theme.AppTheme
import util.hideKeyboard
import app.util.showDialog
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

internal class EvviVoFragment : EvviVoFragmentBase(R.layout.phone_code_selection) {

    private lateinit var binding: EvviVoBinding
    private val viewModel: EvviVoViewModel by viewModels()
    private val args: lt.selnenex.spark.features.evvivo.presentation.EvviVoFragmentArgs by navArgs()

    /**
     * Created lazily and kept for the fragment's whole life, so it can outlive a single view and
     * its binding.
     */
    private val adapter: PhoneCodesListAdapter by lazy {
        PhoneCodesListAdapter(
            onPhoneCodeSelected = viewModel::selectPhoneCode
        )
    }

    // Keeps the list scrolled to the top whenever its contents change.
    private val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // Both callbacks read binding, so they may run only while a view exists. onDestroyView
        // unregisters the observer for this reason.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.countryList.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.countryList.scrollToPosition(0)
        }
    }

    private fun observeState() {
        // Observed with viewLifecycleOwner so effects stop reaching the fragment once its view is
        // destroyed.
        viewModel.eventFlow.observe(
            viewLifecycleOwner
        ) { action ->
            when (action) {
                is EvviVoEffect.ShowErrorDialog -> showDialog(
                    message = action.message,
                    okClickAction = { tryNavigateUp() }
                )

                is EvviVoEffect.CloseWithSelectedPhoneCode -> {
                    // The listening screen must read the result with these same two constants.
                    setFragmentResult(
                        SELECTED_PHONE_CODE_KEY,
                        bundleOf(SELECTED_PHONE_CODE_BUNDLE_KEY to action.selectedPhoneCode)
                    )
                    // Hides the keyboard before leaving. If the view is already gone, view is null
                    // and this step is skipped.
                    view?.let { hideKeyboard(it) }
                    tryNavigateUp()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running this in onCreate loads the list once per fragment instance, not again each time
        // the view is recreated from the back stack.
        viewModel.loadPhoneCodes(args.preselectedPhoneCodeId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EvviVoBinding.inflate(inflater).apply {
            setViewModel(this@EvviVoFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        binding.composeView.apply {
            // Ties disposal of the Compose toolbar to the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(R.string.scaffold_action_choose_country),
                        navigationIcon = Icon.CloseDark,
                        onNavigationClick = { tryNavigateUp() }
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.registerAdapterDataObserver(adapterDataObserver)
        binding.countryList.adapter = adapter
        observeState()
    }

    override fun onDestroyView() {
        // The adapter outlives the binding that the observer touches, so the observer is removed
        // before the view goes away.
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        super.onDestroyView()
    }

    companion object {
        const val SELECTED_PHONE_CODE_KEY = "phoneCodeSelected"
        const val SELECTED_PHONE_CODE_BUNDLE_KEY = "phoneCode"
    }
}
