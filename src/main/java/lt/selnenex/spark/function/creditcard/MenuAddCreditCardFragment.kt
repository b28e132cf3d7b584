/*
 * Shows the add-card form as a Compose screen inside a fragment with a 24 dp top inset. The form's
 * callbacks are wired to this fragment's handlers for 3-D Secure, card scanning and success, and
 * closing the form navigates up. Once a card is added, the fragment's navigation argument picks
 * the next destination.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import app.addcard.AddCardFormScreen
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import lt.selnenex.spark.R
import ui.theme.AppTheme

class MenuAddCreditCardFragment : MenuAddCreditCardFragmentBase() {
  private val args by navArgs<MenuAddCreditCardFragmentArgs>()

  /**
   * The same 24 dp value is also passed to the form as its vertical spacing.
   */
  override val dialogTopInset: Dp
    get() = 24.dp

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return ComposeView(requireContext())
      .also {
        // Set before setContent so the composition is disposed with the fragment's view lifecycle.
        it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      }
      .apply {
        setContent {
          AppTheme {
            AddCardFormScreen(
              onCreditCardAddedSuccessfully = ::onCreditCardAddedSuccessfully,
              onCloseClicked = { tryNavigateUp() },
              on3DSRequested = ::openThreeDSecureScreen,
              onScanCardClicked = ::onScanCardClicked,
              verticalSpacing = dialogTopInset,
              showTopBar = true
            )
          }
        }
      }
  }

  override fun onCreditCardAddedSuccessfully() {
    // With the default false, the user lands on the credit card list; true sends them back to the
    // map.
    if (args.shouldNavigateBackToMap) {
      tryNavigateFragment(R.id.actionMenuAddToMap)
    } else {
      tryNavigateFragment(R.id.actionMenuToCreditCards)
    }
  }
}
