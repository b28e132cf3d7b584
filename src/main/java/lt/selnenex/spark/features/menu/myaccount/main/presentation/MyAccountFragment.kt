/*
 * Builds the my-account screen from a view binding plus a Compose column of tappable rows, and
 * routes the view model's actions to navigation, logout or an error dialog. Tapping the header
 * opens the picture picker with a request key. The picked file Uri comes back through a fragment
 * result listener on that key and goes to `onPictureSelected`. While the view is at least STARTED,
 * two collectors run side by side: UI state feeds the card list and the profile picture, and the
 * event flow feeds `handleAction`.
 */
package lt.selnenex.spark.features.menu.myaccount.main.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MapItemAdapter
import app.binding.ViewStateBinder
import app.binding2.MyAccountBinding
import app.core.AppNavigator
import app.util.showDialog
import app.util.tryNavigateFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import myaccount2.AccountSecurityAction
import myaccount2.CreditCardsAction
import myaccount2.EnvironmentalImpactAction
import myaccount2.ErrorAction
import myaccount2.InvoicesAction
import myaccount2.LegalAction
import myaccount2.LogoutAction
import myaccount2.MembershipAction
import myaccount2.MessagesAction
import myaccount2.MyAccountAction
import myaccount2.MyTripsAction
import myaccount2.ProfileAction
import myaccount2.SettingsAction
import myaccount2.TripsAction
import ui.theme.AppTheme
import ui.theme.TextStyles

/**
 * My account: the user's name and picture, the default card, links to the account's screens and
 * log out. A picked picture becomes the profile photo.
 */
@AndroidEntryPoint
class MyAccountFragment : HiltMyAccountFragment(R.layout.fragment_my_account) {

    @Inject
    lateinit var navigation: AppNavigator

    private val viewModel by viewModels<MyAccountViewModel>()
    private lateinit var binding: MyAccountBinding
    /**
     * The adapter lives as long as the fragment, not the view, and is attached to each new
     * RecyclerView in `onViewCreated`, so it keeps its last list across view recreation.
     */
    private val cardsAdapter = MapItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated against the container without attaching to it; the fragment manager attaches
        // the returned root.
        binding = MyAccountBinding.bind(inflater.inflate(R.layout.fragment_my_account, container, false))
        binding.signOutButton.setOnClickListener { viewModel.onLogoutClick() }
        binding.headerContainer.setOnClickListener {
            // The picker config carries the same key that the result listener in `onViewCreated`
            // registers on, so the picker's reply is matched to this screen. Changing one key
            // without the other loses the picked picture.
            tryNavigateFragment(
                R.id.action_myAccountFragment_to_picturePickerDialog,
                MyAccountFragmentDirections.actionMyAccountFragmentToPicturePickerDialog(
                    PicturePickerConfig(requestType = REQUEST_KEY_PICTURE_SELECTED)
                ).arguments
            )
        }
        binding.composeView.apply {
            // The composition is disposed when the view's lifecycle ends, matching the binding
            // that is rebuilt each time.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Inside Compose only the account name is read from state. The cards and the
                    // picture are bound from the same flow in `onViewCreated`.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(text = state.accountName, style = TextStyles.headlineLarge, modifier = Modifier.padding(16.dp))
                        // Rows do not navigate themselves: they call the view model, and screens
                        // open only in `handleAction` when an action arrives on `eventFlow`.
                        Row(stringResource(R.string.my_account_profile), viewModel::onProfileClick)
                        Row(stringResource(R.string.settings_item_account_security), viewModel::onSecurityClick)
                        Row(stringResource(R.string.my_account_membership), viewModel::onMembershipClick)
                        Row(stringResource(R.string.credit_cards), viewModel::onCreditCardsClick)
                        Row(stringResource(R.string.my_account_trips), viewModel::onMyTripsClick)
                        Row(stringResource(R.string.invoices_title), viewModel::onInvoicesClick)
                        Row(stringResource(R.string.inbox_my_messages), viewModel::onMessagesClick)
                        Row(stringResource(R.string.my_account_environmental_impact), viewModel::onEnvironmentalImpactClick)
                        Row(stringResource(R.string.terms_and_conditions), viewModel::onLegalClick)
                        Row(stringResource(R.string.settings_title), viewModel::onSettingsClick)
                    }
                }
            }
        }
        return binding.root
    }

    @androidx.compose.runtime.Composable
    private fun Row(text: String, onClick: () -> Unit) {
        Text(
            text = text,
            style = TextStyles.labelSmall,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each view: My profile takes the same key on this FragmentManager and
        // removes it when it closes.
        setFragmentResultListener(REQUEST_KEY_PICTURE_SELECTED) { _, bundle ->
            viewModel.onPictureSelected(BundleCompat.getParcelable(bundle, "fileUri", Uri::class.java))
        }
        // The RecyclerView is new with each view, so the layout manager and the retained adapter
        // are set on it again every time.
        binding.primaryActionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.primaryActionsRecyclerView.adapter = cardsAdapter
        // `repeatOnLifecycle` cancels both collectors when the view stops and restarts them on
        // STARTED, so the current state is bound again after each return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Both flows suspend inside `collect`, so the state collector runs in its own
                // child coroutine. Without it, the event collection below would never start.
                launch {
                    viewModel.uiState.collect {
                        cardsAdapter.submitList(it.creditCards)
                        // Runs on every state emission, so the picture is bound again even when
                        // only the cards changed.
                        ViewStateBinder.bindProfilePicture(view.findViewById(R.id.profile_picture), it.profilePicture)
                    }
                }
                viewModel.eventFlow.collect(::handleAction)
            }
        }
    }

    private fun handleAction(action: MyAccountAction) {
        val directions = MyAccountFragmentDirections
        when (action) {
            AccountSecurityAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_accountSecurityFragment)
            CreditCardsAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_creditCardsFragment)
            EnvironmentalImpactAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_myEnvironmentalImpactFragment)
            InvoicesAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_invoicesFragment)
            LegalAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_legalFragment)
            // Only the membership route passes a Bundle, built from the generated directions for
            // that action.
            MembershipAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_myMembershipFragment, directions.actionMyAccountFragmentToMyMembershipFragment().arguments)
            MessagesAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_messagesFragment)
            // Two different actions lead to the same trips screen.
            MyTripsAction, TripsAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_myTripsFragment)
            ProfileAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_myProfileFragment)
            SettingsAction -> tryNavigateFragment(R.id.action_myAccountFragment_to_settingsFragment)
            // The navigator's member that signs out (MainActivity.performLogout).
            LogoutAction -> navigation.performLogout()
            is ErrorAction -> showDialog(action.message)
        }
    }

    companion object {
        /**
         * Only this string links the picker request to the result listener, so the picker's reply
         * must use the same value to reach `onPictureSelected`.
         */
        private const val REQUEST_KEY_PICTURE_SELECTED = "pictureSelected"
    }
}
