/*
 * Hosts the become-host intro screen as a Compose view inside a fragment and turns each of its
 * callbacks into navigation. Four callbacks hand a navigation action id to tryNavigateFragment,
 * while openMenu instead goes back through the injected AppNavigator. The screen is wrapped in
 * AppTheme so it renders with the app's theme.
 */
package lt.selnenex.spark.features.p2p.ixrebex.intro

import app.core.AppNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ixrebex.BecomeIxreBexScreen
import javax.inject.Inject
import lt.selnenex.spark.R
import app.util.tryNavigateFragment
import app.ui.compose.createComposeView
import ui.theme.AppTheme

class BecomeIxreBexFragment : BecomeIxreBexFragmentBase() {
    /**
     * Lateinit and read only when openMenu fires, so it must be injected before the user can reach
     * that control, or an UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var navigation: AppNavigator
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                BecomeIxreBexScreen(
                    openHowItWorksScreen = {
                        tryNavigateFragment(id = R.id.how_it_works_action)
                    },
                    openSysaLiaScreen = {
                        tryNavigateFragment(id = R.id.eligible_cars_action)
                    },
                    openNecessaryDocumentsScreen = {
                        tryNavigateFragment(id = R.id.necessary_documents_action)
                    },
                    openCarDetailsIntro = {
                        tryNavigateFragment(id = R.id.car_details_action)
                    },
                    openMenu = {
                        navigation.navigateBack()
                    },
                )
            }
        }
    }
}
