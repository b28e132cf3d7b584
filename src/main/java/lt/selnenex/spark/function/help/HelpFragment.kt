/*
 * Shows a help screen with a Compose toolbar, a phone card, a contact card and a list of FAQ rows
 * that open a web view. onViewCreated wires up the views and then calls observeWhenResumed. That
 * starts three sibling coroutines each time the fragment reaches RESUMED: a delayed tutorial
 * check, a help-data fetch that fills the card listener and the list, and an auth flow that shows
 * or hides the contact card.
 */
package lt.selnenex.spark.function.help

import adapter.MapItemAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import app.usecases.HelpDataUseCase
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.AppScreen
import app.binding2.CardListBinding
import lt.selnenex.spark.features.tutorial.presentation.TutorialDialogFragmentArgs
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import app.core.AppNavigator
import app.photos2.ClickableRowItem
import settings2.AppSettingsRepository
import ui.theme.AppTheme
import app.upload.LoggedInCheckUseCase
import usecase2.UseCaseResult
import util.createSingleButtonDialog
import app.util.showDialog
import app.util.tryNavigateFragment
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

class HelpFragment : BaseHelpFragment(R.layout.fragment_help) {

    @Inject
    internal lateinit var shouldShowTutorialUseCase: LoggedInCheckUseCase

    @Inject
    internal lateinit var fetchHelpDataUseCase: HelpDataUseCase

    @Inject
    internal lateinit var navigation: AppNavigator

    @Inject
    internal lateinit var appSettingsRepository: AppSettingsRepository

    @Inject
    internal lateinit var analytics: AnalyticsTracker

    /**
     * Valid only while the fragment's view exists, so it is touched only from onViewCreated and
     * the view-lifecycle coroutines.
     */
    private val binding: CardListBinding by viewBinding(CardListBinding::bind)
    /**
     * Created once per fragment instance and re-attached to the list on every onViewCreated; its
     * rows arrive only from a successful help fetch.
     */
    private val adapter = MapItemAdapter()

    /**
     * ACTION_DIAL opens a dialer with the number filled in but places no call; the chooser lets
     * the user pick which app handles it.
     */
    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$phoneNumber".toUri()
        }
        try {
            startActivity(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            context?.createSingleButtonDialog(
                title = getString(R.string.dialog_always_show_text_error_text),
                message = getString(R.string.dont_have_any_apps_to_handle_the_action),
                buttonText = getString(R.string.ok)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the toolbar is
            // torn down with the view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The icon shown is Menu, but a click only calls navigateUp.
                    CenteredToolbar(colors = CenteredToolbarColors.light(), title = stringResource(R.string.help), navigationIcon = NavigationIcon.Menu, onNavigationClick = {
                        navigation.navigateUp()
                    })
                }
            }
        }
        binding.list.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@HelpFragment.adapter
        }

        binding.secondCard.setOnClickListener { tryNavigateFragment(R.id.helpToContact) }
        observeWhenResumed()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from the tutorial, contact or web view screens
        // logs the view again.
        analytics.logScreenView(AppScreen.Help)
    }

    private fun observeWhenResumed() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the fragment drops below RESUMED and runs again on each
            // resume, so the tutorial check and the help fetch repeat every time.
            this@HelpFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // If the fragment pauses within these 300 ms, the coroutine is cancelled and
                    // no tutorial navigation happens.
                    delay(300)
                    val shouldShowTutorialResult = shouldShowTutorialUseCase.execute()
                    // Only a Success carrying true navigates; an Error or false leaves the screen
                    // as it is.
                    if (shouldShowTutorialResult is UseCaseResult.Success &&
                        shouldShowTutorialResult.data
                    ) {
                        tryNavigateFragment(R.id.help_to_tutorial, TutorialDialogFragmentArgs(true).toBundle())
                    }
                }
                launch {
                    when (val helpDataResult = fetchHelpDataUseCase.execute()) {
                        is UseCaseResult.Success -> {
                            val data = helpDataResult.data
                            // The first card only gets a click action after a successful fetch; a
                            // null number becomes an empty string, giving the URI "tel:".
                            binding.firstCard.setOnClickListener { dialPhone(data.mainPhoneNumber ?: "") }
                            // submitList replaces the whole list on each resume.
                            adapter.submitList(data.faq.map { faq ->
                                ClickableRowItem(faq.title) {
                                    tryNavigateFragment(R.id.helpToWebView, WebViewFragmentArgs(title = faq.title, url = faq.url).toBundle())
                                }
                            })
                        }
                        is UseCaseResult.Error -> showDialog(helpDataResult.error.errorMessage)
                    }
                }
                launch {
                    // collectLatest updates the contact card's visibility on every auth change
                    // until the block is cancelled.
                    appSettingsRepository.getAuthFlow()
                        .map { it.isAuthorised() }
                        .collectLatest { binding.secondCard.isVisible = it }
                }
            }
        }
    }
}
