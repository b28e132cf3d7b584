/*
 * Shows the selected payment card in an expandable row: a card label and icon, plus a promo text
 * with an optional remote image. updateCard picks one of three looks. No card shows the add-card
 * prompt; a payable card gets the primary label color and an untinted icon; a card that cannot be
 * used greys both label and icon with one color. setCard is a shortcut that treats the card as
 * payable. setPromo works separately from the card state.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding2.ExpandableRowBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.Card
import app.util.loadUrl

class PayWithSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ExpandableRowBinding

    init {
        inflate(context, R.layout.view_pay_up_front_spinner, this)

        // Binding must follow inflate, since bind looks up the children just added to this view.
        binding = ExpandableRowBinding.bind(this)
    }


    @Suppress("unused")
    fun setCard(
        card: Card?
    ) {
        updateCard(card = card, canPayWithCard = true)
    }

    fun updateCard(
        card: Card?,
        canPayWithCard: Boolean
    ) {
        when (card) {
            // Only the text and the icon change here. The label color and the icon tint keep
            // whatever an earlier card call set.
            null -> {
                with(binding) {
                    labelOne.setText(R.string.add_card)
                    iconTwo.setImageDrawable(null)
                }
            }

            else -> {
                when {
                    canPayWithCard -> {
                        binding.labelOne.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.colorPrimary
                            )
                        )
                        // Clearing the tint undoes the grey left by an earlier call for a card
                        // that could not be used.
                        binding.iconTwo.imageTintList = null
                    }

                    else -> {
                        // The color is resolved once and used for both label and icon, so the two
                        // match.
                        val color = ContextCompat.getColor(
                            binding.root.context,
                            R.color.spinnerTextColorUnselected
                        )
                        binding.labelOne.setTextColor(color)
                        binding.iconTwo.apply {
                            imageTintMode = PorterDuff.Mode.SRC_ATOP
                            imageTintList = ColorStateList.valueOf(color)
                        }
                    }
                }

                with(binding) {
                    labelOne.text = card.text
                    // card.image is a drawable resource id. When it is null the icon is cleared,
                    // so the previous card's icon does not stay on screen.
                    card.image?.let {
                        iconTwo.setImageResource(it)
                    } ?: run {
                        iconTwo.setImageDrawable(null)
                    }
                }
            }
        }
    }

    fun setPromo(text: String? = null, imageUrl: String? = null) {
        // A null text empties the label instead of leaving the previous promo.
        binding.labelTwo.text = text ?: ""
        if (imageUrl != null) {
            binding.iconThree.isVisible = true
            binding.iconThree.loadUrl(imageUrl)
        } else {
            // The view is hidden and its drawable cleared, so an old promo image is not shown when
            // the view is made visible again.
            binding.iconThree.isVisible = false
            binding.iconThree.setImageDrawable(null)
        }
    }
}
