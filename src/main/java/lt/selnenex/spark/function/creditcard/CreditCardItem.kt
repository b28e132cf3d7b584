/*
 * Renders one payment card as a selectable list row and decides how it looks from its RadioState
 * and an optional promotion. bind fills the icon, label and click handling, switches the radio and
 * trailing icon by state, then calls bindPromotion to fill title, subtitle and logo. The list
 * diffing calls areItemsTheSame, areContentsTheSame and getChangePayload, and a state change comes
 * back through bindPayloads for a partial update. The binding field is shared between these entry
 * points, so every one of them sets it before any view is touched.
 */
package lt.selnenex.spark.function.creditcard

import lt.selnenex.spark.R
import app.binding2.ImageRadioRowBinding
import app.util.loadUrl
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.data.api.model.ActivePromotion
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import views.makeClickable

class CreditCardItem(
    private val card: Card,
    private val type: RadioState,
    private val promotion: ActivePromotion?,
    private val onCardSelected: (Card) -> Unit
) : ListItem {

    /**
     * Set at the start of both bind and bindPayloads; bindPromotion depends on it having been set
     * by bind first.
     */
    private lateinit var binding: ImageRadioRowBinding

    override fun bind(view: View) {
        binding = ImageRadioRowBinding.bind(view)

        val colorDisabled = ContextCompat.getColor(binding.root.context, R.color.black_50)
        val colorActive = ContextCompat.getColor(binding.root.context, R.color.black)

        with(binding) {
            // Clearing the drawable when the card has no image stops a recycled row from keeping
            // another card's icon.
            card.image?.let { image ->
                secondIcon.setImageResource(image)
            } ?: run {
                secondIcon.setImageDrawable(null)
            }
            valueText.text = card.text

            // A disabled row gets no click listener and a greyed label and icon; every other state
            // reports clicks through onCardSelected and removes any earlier tint.
            if (type is RadioState.Disabled) {
                root.setOnClickListener(null)
                valueText.setTextColor(colorDisabled)
                with(secondIcon) {
                    imageTintMode = PorterDuff.Mode.SRC_ATOP
                    imageTintList = ColorStateList.valueOf(colorDisabled)
                }
            } else {
                root.setOnClickListener { onCardSelected(card) }
                valueText.setTextColor(colorActive)
                with(secondIcon) {
                    imageTintList = null
                }
            }

            // Hidden swaps the radio for the trailing icon; Checkable and Disabled show the radio
            // with its checked value, and only Disabled turns it off and drops the root
            // foreground.
            when (type) {
                CreditCardItem.RadioState.Hidden -> {
                    selectRadio.isGone = true
                    thirdIcon.isVisible = true
                    selectRadio.isEnabled = true
                }
                is CreditCardItem.RadioState.Checkable -> {
                    selectRadio.isVisible = true
                    root.makeClickable()
                    thirdIcon.isGone = true
                    selectRadio.isEnabled = true
                    selectRadio.isChecked = type.isChecked
                }
                is CreditCardItem.RadioState.Disabled -> {
                    root.foreground = null
                    selectRadio.isVisible = true
                    thirdIcon.isGone = true
                    selectRadio.isChecked = type.isChecked
                    selectRadio.isEnabled = false
                }
            }

            bindPromotion()
        }
    }

    private fun bindPromotion() {
        promotion?.let { promotionData ->
            val text = promotionData.targetPromo?.paymentMethodListText ?: ""
            // Compares case-insensitively; with the stdlib nullable equals, a missing promo issuer
            // and a missing card issuer also count as a match.
            val hasIssuerMatch = promotionData.targetPromo?.issuer.equals(card.issuer, true)


            if (hasIssuerMatch) {
                // Text before the {LOGO} placeholder goes to the subtitle, text after it to the title
                if (text.contains("{LOGO}") && hasIssuerMatch) {
                    // For "Save {LOGO} now", the subtitle becomes "Save " and the title " now";
                    // the placeholder itself is dropped.
                    val subbedText = text.substringBefore("{LOGO}")
                    val leftText = text.substringAfter("{LOGO}")

                    // A piece of one character or fewer is not written, so that view keeps
                    // whatever text it already held.
                    if (subbedText.length > 1) {
                        binding.subtitleText.text = subbedText
                    }
                    if (leftText.length > 1) {
                        binding.titleText.text = leftText
                    }
                    promotionData.logoUrl?.let {
                        binding.firstIcon.loadUrl(it)
                    }
                } else {
                    // Without the placeholder the whole text goes to the subtitle, and the title
                    // and logo are left as they are.
                    binding.subtitleText.text = text
                }
            } else {
                // A non-matching card clears the subtitle, title and logo so a recycled row does not
                // show another card's promotion.
                binding.subtitleText.text = ""
                binding.titleText.text = ""
                binding.firstIcon.setImageDrawable(null)
            }
        } ?: run {
            binding.subtitleText.text = ""
            binding.titleText.text = ""
            binding.firstIcon.setImageDrawable(null)
        }
    }

    override fun areItemsTheSame(other: ListItem): Boolean = other is CreditCardItem && other.card.id == card.id

    /**
     * Only the state is compared: Checkable and Disabled compare by their isChecked value, and
     * Hidden matches only itself.
     */
    override fun areContentsTheSame(other: ListItem): Boolean = other is CreditCardItem && other.type == type

    override fun getChangePayload(newItem: ListItem): Any? {
        // A state change yields a payload, so bindPayload updates only the radio in place for a
        // checkable state and runs a full rebind for any other state.
        return if (newItem is CreditCardItem && newItem.type != type) {
            Payload.CheckChanged
        } else null
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        // The diff can hand the payload to a new item instance that was never bound, so the
        // binding is recreated here before use.
        binding = ImageRadioRowBinding.bind(view)

        payload.forEach {
            when (it) {
                Payload.CheckChanged -> {
                    (type as? CreditCardItem.RadioState.Checkable)?.let { checkable ->
                        binding.selectRadio.isVisible = true
                        binding.thirdIcon.isGone = true
                        binding.selectRadio.isChecked = checkable.isChecked
                    } ?: bind(view)
                }
            }
        }
    }

    override fun getViewType(): ViewType = ViewType.CreditCard

    /**
     * Checked state travels with Checkable and Disabled; Hidden has no radio and so carries none.
     */
    sealed class RadioState {
        data class Checkable(val isChecked: Boolean) : RadioState()
        data class Disabled(val isChecked: Boolean) : RadioState()
        object Hidden : RadioState()
    }

    private enum class Payload {
        CheckChanged
    }
}
