/*
 * Shows a saved credit card read-only, taking it from the navigation arguments, with a Compose
 * toolbar whose back icon navigates up. The card's details and optional company details fill the
 * form fields, which are then all disabled. The submit button acts as a delete button. It reads
 * the current profile and refuses when this is the only card. Otherwise it asks for confirmation,
 * removes the card and goes back.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import settings2.ProfileRepository
import ui.theme.AppTheme
import util.createConfirmDialog
import util.createSingleButtonDialog
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors
import androidx.compose.ui.res.stringResource

@AndroidEntryPoint
class CreditCardViewFragment: CreditCardViewFragmentBase(R.layout.fragment_view_credit_card) {

    @Inject
    lateinit var profileRepository: ProfileRepository

    private val navArgs: CreditCardViewFragmentArgs by navArgs()

    private fun getArgs() = navArgs
    /**
     * The binding comes from BindingFunction applied to the fragment's view.
     */
    private val binding by viewBinding(BindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = getArgs().card

        with(binding.composeView) {
            // Ties the composition to the view tree lifecycle, so the toolbar is disposed when the
            // fragment's view is destroyed even while the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(R.string.credit_cards),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { this@CreditCardViewFragment.tryNavigateUp() },
                    )
                }
            }
        }
        binding.countryField.text = card.cardHolderName ?: ""
        // Only the stored digits are shown; with digits "4242" the field reads "**** **** ****
        // 4242".
        binding.noteField.text = "**** **** **** ${card.digits}"
        binding.zipField.text = card.expiration ?: ""
        binding.cityField.text = "***"
        // The company group appears only when both code and name exist. A missing companyDetails,
        // or a missing code or name, hides it. The other company fields fall back to empty text.
        card.companyDetails?.let { company ->
            if (company.code != null && company.name != null) {
                binding.group.isVisible = true
                binding.addressField.text = company.country ?: ""
                binding.emailField.text = company.code
                binding.phoneField.text = company.name
                binding.nameField.text = company.address ?: ""
                binding.commentField.text = company.vat ?: ""
            } else {
                binding.group.isGone = true
            }
        } ?: run { binding.group.isGone = true }

        binding.nameField.disable()
        binding.countryField.disable()
        binding.noteField.disable()
        binding.zipField.disable()
        binding.cityField.disable()
        binding.emailField.disable()
        binding.phoneField.disable()
        binding.addressField.disable()
        binding.commentField.disable()

        binding.submitButton.setOnClickListener {
            // If the profile is null, the tap does nothing. With 2 or more cards the delete
            // confirmation opens. With exactly one card, an explanatory dialog appears instead.
            profileRepository.profileFlow.value?.let { profile ->
                if (profile.personalCards.size > 1) {
                    showDeleteConfirmation()
                } else {
                    activity?.let { activity ->
                        activity.createSingleButtonDialog(
                            title = getString(R.string.cannot_delete_last_credit_card_title),
                            message = getString(R.string.cannot_delete_last_credit_card_message),
                            getString(R.string.ok),
                        )
                    }
                }
            }
        }
    }

    private fun showDeleteConfirmation() {
        (activity)?.let { activity ->
            activity.createConfirmDialog(
                title = getString(R.string.delete_credit_card_title),
                message = getString(R.string.delete_credit_card_message),
                confirmText = getString(R.string.yes_delete),
                cancelText = getString(R.string.cancel),
                onConfirm = {
                    lifecycleScope.launch {
                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // if the fragment is destroyed first. Back navigation runs only after
                        // removeCard returns.
                        val id = getArgs().card.id
                        profileRepository.removeCard(id)
                        // The activity is read again here because the fragment may have been
                        // detached during removal. In that case the back press is skipped.
                        this@CreditCardViewFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                },
            )
        }
    }
}
