package lt.selnenex.spark.features.onboarding.paymenterror

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import lt.selnenex.spark.view.SparkButton

/**
 * Onboarding step shown when the registration fee could not be charged to the card: the user adds
 * another card (the card form again, with the fee) or leaves the wizard.
 */
class CardPaymentFailedFragment : InjectableCardPaymentFailedFragment(R.layout.fragment_card_payment_failed) {

    // Shared with the onboarding flow, owned by the grandparent fragment
    private val viewModel: OnboardingViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setToolbarTitle(view.findViewById<TextView>(R.id.title_text).text.toString())

        view.findViewById<SparkButton>(R.id.action_button).apply {
            setText(R.string.card_payment_failed_add_card)
            setOnClickListener { viewModel.showAddCardForm(true) }
        }
        view.findViewById<SparkButton>(R.id.close_button).apply {
            setText(R.string.close)
            setOnClickListener { viewModel.onCloseClick() }
        }
    }
}
