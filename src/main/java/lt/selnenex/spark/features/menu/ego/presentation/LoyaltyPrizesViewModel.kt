/*
 * Holds the state for a loyalty prize screen. It loads the user's points and prize list once at
 * construction and turns them into list items that are enabled only when affordable. It then lets
 * the user select one prize and buy it. All state lives in currentValue, inherited from
 * EgoMenuItem, and every change replaces it with a copy. The inProgress flag makes selection and
 * purchase do nothing while a load or purchase is running. Navigation and dialogs are sent through
 * emitEvent rather than stored in state.
 */
package lt.selnenex.spark.features.menu.ego.presentation

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.viewModelScope
import app.loyalty.LoyaltyInfo
import app.loyalty.item.LoyaltyPrizeItem
import app.loyalty2.EgoPointsCodeUseCase
import app.loyalty2.GetLoyaltyInfoUseCase
import app.viewmodel.ObservableViewModel
import ego.EgoPointsViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.AppScreen
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize
import usecase2.UseCaseResult
import app.util.DateFormats
import app.util.ResourceProvider
import app.util.formatNumber

class LoyaltyPrizesViewModel(
    private val getLoyaltyInfoUseCase: GetLoyaltyInfoUseCase,
    private val purchasePrizeUseCase: EgoPointsCodeUseCase,
    private val resourceProvider: ResourceProvider,
    private val analytics: AnalyticsTracker
) : EgoMenuItem() {

    init {
        // Starts in progress so that onPrizeSelected and purchaseSelectedPrize return early until
        // the first load has applied its data.
        currentValue = EgoPointsViewState(
            inProgress = true
        )

        loadLoyaltyInfo()
    }

    /**
     * Appends the number to the localized label and colours only the number. With 120 points the
     * text is "<label> 120", and the span covers the first place where "120" occurs in that text.
     */
    private fun buildPointsLabel(points: Int): Spannable? {
        val pointsString = points.toString()
        val wholeString = resourceProvider.getString(R.string.your_ego_points) + " " + pointsString

        return SpannableString(wholeString).apply {
            val startIndex = indexOf(
                pointsString
            )
            val endIndex = startIndex + pointsString.length

            setSpan(
                ForegroundColorSpan(resourceProvider.getColor(R.color.sea_green)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun applyLoyaltyInfo(loyaltyInfo: LoyaltyInfo, loyaltyPrizes: List<LoyaltyPrize>) {
        val points = loyaltyInfo.points

        val expiration = loyaltyInfo.expirationDate
        // Only a positive expiration produces a validity line. Null or zero leaves
        // expirationDateFormatted null.
        val dateString = if (expiration != null && expiration > 0) {
            // Multiplying by 1000 turns the seconds value into milliseconds before it is
            // formatted.
            val eposDate = expiration * 1000

            val dateString = DateFormats.egoValidity.format(eposDate)

            "${resourceProvider.getString(R.string.ego_points_valid)} $dateString"
        } else {
            null
        }

        // Keeps the previous selection only while it is still affordable. For example, a prize
        // costing 300 is dropped once the points fall to 250. The items are built before this copy
        // is assigned, so their checked state reads the selection still held in the old value.
        currentValue = currentValue?.copy(
            inProgress = false,
            loyaltyInfo = loyaltyInfo,
            loyaltyPrizeItems = purchasedOnSpecificDateMapper(loyaltyPrizes, points),
            loyaltyPrizes = loyaltyPrizes,
            selectedPrize = currentValue?.selectedPrize?.takeIf { it.price <= points },
            expirationDateFormatted = dateString,
            totalPointsSpannable = buildPointsLabel(
                points = points
            )
        )
    }

    fun onMenuClicked() {
        emitEvent(EgoPointsAction.NavigateToMenu)
    }

    /**
     * Gets the user loyalty info request and executes the request
     */
    private fun loadLoyaltyInfo() {
        viewModelScope.launch {
            // On error only a dialog is emitted, and inProgress is left as it was.
            when (val response = getLoyaltyInfoUseCase.execute()) {
                is UseCaseResult.Success -> {
                    delay(150)
                    applyLoyaltyInfo(
                        loyaltyInfo = response.data.loyaltyInfo,
                        loyaltyPrizes = response.data.loyaltyPrizes
                    )
                }
                is UseCaseResult.Error -> emitEvent(EgoPointsAction.ShowErrorDialog(response.error.errorMessage))
            }
        }
    }

    private fun purchasedOnSpecificDateMapper(
        loyaltyPrizes: List<LoyaltyPrize>,
        points: Int
    ) = loyaltyPrizes.map { loyaltyPrize ->
        val enabled = loyaltyPrize.price <= points
        LoyaltyPrizeItem(
            isChecked = MutableStateFlow(currentValue?.selectedPrize?.id == loyaltyPrize.id && enabled),
            enabled = enabled,
            subTitleColor = if (enabled) R.color.white else R.color.grayishBlue,
            titleColor = if (enabled) R.color.natureGreen else R.color.grayishBlue,
            subTitle = resourceProvider.getFormattedString(
                R.string.price_ego_points,
                formatNumber(
                    loyaltyPrize.price
                )
            ),
            title = loyaltyPrize.title,
            loyaltyPrize = loyaltyPrize
        )
    }

    fun purchaseSelectedPrize() {
        // Ignores the call while a load or another purchase is running, and does nothing when no
        // prize is selected.
        if (currentValue?.inProgress == true) return

        val prize = currentValue?.selectedPrize ?: return

        currentValue = currentValue?.copy(
            inProgress = true
        )

        viewModelScope.launch {
            when (val response = purchasePrizeUseCase.execute(prize.id)) {
                is UseCaseResult.Success -> {
                    val prizeMessage = when (prize.type) {
                        LoyaltyPrize.Type.Email -> R.string.ego_successfully_purchased_prize_email
                        LoyaltyPrize.Type.Coupon -> R.string.ego_successfully_purchased_prize_coupon
                    }

                    // The purchase result carries only LoyaltyInfo, so the previous prize list is
                    // reused and checked again against the new balance.
                    val oldPrizes = currentValue?.loyaltyPrizes ?: emptyList()

                    applyLoyaltyInfo(
                        loyaltyInfo = response.data,
                        loyaltyPrizes = oldPrizes
                    )

                    emitEvent(EgoPointsAction.ShowSuccessfullyPurchasedPrizeDialog(prizeMessage))
                }
                is UseCaseResult.Error -> {
                    // On failure only the lock is lifted. The selection and points stay as they
                    // were.
                    currentValue = currentValue?.copy(
                        inProgress = false
                    )

                    emitEvent(EgoPointsAction.ShowErrorDialog(response.error.errorMessage))
                }
            }
        }
    }

    fun onPrizeSelected(prize: LoyaltyPrize) {
        if (currentValue?.inProgress == true) return

        // Because this uses equality, tapping the prize that is already selected changes nothing.
        if (currentValue?.selectedPrize == prize) {
            return
        }

        // Sets the existing items' isChecked flows in place, so exactly one matching row becomes
        // checked without the item list being rebuilt.
        currentValue?.loyaltyPrizeItems?.forEach {
            it.isChecked.value = it.loyaltyPrize == prize
        }

        currentValue = currentValue?.copy(
            selectedPrize = prize
        )
    }

    fun openEgoScreen() {
        analytics.logScreenView(
            screen = AppScreen.Ego
        )
    }
}
