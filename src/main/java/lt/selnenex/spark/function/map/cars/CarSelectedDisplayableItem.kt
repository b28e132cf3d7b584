/*
 * Binds one selected-car card in a list: photo, address, battery state, walking distance, benefit
 * badges, payment card spinner with promotion, reserve or upgrade button, and a Compose panel of
 * rates. bind fills every section through the shared CarDetailsBinding. getChangePayload compares
 * this item with its replacement and emits ChangePayload flags, and bindPayloads uses them to redo
 * only the affected sections. Both bind paths report the root view's height through
 * onContentHeightCalculated, either at once or after the next layout. areItemsTheSame keys on car
 * id, and areContentsTheSame compares the fields that shape the UI; the click callbacks are not
 * compared.
 */
package lt.selnenex.spark.function.map.cars

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import app.map.state.CarRateItem
import app.carlist.ItemState
import app.carlist.ObteTiaUi
import com.google.android.gms.maps.model.LatLng
import app.binding2.CarDetailsBinding
import util.isTrue
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.presentation.CarRateType
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.api.model.ActivePromotion
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import ui.theme.AppTheme
import app.util.distanceText
import app.util.loadUrl

/**
 * Immutable snapshot of one car's card state. A change in car, location, profile card, loading or
 * rates arrives as a new instance rather than a mutation.
 */
