/*
 * Renders the summary card shown after a lease ends. bind fills the car details, total, loyalty
 * points, optional CO2 text and membership discount from leaseEnded, shows rideInfoItems through a
 * nested RideInfoAdapter, and wires two click callbacks. After layout it reports the combined
 * height of headerLayout and frameContainer through onPeakHeightMeasured. Because areItemsTheSame
 * and areContentsTheSame always return false, the list treats every new instance as a different
 * item.
 */
package app.carlist

import android.view.View
import androidx.core.view.isVisible
import app.binding2.ListScreenBinding
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.util.formatWholeNumber
import app.util.loadUrl
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.rideinfo.RideInfoAdapter
import lt.selnenex.spark.shared.data.model.LeaseEnded
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import rideinfo.RideInfoViewItem

class RideFinishedItem(
    private val leaseEnded: LeaseEnded,
    private val rideInfoItems: List<RideInfoViewItem>,
    private val onUsePointsClicked: () -> Unit,
    private val onNeedHelpClicked: () -> Unit,
    private val onPeakHeightMeasured: (Int) -> Unit
) : ListItem {

    /**
     * Created on first use in bind and reused if bind runs again on the same instance.
     */
    private val rideInfoAdapter by lazy { RideInfoAdapter() }
    private lateinit var binding: ListScreenBinding

    override fun bind(view: View) {
        binding = ListScreenBinding.bind(view)

        with(binding) {
            itemList.adapter = rideInfoAdapter
            rideInfoAdapter.submitList(rideInfoItems)
            // Turned off so the inner list does not take part in nested scrolling with its parent.
            itemList.isNestedScrollingEnabled = false

            // Carbon emission text.
            if (leaseEnded.gramsOfCo2Saved != null) {
                rideFinishedCO2.isVisible = true
                rideFinishedCO2.text = root.context.getString(
                    R.string.text_carbon_emission,
                    leaseEnded.gramsOfCo2Saved
                )
            } else {
                rideFinishedCO2.isVisible = false
            }

            carImage.loadUrl(leaseEnded.car.model.photoUrl)
            labelFour.text = leaseEnded.car.model.title
            labelSeven.text = leaseEnded.totalFormatted
            labelSix.text = leaseEnded.car.plateNumber

            // Loyalty points.
            binding.labelThree.text = root.context.getString(
                R.string.text_loyalty_points_formatter,
                leaseEnded.loyaltyPointsEarned.toString()
            )
            binding.labelEight.setOnClickListener { onUsePointsClicked() }
            binding.labelFive.setOnClickListener { onNeedHelpClicked() }

            // Report the combined header height once it has been laid out.
            binding.headerLayout.post { onPeakHeightMeasured(headerLayout.height + frameContainer.height) }

            // Membership discount.
            if (leaseEnded.membershipDiscount > 0.0) {
                // The text is the formatted number, a space, then the rate's currency symbol; with
                // no rate the symbol is empty and the text ends with the space.
                val formattedDiscount = "${leaseEnded.membershipDiscount.formatWholeNumber()} "
                val currencySymbol = leaseEnded.car.model.rate?.currencySymbol.orEmpty()
                val totalDiscount = formattedDiscount + currencySymbol
                titleText.text = root.context.getString(
                    R.string.label_membership_discounts,
                    totalDiscount
                )
            }
            // Visibility is set outside the if, so a discount of zero or less hides the container,
            // while titleText is only updated for a positive discount.
            membershipDiscountContainer.isVisible = leaseEnded.membershipDiscount > 0.0
        }
    }

    override fun getViewType(): ViewType = ViewType.RideFinishedItem
    override fun areItemsTheSame(other: ListItem): Boolean = false
    override fun areContentsTheSame(other: ListItem): Boolean = false
}

// The item's names for the views of item_last_trip (ListScreenBinding).
private val ListScreenBinding.carImage get() = avatarImage
private val ListScreenBinding.rideFinishedCO2 get() = labelOne
private val ListScreenBinding.membershipDiscountContainer get() = firstPanel
