/*
 * Shows the membership billing history Compose screen inside this fragment, wrapped in AppTheme,
 * and turns the screen's actions into navigation. The view model is scoped to this fragment
 * through viewModels() and has its item cleared on every start, while the screen gets only the
 * action callback.
 */
package lt.selnenex.spark.features.membership.billinghistory.billinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import membership.billing.MembershipBillingHistoryScreen
import membership.billing.BillingAction as MembershipBillingHistoryViewAction
import membership.billing.MembershipBillingHistoryViewModel
import membership.billing.MyMembershipAction as OpenMembershipOptionsDialogEvent
import membership.billing.PaymentMethodSettings as ShowAddCardFormEvent
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class MembershipBillingHistoryFragment : MembershipBillingHistoryFragmentBase() {
	private val viewModel: MembershipBillingHistoryViewModel by viewModels()
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return createComposeView {
			AppTheme {
				MembershipBillingHistoryScreen(
					onAction = ::handleAction
				)
			}
		}
	}
	
	override fun onStart() {
		super.onStart()
		// This runs on every start, not only the first, so the item is cleared again each time
		// this fragment becomes visible, for example after coming back from the details screen.
		viewModel.clearItem()
	}
	
	private fun handleAction(action: MembershipBillingHistoryViewAction) {
		when (action) {
			is ShowAddCardFormEvent -> tryNavigateFragment(R.id.action_membershipBillingHistoryFragment_to_membershipBillingDetailsFragment)
			// This case is matched by equality rather than by type, so the action is a single
			// object, and it pops back up the navigation stack.
			OpenMembershipOptionsDialogEvent -> tryNavigateUp()
		}
	}
}
