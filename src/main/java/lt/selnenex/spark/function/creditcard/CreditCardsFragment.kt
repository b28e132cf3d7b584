package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.creditcard.AddCardItem
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import app.binding2.ContentListBinding
import lt.selnenex.spark.shared.data.api.model.AgreementCountry
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.DrivingLicence
import lt.selnenex.spark.shared.data.api.model.Profile
import app.onboarding.OnboardingViewModel
import adapter.MapItemAdapter
import settings2.PromotionProvider
import settings2.ProfileRepository
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class CreditCardsFragment : CreditCardsFragmentBase(R.layout.fragment_base_list) {

    private val binding by viewBinding(ContentListBinding::bind)

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var activePromoRepository: PromotionProvider

    @Inject lateinit var ixrerexHelper: OnboardingViewModel
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    private val adapter = MapItemAdapter()

    private fun onCardSelected(card: Card) {
        tryNavigateFragment(R.id.creditCardViewFragment, CreditCardViewFragmentArgs(card).toBundle())
    }

    private fun bindProfile(profile: Profile) = with(binding) {

        // Only Bulgaria swaps the image; onViewCreated sets the default picture, so other
        // countries keep it.
        if(profile.agreementCountry == AgreementCountry.Bulgaria) {
            imageView.setImageResource(R.drawable.img_credit_card_upload_bulgaria)
        }

        // Every item takes the current promotion from activePromoRepository at bind time, and
        // re-binds only when a new profile arrives.
        val items = profile.personalCards.map { CreditCardItem(it, CreditCardItem.RadioState.Hidden, activePromoRepository.getPromotion(), ::onCardSelected) }
        progressBar.isGone = true
        // The empty view and the recycler toggle from the same personalCards count, so exactly one
        // of them is shown.
        container.isGone = items.isNotEmpty()
        actionButton.setOnClickListener {
            // With no cards and a licence not in OK status, the finish button calls
            // refreshNextStep instead of opening add-card.
            if (profile.cards.isEmpty() && profile.drivingLicence.status != DrivingLicence.LicenceStatus.OK) {
                ixrerexHelper.refreshNextStep()
            } else {
                navigateToAddCard()
            }
        }
        recyclerList.isGone = items.isEmpty()
        // The add-card row is appended after the cards, so the list always has at least one entry
        // even with no cards.
        adapter.submitList(items + AddCardItem { navigateToAddCard() })
    }

    private fun navigateToAddCard() {
        tryNavigateFragment(R.id.action_creditCardsFragment_to_menuAddCreditCardFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerList.adapter = adapter
            recyclerList.layoutManager = LinearLayoutManager(requireContext())
            actionButton.setText(R.string.label_default_finish)
            titleText.setText(R.string.label_creditcard_upload_title)
            imageView.setImageResource(R.drawable.img_credit_card_upload)
        }
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(R.string.label_creditcards_list),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { this@CreditCardsFragment.tryNavigateUp() }
                    )
                }
            }
        }
        // Collection is tied to the view lifecycle and restarts on each STARTED, so bindProfile
        // never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileRepository.profileFlow.filterNotNull().collect { profile ->
                    bindProfile(profile)
                }
            }
        }
    }

}
