/*
 * Runs the "my environmental impact" screen: a data-binding layout wired to the view model, with a
 * Compose toolbar whose back icon navigates up. The view model's one-shot events drive the rest. A
 * share event makes an image URI on the IO dispatcher, grants every app that can take the send
 * intent access to it, and opens the system chooser. An error event shows a dialog whose OK button
 * navigates up. The `sharing` flag is the only state kept between events, and it drops share
 * requests while one is in progress.
 */
package lt.selnenex.spark.features.environmentalimpact.presentation

import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding2.EnvironmentalImpactBinding
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.selnenex.spark.R
import lt.selnenex.spark.features.environmentalimpact.presentation.view.EnvironmentalImpactShareView
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

class MyEnvironmentalImpactFragment :
    Hilt_EnvironmentalImpactFragment(R.layout.environmental_impact) {

    /**
     * Assigned in onCreateView, so nothing may touch it before the view exists.
     */
    private lateinit var binding: EnvironmentalImpactBinding
    /**
     * Scoped to this fragment through viewModels(), so the same instance survives configuration
     * changes and its init load runs only once.
     */
    private val viewModel: MyEnvironmentalImpactViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // setPresenter hands the view model to the layout's binding expressions, and the view
        // lifecycle owner lets the binding observe data only while the view exists.
        binding = EnvironmentalImpactBinding.inflate(inflater).apply {
            setPresenter(viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        binding.composeView.apply {
            // Ties the composition to the view tree's lifecycle, so the toolbar is disposed with
            // the fragment's view and not with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(R.string.my_environmental_impact),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { tryNavigateUp() },
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, and
        // a recreated view does not stack a second observer.
        viewModel.eventFlow.observe(viewLifecycleOwner) { viewAction ->
            when (viewAction) {
                is ViewAction.OpenShareScreen -> shareImpact(
                    co2KgSaved = viewAction.co2KgSaved,
                    treesSaved = viewAction.treesSaved
                )
                is ViewAction.ShowErrorDialog -> showDialog(
                    message = viewAction.message,
                    okClickAction = { tryNavigateUp() }
                )
            }
        }
    }

    /**
     * lifecycleScope runs on the main immediate dispatcher, so the launched block sets this flag
     * before its first suspension. A second share event that arrives while the image is still
     * being built therefore returns early.
     */
    private var sharing = false
    private fun shareImpact(co2KgSaved: String, treesSaved: String) {
        if (sharing) return

        lifecycleScope.launch {
            sharing = true

            // A null result still opens the chooser, just without EXTRA_STREAM.
            val uri: Uri? = fetchShareUri(co2KgSaved, treesSaved)
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "*/*"
                uri?.let { putExtra(Intent.EXTRA_STREAM, it) }
                // These flags apply to the URI carried by the intent itself, and the loop below
                // also grants it to each resolved package by name.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            // A null title leaves the chooser with the system's default heading.
            val chooser = Intent.createChooser(sendIntent, null)

            // The send intent is queried so that every app the chooser could offer is known before it opens.
            val resInfoList: List<ResolveInfo> = requireContext()
                .packageManager
                .queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)

            // Every possible share target gets access to the generated image
            if (uri != null) for (info in resInfoList) {
                val packageName: String = info.activityInfo.packageName
                // Skipped when uri is null, in which case there is nothing to grant.
                requireContext().grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }

            requireActivity().startActivity(chooser)

            // Cleared only after the chooser has been started, so the next share click is accepted
            // again.
            sharing = false
        }
    }

    /**
     * Builds the share image off the main thread on the dispatcher from Dispatchers.IO; may return null,
     * in which case the intent carries no stream.
     */
    private suspend fun fetchShareUri(co2KgSaved: String, treesSaved: String): Uri? {
        // requireContext() runs on the IO thread here and throws if the fragment has been detached
        // by then.
        return withContext(Dispatchers.IO) {
            EnvironmentalImpactShareView(requireContext()).setImpactTextAndGetUri(co2KgSaved, treesSaved)
        }
    }
}
