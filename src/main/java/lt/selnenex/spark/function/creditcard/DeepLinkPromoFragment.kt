/*
 * Shows a promotional message passed in through navigation arguments. After the base setup, the
 * view hosts a Compose toolbar whose menu icon opens the app navigation menu. It then fills the
 * image, title, subtitle and button from the promo argument. When that argument is null, nothing
 * is filled and the fragment navigates up straight away. The button sends a back press rather than
 * navigating to a fixed destination.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import api.ApiService
import viewbinding.viewBinding
import app.core.AppNavigator
import app.util.loadUrl
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import app.binding2.ItemCardBinding2
import ui.theme.AppTheme
import designsystem.component.CenteredToolbarColors

class DeepLinkPromoFragment: DeepLinkPromoFragmentBase(R.layout.fragment_deeplink_promo) {

    private val binding by viewBinding { ItemCardBinding2.bind(it) }
    private val args by navArgs<DeepLinkPromoFragmentArgs>()

    @Inject
    lateinit var sparkApi: ApiService

    @Inject
    lateinit var navigation: AppNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disposes the composition when the view tree's lifecycle is destroyed, so it lives no
        // longer than this fragment's view.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            AppTheme {
                CenteredToolbar(
                    title = stringResource(id = R.string.deep_link_promo_message_title),
                    colors = CenteredToolbarColors.light(),
                    navigationIcon = NavigationIcon.Menu,
                    onNavigationClick = { navigation.openMenu() }
                )
            }
        }
        binding.actionButton.setOnClickListener { navigateBack(it) }
        args.deeplinkPromo?.let {
            binding.iconImage.loadUrl(it.heroImageUrl)
            binding.titleText.text = it.title
            // Puts a line break before every hyphen, so "Free parking-No fee" shows as "Free
            // parking" and "-No fee" on two lines; hyphens inside words are split too.
            binding.subtitleText.text = it.description.replace("-", "\n-")
            binding.actionButton.text = it.closeButtonText
        } ?: findNavController().navigateUp()
    }

    private fun navigateBack(view: View) {
        // Going through the dispatcher lets any registered back callbacks handle the press, the
        // same as the system back button.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
