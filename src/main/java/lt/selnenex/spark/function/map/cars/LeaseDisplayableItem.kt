/*
 * Shows the active lease as one RecyclerView row, filling a LeaseItemBinding with car, battery,
 * cost, loading state and a Compose limits panel. A full bind() fills every section, wires the
 * buttons and rating bar, and reports the clock's height. For diffing, areItemsTheSame treats any
 * two instances as the same row, areContentsTheSame compares every field, and getChangePayload
 * lists which sections changed. bindPayloads then redraws only those sections. The lateinit
 * binding is set at the start of bind() and bindPayloads(), so the private bind helpers may only
 * run after one of them.
 */
package lt.selnenex.spark.function.map.cars

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LeaseItemBinding
import app.carlist.MaasLimitsUi
import app.map.state.CarRateItemStandard
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.util.loadUrl
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import ui.theme.AppTheme

class LeaseDisplayableItem(
    private val lease: AppState.Lease,
    private val loading: Boolean,
    private val warningShown: Boolean,
    private val maxLimit: Boolean,
    private val minLimit: Boolean,
    private val leaseRateItems: List<CarRateItemStandard>,
    private val onLimitsExceededMoreDetailsClicked: (View) -> Unit,
    private val onClickNeedHelp: () -> Unit,
    private val onClickEndLease: () -> Unit,
    private val onContentHeightCalculated: (Int) -> Unit,
    private val onRateDriver: (Int) -> Unit = {},
) : ListItem {

	// Holds the binding for the view most recently bound by this instance; a new instance reaching
	// bindPayloads first must create it there before any helper touches it.
	private lateinit var binding: LeaseItemBinding

	// Battery display has three cases: charging below 100 shows the animated charging view;
	// exactly 100 shows the max label and a static bar, even while charging; anything else shows
	// the current label and bar. Each branch sets both views' visibility and starts or stops the
	// animation, because a recycled row may still show the other state.
	private fun bindLease() {
		binding.leaseClock.setTime(lease.timeElapsedCalculated)
		binding.leaseImage.loadUrl(lease.car.model.photoUrl)
		binding.leaseTitle.text = lease.car.model.title
		binding.plateNumber.text = lease.car.plateNumber
		binding.subtotal.text = lease.subtotalFormatted

		val context: Context = binding.root.context
		binding.batteryRange.text = context.getString(
			R.string.automobile_info_battery_range,
			lease.car.batteryEstimatedDistance.toString()
		)
		if (lease.car.isCharging && lease.car.batteryPercentage < 100) {
			binding.carSelectedBattery.visibility = View.GONE
			binding.batteryChargingView.visibility = View.VISIBLE
			(binding.batteryChargingView.background as? AnimationDrawable)?.start()
			binding.batteryStatus.text = context.getString(R.string.reservation_info_charging)
		} else if (lease.car.batteryPercentage == 100) {
			binding.batteryStatus.text = context.getString(R.string.max_battery)
			binding.batteryChargingView.visibility = View.GONE
			(binding.batteryChargingView.background as? AnimationDrawable)?.stop()
			binding.carSelectedBattery.visibility = View.VISIBLE
			binding.carSelectedBattery.setPercentage(lease.car.batteryPercentage)
		} else {
			binding.batteryStatus.text = context.getString(R.string.current_battery)
			binding.batteryChargingView.visibility = View.GONE
			(binding.batteryChargingView.background as? AnimationDrawable)?.stop()
			binding.carSelectedBattery.visibility = View.VISIBLE
			binding.carSelectedBattery.setPercentage(lease.car.batteryPercentage)
		}
	}

    // Rebuilds the Compose content on each call, so a limits change redraws the panel from the
    // current fields. A null isTorroNo counts as false.
    private fun bindLimits() {
        // Host cars show no rate limits
        val items = if(lease.car.isTorroNo == true) emptyList() else leaseRateItems
        binding.limitsView.apply {
            // Keeps the composition until the view tree's lifecycle is destroyed rather than
            // disposing it on detach, so it survives the row being detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MaasLimitsUi(
                        limitsExceeded = warningShown,
                        isA1 = maxLimit || minLimit,
                        isTorroNo = lease.car.isTorroNo == true,
                        leaseRateItems = items,
                        onLimitsExceededMoreDetailsClicked = { onLimitsExceededMoreDetailsClicked(this) }
                    )
                }
            }
        }
    }


	private fun bindLoading() {
		binding.endLeaseButton.isLoading = loading
	}

	override fun bind(view: View, position: Int) {
		super.bind(view, position)
	}

	// The binding must be assigned first because every helper below reads it.
	override fun bind(view: View) {
		binding = LeaseItemBinding.bind(view)
		bindLease()
		bindLoading()
        bindLimits()
		binding.needHelpButton.setOnClickListener(::handleNeedHelpClick)
		binding.endLeaseButton.setOnClickListener(::handleEndLeaseClick)
		// The rating bar is looked up by id and skipped when the layout lacks it; the stored
		// rating is truncated to an Int before display.
		view.findViewById<RateDriverBar>(R.id.rateDriverBar)?.apply {
			setRating(lease.previousDriverRating.toInt())
			setOnStarSelectedListener(onRateDriver)
		}
		// Report the clock height now if laid out, otherwise after the next layout pass
		if (binding.leaseClock.isLaidOut && !binding.leaseClock.isLayoutRequested) {
			onContentHeightCalculated(binding.leaseClock.height)
		} else {
			// The listener removes itself before reporting, so the height is sent once per bind,
			// after the next layout pass.
			binding.leaseClock.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(
					view: View,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int,
				) {
					view.removeOnLayoutChangeListener(this)
					onContentHeightCalculated(view.height)
				}
			})
		}
	}

	override fun getViewType(): ViewType {
		return ViewType.LeaseItem
	}

	/**
	 * Limit fields are compared too, so a change only in limits counts as changed content and is
	 * rebound through the payload path.
	 */
	override fun areContentsTheSame(other: ListItem): Boolean {
		// Any non-lease item is never equal in content.
		return if (other is LeaseDisplayableItem) {
			other.lease == lease && other.loading == loading &&
				other.leaseRateItems == leaseRateItems && other.warningShown == warningShown &&
				other.maxLimit == maxLimit && other.minLimit == minLimit
		} else {
			false
		}
	}

	enum class ChangePayload {
		LeaseChanged,
		LoadingChanged,
        LimitsChanged,
	}

	// Returns every section that differs. For example, a new item with loading flipped and
	// warningShown changed yields [LoadingChanged, LimitsChanged]. An empty list falls back to the
	// parent's payload.
	override fun getChangePayload(newItem: ListItem): Any? {
		val payload: MutableList<ChangePayload> = mutableListOf()
		if (newItem is LeaseDisplayableItem) {
			if (newItem.loading != loading) {
				payload.add(ChangePayload.LoadingChanged)
			}
			if (newItem.lease != lease) {
				payload.add(ChangePayload.LeaseChanged)
			}
            if (newItem.leaseRateItems != leaseRateItems || newItem.warningShown != warningShown || newItem.maxLimit != maxLimit || newItem.minLimit != minLimit) {
                payload.add(ChangePayload.LimitsChanged)
            }
		}
		return payload.ifEmpty {
			super.getChangePayload(newItem)
		}
	}

	// Only the sections named in the payload are redrawn. Click listeners and the rating bar keep
	// what the last full bind set. Elements that match no ChangePayload constant are ignored.
	override fun bindPayloads(view: View, payload: List<Any>) {
		super.bindPayloads(view, payload)
		// Reassigned because this call may reach a new item instance whose binding was never set.
		binding = LeaseItemBinding.bind(view)
		payload.forEach { changePayload ->
			if (changePayload == ChangePayload.LeaseChanged) {
				bindLease()
			} else if (changePayload == ChangePayload.LoadingChanged) {
				bindLoading()
			} else if (changePayload == ChangePayload.LimitsChanged) {
                bindLimits()
            }
		}
		// The clock height is reported again after a partial rebind, using the same rule as in
		// bind().
		if (binding.leaseClock.isLaidOut && !binding.leaseClock.isLayoutRequested) {
			onContentHeightCalculated(binding.leaseClock.height)
		} else {
			binding.leaseClock.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(
					view: View,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int,
				) {
					view.removeOnLayoutChangeListener(this)
					onContentHeightCalculated(view.height)
				}
			})
		}
	}

	override fun onRecycled(holder: RecyclerView.ViewHolder) {
		super.onRecycled(holder)
	}

	// Any two lease items are the same row, so at most one lease slot is tracked, and edits reach
	// it through the content and payload checks.
	override fun areItemsTheSame(other: ListItem): Boolean {
		return other is LeaseDisplayableItem
	}

	// The view argument is unused; it only exists so the function reference fits
	// View.OnClickListener.
	private fun handleNeedHelpClick(view: View) {
		onClickNeedHelp()
	}

	private fun handleEndLeaseClick(view: View) {
		onClickEndLease()
	}
}
