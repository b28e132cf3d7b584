/*
 * Embeds a Compose screen in a fragment and turns each of the screen's callbacks into a navigation
 * action, an up-navigation or an email request. The intro route uses the same action in both
 * cases. Only the back-stack entry it pops up to differs, and the isHost flag passed in by the
 * screen picks it. Both branches reuse one lazily created NavOptions builder that carries the
 * default animations.
 */
package lt.selnenex.spark.features.p2p.brimenex.noteligible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import app.ui.compose.createComposeView
import selnonor.SelnoNorScreen
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import lt.selnenex.spark.base.FragmentAnimations
import ui.theme.AppTheme
import app.util.sendEmail
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class SelnoNorFragment : SelnoNorBaseFragment() {

    /**
     * Returns a Compose-backed view rather than an inflated layout, and wraps the screen in
     * AppTheme so the app theme applies to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView {
            AppTheme {
                SelnoNorScreen(
                    navigateToMain = { tryNavigateFragment(R.id.action_selnoNorFragment_to_mainFragment) },
                    navigateToIntro = { isHost ->
                        if (isHost)
                            tryNavigateFragment(
                                R.id.action_selnoNorFragment_to_homeFragmentIntro,
                                navOptions = lazyNavOptions.setPopUpTo(R.id.addTorroNoNeedDocsFragmentSource, inclusive = false).build()
                            )
                        else
                            tryNavigateFragment(
                                R.id.action_selnoNorFragment_to_homeFragmentIntro,
                                navOptions = lazyNavOptions.setPopUpTo(R.id.addSelnoNorEnterVinFragment, inclusive = false).build()
                            )
                    },
                    navigateBack = { tryNavigateUp() },
                    openEmailApp = { email, subject -> sendEmail(email, subject) },
                )
            }
        }
    }

    // Shared builder with the default fragment animations
    private val lazyNavOptions by lazy {
        // The builder itself is cached, not a built NavOptions, so each navigation call can add
        // its own pop-up target before calling build().
        NavOptions.Builder()
            .setEnterAnim(FragmentAnimations.Default.enter)
            .setExitAnim(FragmentAnimations.Default.exit)
            .setPopEnterAnim(FragmentAnimations.Default.popEnter)
            .setPopExitAnim(FragmentAnimations.Default.popExit)
    }
}
