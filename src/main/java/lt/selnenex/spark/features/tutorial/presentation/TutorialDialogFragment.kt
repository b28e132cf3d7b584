/*
 * Shows the tutorial pages in a full-screen dialog whose pager reports each selected page to
 * TutorialViewModel, which holds the pages and the current page in uiState. The second button's
 * label and action are read from that state. The view model's events are collected while the view
 * is started and carried out here: GoTo moves the pager, Skip and Next finish and dismiss, and
 * Finish finishes and navigates to the main screen. The binding exists only from onCreateView to
 * onDestroyView, so each use of it checks for null.
 */
package lt.selnenex.spark.features.tutorial.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.binding2.TabPagerLayoutBinding
import app.util.tryNavigateFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.tutorial.presentation.list.TutorialViewPagerAdapter

/**
 * The app tutorial: its pages in a pager with a dot per page. Next turns the page while there is
 * a next one; on the last page it ends the tutorial (see TutorialViewModel.onNextClicked), and Skip
 * ends it at once. Ending marks the tutorial finished, so it is not offered again.
 */
class TutorialDialogFragment : TutorialDialogFragmentBase() {

    private val viewModel: TutorialViewModel by viewModels()

    private var binding: TabPagerLayoutBinding? = null

    private val adapter = TutorialViewPagerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title and a light Material theme without action bar, set in onCreate so it applies
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TabPagerLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.viewPager.adapter = adapter
        // The mediator adds one tab per page, shown as the dots; the empty configuration callback
        // leaves each tab without text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page goes to the view model before the label is redrawn from its state,
                // whether the user swiped or a GoTo event moved the pager.
                viewModel.setCurrentPage(position)
                renderButtons()
            }
        })
        binding.firstButton.setText(R.string.tutorial_skip)
        binding.firstButton.setOnClickListener { viewModel.onSkipClicked() }
        binding.secondButton.setOnClickListener {
            // The state is read at tap time: with a next page the pager advances through the view
            // model, otherwise onNextClicked decides how the tutorial ends.
            if (viewModel.uiState.value.hasNextPage()) viewModel.goToNextPage() else viewModel.onNextClicked()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors stop when the view drops below STARTED and restart on return, so
            // events are carried out only while the dialog is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        adapter.submitList(state.pages)
                        // The label is redrawn after each state, since the page list may have
                        // grown or shrunk around the current page.
                        renderButtons()
                    }
                }
                launch {
                    viewModel.events.collect { onAction(it) }
                }
            }
        }
    }

    private fun renderButtons() {
        val binding = binding ?: return
        // On the last page the button reads finish, on any other page next.
        binding.secondButton.setText(if (viewModel.uiState.value.isLastPage()) R.string.tutorial_finish else R.string.res_next)
    }

    private fun onAction(action: TutorialAction) {
        when (action) {
            is TutorialAction.GoTo -> binding?.viewPager?.currentItem = action.position
            // Both end the tutorial in place: it is marked finished and the dialog closes over
            // whatever screen lies beneath.
            TutorialAction.Skip, TutorialAction.Next -> {
                viewModel.finishTutorial()
                dismiss()
            }
            TutorialAction.Finish -> {
                viewModel.finishTutorial()
                // Finish marks the tutorial finished and then moves on to the main screen, instead
                // of only closing.
                val toMap = TutorialDialogFragmentDirections.actionTutorialFragmentToMainFragment()
                tryNavigateFragment(toMap.actionId, toMap.arguments)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be freed while the fragment lives on; later callbacks
        // see null and return early.
        binding = null
        super.onDestroyView()
    }
}