internal class CarSelectedDisplayableItem(
    private val car: Car,
    private val userLocation: LatLng?,
    private val profile: Profile?,
    private val activePromotion: ActivePromotion?,
    private val loading: Boolean,
    private val onClickCard: () -> Unit,
    private val onClickReserve: (SpecialPaymentCondition?) -> Unit,
    private val onClickUpgradePlan: () -> Unit,
    private val onClickRate: (Car, CarRateType) -> Unit,
    private val onSpecialPaymentConditionClick: ((SpecialPaymentCondition) -> Unit)?,
    private val carRateItems: List<CarRateItem>,
    private val specialPaymentConditions: SpecialPaymentCondition,
    private val onContentHeightCalculated: (Int) -> Unit
) : ListItem {

    /**
     * Set by bind and by bindPayloads; every bind helper reads it, so calling a helper before
     * either of them throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CarDetailsBinding

    /**
     * Built once from the constructor lists and handed to the Compose rates UI in bindRates.
     */
    private val rateState = ItemState(
        carRateItems = carRateItems,
        specialPaymentConditions = specialPaymentConditions
    )


    /**
     * Reserve listener installed by bindActions; it always passes this item's
     * specialPaymentConditions, which is non-null, though the callback type allows null.
     */
    private fun onReserveClick(view: View) {
        onClickReserve(specialPaymentConditions)
    }

    /**
     * Handles the LoadingChanged payload by touching only the reserve button, so the rest of the
     * card is not rebound.
     */
    private fun updateLoading() {
        binding.carSelectedReserve.isLoading = loading
    }

    private fun onCardClick(view: View) {
        onClickCard()
    }

    private fun onUpgradeClick(view: View) {
        onClickUpgradePlan()
    }

    private fun onReserveButtonClick(view: View) {
        onClickReserve(specialPaymentConditions)
    }

    /**
     * Sections are bound in this order, then the buttons are set up again below whether or not the
     * spinner is shown. The reserve listener set here replaces the one bindActions installed.
     */
    override fun bind(view: View) {
        super.bind(view)
        binding = CarDetailsBinding.bind(view)

        bindCarDetails()
        bindPaymentVisibility()
        bindPromotionText()
        bindRates()

        binding.carSelectedCardSpinner.setOnClickListener(::onCardClick)

        // The upgrade button replaces reserve when the car is exclusive and there is no profile or
        // it may not lease exclusives. For example, exclusive=true with profile=null shows only
        // the upgrade button.
        if (car.model.exclusive && (profile == null || !profile.canLeaseExclusiveCars)) {
            binding.carSelectedReserve.visibility = View.GONE
            binding.carSelectedUpgradePlan.visibility = View.VISIBLE

            binding.carSelectedUpgradePlan.setOnClickListener(::onUpgradeClick)
        } else {
            binding.carSelectedUpgradePlan.visibility = View.GONE
            binding.carSelectedReserve.visibility = View.VISIBLE

            binding.carSelectedReserve.isLoading = loading
            binding.carSelectedReserve.setOnClickListener(::onReserveButtonClick)
        }

        // Report the content height right away if already measured, otherwise after the next layout pass
        if (binding.carSelectedContainer.isLaidOut && !binding.carSelectedContainer.isLayoutRequested) {
            onContentHeightCalculated(binding.carSelectedContainer.height)
        } else {
            // The listener removes itself on its first call, so each bind reports one height; left
            // in place, it would fire on every later layout and pile up across rebinds.
            binding.carSelectedContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    onContentHeightCalculated(v.height)
                }
            })
        }
    }

    /**
     * DisposeOnViewTreeLifecycleDestroyed keeps the composition alive across detach and reattach
     * until the tree's lifecycle is destroyed, and each setContent call replaces the previous
     * content.
     */
    private fun bindRates() {
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            AppTheme {
                ObteTiaUi(
                    itemState = rateState,
                    onRateClick = { carRateType -> onClickRate(car, carRateType) },
                    onSpecialClick = { paymentCondition ->
                        onSpecialPaymentConditionClick?.invoke(paymentCondition)
                    }
                )
            }
        }
    }

    /**
     * Fills the car's fixed details, then picks one of three battery states. Charging at 80 shows
     * the animated overlay and the charging hint. At 100 the car counts as charged even while
     * charging. Anything else, such as 55 and not charging, shows the percentage with the
     * available hint.
     */
    private fun bindCarDetails() {

        binding.carSelectedImage.loadUrl(car.model.photoUrl)

        binding.title.text = car.location.address
        binding.price.text = car.model.title

        binding.subtitle.text = car.plateNumber
        // The estimated range is inserted into the format string as plain text via toString.
        binding.caption.text = binding.root.context
            .getString(R.string.caption_battery_range_format, car.batteryEstimatedDistance.toString())

        if (car.isCharging && car.batteryPercentage < 100) {
            binding.carSelectedBattery.isVisible = false
            binding.batteryChargingView.isVisible = true

            (binding.batteryChargingView.background as? AnimationDrawable)?.start()

            binding.hint.text = binding.root.context.getString(R.string.hint_charging)
        } else if (car.batteryPercentage == 100) {
            binding.hint.text = binding.root.context.getString(R.string.hint_charged)
            binding.batteryChargingView.isVisible = false
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carSelectedBattery.isVisible = true
            binding.carSelectedBattery.setPercentage(car.batteryPercentage)
        } else {
            binding.hint.text = binding.root.context.getString(R.string.hint_available)
            binding.batteryChargingView.isVisible = false
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carSelectedBattery.isVisible = true
            binding.carSelectedBattery.setPercentage(car.batteryPercentage)
        }

        // Without a user location, the distance row is hidden rather than left showing an old
        // value.
        if (userLocation != null) {
            binding.carSelectedWalkingDistance.visibility = View.VISIBLE
            binding.carSelectedWalkingDistance.text = car.location.distanceText(binding.root.context, userLocation)
        } else {
            binding.carSelectedWalkingDistance.visibility = View.GONE
        }

        val egoBonus = car.hasEgoBonus
        val exclusiveBonus = car.model.exclusive
        binding.carSelectedBattery.isEgoMode = egoBonus
        // The container shows when at least one of four benefits applies: ego bonus, exclusive
        // model, discounted rate, or cleaned.
        binding.benefitsContainer.isVisible =
            egoBonus || exclusiveBonus || car.model.rate?.discounted.isTrue() || car.cleaned

        // Each badge is updated only while the container is visible; when it is hidden, the badges
        // keep their previous state but cannot be seen.
        if (binding.benefitsContainer.isVisible) {
            binding.carEgoRewardContainer.isVisible = egoBonus
            // The ego text is formatted even when its badge is hidden.
            binding.carEgoRewardContainer.setText(binding.root.context.getString(R.string.ego_bonus_format, car.egoBonus))
            binding.carExclusiveContainer.isVisible = exclusiveBonus
            binding.carDiscountContainer.isVisible = car.model.rate?.discounted.isTrue()
            binding.carCleanedContainer.isVisible = car.cleaned
        }
    }

    /**
     * An exclusive car needs a profile that may lease exclusives, and a standard car needs any
     * profile. For example, a standard car with profile=null hides the spinner and skips
     * bindActions.
     */
    private fun bindPaymentVisibility() {
        val canBindExclusive = car.model.exclusive && profile?.canLeaseExclusiveCars == true
        val canBindStandard = !car.model.exclusive && profile != null

        if (canBindExclusive || canBindStandard) {
            bindActions()
        } else {
            binding.carSelectedCardSpinner.visibility = View.GONE
        }
    }

    /**
     * With no active promotion nothing is changed, so the spinner keeps any promo it already had.
     */
    private fun bindPromotionText() {
        if (activePromotion != null) {
            val card = profile?.sortedCards?.firstOrNull { card ->
                card.id == profile.cardId
            }
            // Kotlin's nullable equals returns true when both sides are null, so a promotion
            // without targetPromo matches a profile without a selected card and sets an empty
            // promo text.
            if (activePromotion.targetPromo
                    ?.issuer.equals(
                        card?.issuer,
                        ignoreCase = true
                    )
            ) {
                val promotionText = activePromotion.targetPromo?.carPaymentMethodText ?: ""
                // "{LOGO}" marks where the promotion logo is shown next to the text
                if (promotionText.contains("{LOGO}")) {
                    val text = promotionText.replace("{LOGO}", "")
                    // The text after removing {LOGO} must be longer than one character to be
                    // shown. "{LOGO}" gives "" and shows the logo only, while "{LOGO} 5%" gives "
                    // 5%" (length 3) and shows text and logo.
                    if (text.length > 1) {
                        binding.carSelectedCardSpinner.setPromo(text, activePromotion.logoUrl)
                    } else {
                        binding.carSelectedCardSpinner.setPromo(imageUrl = activePromotion.logoUrl)
                    }
                } else {
                    binding.carSelectedCardSpinner.setPromo(promotionText)
                }
            } else {
                binding.carSelectedCardSpinner.setPromo(null, null)
            }
        }
    }

    /**
     * When called from bindPaymentVisibility, an exclusive car already has leasing rights, so the
     * reserve branch is taken. The spinner is shown and updated with the card whose id matches the
     * profile's cardId.
     */
    private fun bindActions() {
        if (car.model.exclusive && (profile == null || !profile.canLeaseExclusiveCars)) {
            binding.carSelectedReserve.visibility = View.GONE
            binding.carSelectedUpgradePlan.visibility = View.VISIBLE

            binding.carSelectedUpgradePlan.setOnClickListener(::onUpgradeClick)
        } else {
            binding.carSelectedUpgradePlan.visibility = View.GONE
            binding.carSelectedReserve.visibility = View.VISIBLE

            binding.carSelectedReserve.isLoading = loading
            binding.carSelectedReserve.setOnClickListener(::onReserveClick)
        }
        binding.carSelectedCardSpinner.visibility = View.VISIBLE

        val currentCard = profile?.sortedCards?.firstOrNull {
            it.id == profile.cardId
        }
        val torroNoRent = if (car.isTorroNo && currentCard != null) {
            // Host cars are allowed unless the selected card sets allowTorroNo to false; a null
            // flag or no card counts as allowed.
            currentCard.allowTorroNo ?: true
        } else {
            true
        }

        // canPayWithCard is false only for a TorroNo car whose selected card sets allowTorroNo to
        // false.
        binding.carSelectedCardSpinner.updateCard(
            card = currentCard,
            canPayWithCard = torroNoRent
        )
    }

    override fun getViewType(): ViewType = ViewType.CarSelectedItem

    /**
     * From the profile, only cardId and membershipAvailable are compared, so other profile changes
     * do not mark the item as changed. specialPaymentConditions is compared by reference, so an
     * equal but new instance counts as different.
     */
    override fun areContentsTheSame(other: ListItem): Boolean {
        return if (other is CarSelectedDisplayableItem) {
            other.car == car &&
                    other.userLocation == userLocation &&
                    other.profile?.cardId == profile?.cardId &&
                    other.loading == loading &&
                    other.activePromotion == activePromotion &&
                    other.profile?.membershipAvailable == profile?.membershipAvailable &&
                    other.carRateItems == carRateItems &&
                    other.specialPaymentConditions === specialPaymentConditions
        } else {
            false
        }
    }

    /**
     * Collects one flag per changed area. For example, the same car with loading flipped gives
     * [LoadingChanged]. Changes in activePromotion or membershipAvailable raise no flag and, on
     * their own, fall back to the super payload.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        val payloads = mutableListOf<ChangePayload>()

        if (newItem is CarSelectedDisplayableItem) {
            if (newItem.car != car || newItem.userLocation != userLocation) {
                payloads.add(ChangePayload.CarOrLocationChanged)
            }

            if (
                this.carRateItems != newItem.carRateItems
                || this.specialPaymentConditions !== newItem.specialPaymentConditions
            ) {
                payloads.add(ChangePayload.RatesChanged)
            }

            if (newItem.profile?.cardId != profile?.cardId) {
                payloads.add(ChangePayload.CardChanged)
            }

            if (newItem.loading != loading) {
                payloads.add(ChangePayload.LoadingChanged)
            }
        }

        return payloads.ifEmpty { super.getChangePayload(newItem) }
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)

        // Binding is set from the given view so the helpers below work on this instance.
        binding = CarDetailsBinding.bind(view)

        // super.bindPayloads has already run the full bind, so a change in height has requested a
        // layout by now and the new height is reported once it is done.
        if (binding.carSelectedContainer.isLaidOut && !binding.carSelectedContainer.isLayoutRequested) {
            onContentHeightCalculated(binding.carSelectedContainer.height)
        } else {
            binding.carSelectedContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    onContentHeightCalculated(v.height)
                }
            })
        }

        // The subject is Any, so any value that is not a ChangePayload matches no branch and is
        // ignored. CardChanged also rebinds the promotion because it depends on the selected
        // card's issuer.
        payload.forEach {
            when (it) {
                ChangePayload.CarOrLocationChanged -> bindCarDetails()
                ChangePayload.LoadingChanged -> updateLoading()
                ChangePayload.CardChanged -> {
                    bindPaymentVisibility()
                    bindPromotionText()
                }
                ChangePayload.RatesChanged -> bindRates()
            }
        }
    }

    /**
     * Identity is the car id alone, so a new location or rate for the same car updates the
     * existing row.
     */
    override fun areItemsTheSame(other: ListItem): Boolean {
        return other is CarSelectedDisplayableItem && other.car.id == car.id
    }

    /**
     * Each value names the section that bindPayloads redoes.
     */
    enum class ChangePayload {
        CarOrLocationChanged,
        LoadingChanged,
        CardChanged,
        RatesChanged
    }
}

// The item's names for the views of item_car_selected (CarDetailsBinding).
private val CarDetailsBinding.carSelectedContainer get() = root
/**
 * These top-level properties are private, so the names can only be used within this file.
 */
private val CarDetailsBinding.carSelectedImage get() = icon
private val CarDetailsBinding.carSelectedBattery get() = battery
private val CarDetailsBinding.batteryChargingView get() = overlay
private val CarDetailsBinding.carSelectedWalkingDistance get() = note
private val CarDetailsBinding.carSelectedCardSpinner get() = paySpinner
private val CarDetailsBinding.carSelectedReserve get() = primaryButton
private val CarDetailsBinding.carSelectedUpgradePlan get() = secondaryButton
private val CarDetailsBinding.benefitsContainer get() = frame
private val CarDetailsBinding.carEgoRewardContainer get() = benefit1
private val CarDetailsBinding.carExclusiveContainer get() = benefit2
private val CarDetailsBinding.carDiscountContainer get() = benefit3
private val CarDetailsBinding.carCleanedContainer get() = benefit4
