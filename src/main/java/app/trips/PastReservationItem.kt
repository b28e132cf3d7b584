/*
 * Renders one past reservation into a map-card row and sends taps back through the two callbacks
 * given at construction. bind wraps the view in MapCardBinding and fills in the duration, price,
 * payment, discount and car photo. It then asks the map view for its map asynchronously, and
 * showTripRoute draws the trip once the map is ready. For list diffing, the row's identity and
 * contents both rest on reservation equality. The private extension properties at the end give the
 * card's generic views the names this row uses.
 */
package app.trips

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.binding2.MapCardBinding
import com.google.android.gms.maps.GoogleMap
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.PastReservation
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import app.util.drawTrip
import util.dpToPx
import app.util.formatWholeNumber
import app.util.loadUrl
import app.util.setCompoundDrawables
import util.setRoundedOutline

class PastReservationItem(
    private val reservation: PastReservation,
    private val onClick: (PastReservation) -> Unit,
    private val onAgreementClicked: (String) -> Unit
) : ListItem {

    /**
     * Set on every bind; as a lateinit property, reading it before the first bind throws.
     */
    private lateinit var binding: MapCardBinding

    override fun getViewType(): ViewType {
        return ViewType.MyTrip
    }

    @SuppressLint("SetTextI18n")
    override fun bind(view: View) {
        val binding = MapCardBinding.bind(view)
        this.binding = binding

        binding.subtitleText.text = reservation.getFormattedDuration()

        // Price and payment show only for a positive total; with a total of 0 both are hidden and
        // their text is not set.
        binding.myTripPrice.isVisible = reservation.total > 0
        binding.myTripPayment.isVisible = reservation.total > 0

        if (reservation.total > 0) {
            binding.myTripPrice.text = "${reservation.total.formatWholeNumber()} ${reservation.getCurrencySymbol()}"
            binding.myTripPayment.text = reservation.paymentMethod.text

            // A payment method with no image leaves the view's existing compound drawables
            // untouched.
            reservation.paymentMethod.image?.let {
                binding.myTripPayment.setCompoundDrawables(it)
            }
        }

        binding.membershipDiscount.isVisible = reservation.membershipDiscount > 0

        // The discount amount and currency symbol are formatted first, then placed into the
        // membership_reservation_discount string resource.
        if(reservation.membershipDiscount > 0) {
            val discount = "${reservation.membershipDiscount.formatWholeNumber()} ${reservation.getCurrencySymbol()}"
            binding.membershipDiscount.text = binding.root.context.getString(R.string.membership_reservation_discount, discount)
        }

        binding.myTripCarImage.loadUrl(reservation.car.model.photoUrl)

        // The map callback reads the reservation back from the tag instead of the captured value,
        // so the route drawn belongs to whatever reservation the view holds when the map becomes
        // ready.
        binding.myTripMap.tag = reservation
        binding.myTripMap.getMapAsync { googleMap ->
            binding.myTripMap.tag?.let {
                // A tag of any other type becomes null here, and showTripRoute then does nothing.
                showTripRoute(googleMap, view.context, it as? PastReservation)
            }
        }

        binding.myTripMap.setRoundedOutline(20.dpToPx())

        binding.root.setOnClickListener { onClick.invoke(reservation) }
        binding.footerText.setOnClickListener { onAgreementClicked.invoke(reservation.agreementUrl) }
    }

    /**
     * Both checks are the same test, so a reservation that changes in any field is seen as a
     * different item, not as updated contents.
     */
    override fun areItemsTheSame(otherItem: ListItem) = areContentsTheSame(otherItem)

    override fun areContentsTheSame(otherItem: ListItem) = otherItem is PastReservationItem &&
            otherItem.reservation == this.reservation

    private fun showTripRoute(map: GoogleMap, context: Context, reservation: PastReservation?) {
        if (reservation != null) {
            // Clearing first removes anything an earlier bind drew on this map before this trip's
            // locations are drawn.
            map.clear()
            map.uiSettings.isMapToolbarEnabled = false
            map.drawTrip(context, reservation.tripLocations)
            // A tap on the map opens the same reservation as a tap on the row.
            map.setOnMapClickListener {
                onClick.invoke(reservation)
            }
        }
    }
}

// The item's names for the views of the trip row (MapCardBinding).
private val MapCardBinding.myTripPrice get() = titleText
private val MapCardBinding.myTripPayment get() = phoneText
private val MapCardBinding.membershipDiscount get() = addressText
private val MapCardBinding.myTripCarImage get() = iconImage
private val MapCardBinding.myTripMap get() = mapView
