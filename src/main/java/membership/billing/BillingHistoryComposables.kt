/*
 * Holds composable lambdas for the billing history screen: a thin progress bar, a spacer for lazy
 * lists and a preview of the screen. The preview builds a view state with five sample billing
 * items and passes no-op handlers, so buttons and rows can be tapped without side effects. Each
 * lambda is a property of a singleton object, so it is created once and can be passed around as a
 * value rather than called as a function.
 */
package membership.billing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.membership3.MembershipBilling
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.shared.data.model.AppCurrency
import ui.theme.ColorPalette

object BillingHistoryComposables {
    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content. No progress value is given, so the bar is indeterminate and spans the full width at
     * 4dp high.
     */
    val animatedVisibilityContent: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        LinearProgressIndicator(modifier = Modifier
            .fillMaxWidth()
            .height(4.dp), color = ColorPalette.colorNavy)
    }

    /**
     * The LazyItemScope receiver lets this be passed as the content of a lazy list item, inserting
     * an 8dp vertical gap between entries.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(8.dp)
    }

    /**
     * Renders the real screen composable with fixed data, so it needs no view model or other
     * runtime state.
     */
    val previewContent = @Composable {
        // All five items have distinct ids 1 to 5 and their own title, subtitle and price strings.
        // Every nested MembershipBilling has the same empty ids, a zero price and a zero
        // timestamp, so only the outer BillingItem fields tell the entries apart. The titles are
        // not in date order.
        MembershipBillingHistoryScreenUi(
            viewState = MembershipBillingHistoryViewState(
                billingItems = listOf(
                    BillingItem(
                        id = 1,
                        title = "21 Mar, 2023",
                        subtitle = "[MaaS] weekly membership",
                        price = "79.99 €",
                        billing = MembershipBilling(
                            billingId = "",
                            paymentType = MembershipPaymentType.Monthly,
                            startDateTimestamp = 0L,
                            price = 0.0,
                            currency = AppCurrency.EUR,
                            cardName = null,
                            isSuccessful = false,
                            webLink = "",
                            isProcessing = false,
                            isExpired = false
                        )
                    ),
                    BillingItem(
                        id = 2,
                        title = "24 Mar, 2023",
                        subtitle = "[MaaS] weekly membership",
                        price = "29.99 €",
                        billing = MembershipBilling(
                            billingId = "",
                            paymentType = MembershipPaymentType.Monthly,
                            startDateTimestamp = 0L,
                            price = 0.0,
                            currency = AppCurrency.EUR,
                            cardName = null,
                            isSuccessful = false,
                            webLink = "",
                            isProcessing = false,
                            isExpired = false
                        )
                    ),
                    BillingItem(
                        id = 3,
                        title = "11 Mar, 2023",
                        subtitle = "[MaaS] weekly membership",
                        price = "19.99 €",
                        billing = MembershipBilling(
                            billingId = "",
                            paymentType = MembershipPaymentType.Monthly,
                            startDateTimestamp = 0L,
                            price = 0.0,
                            currency = AppCurrency.EUR,
                            cardName = null,
                            isSuccessful = false,
                            webLink = "",
                            isProcessing = false,
                            isExpired = false
                        )
                    ),
                    BillingItem(
                        id = 4,
                        title = "1 Mar, 2023",
                        subtitle = "[MaaS] monthly membership",
                        price = "29.99 €",
                        billing = MembershipBilling(
                            billingId = "",
                            paymentType = MembershipPaymentType.Monthly,
                            startDateTimestamp = 0L,
                            price = 0.0,
                            currency = AppCurrency.EUR,
                            cardName = null,
                            isSuccessful = false,
                            webLink = "",
                            isProcessing = false,
                            isExpired = false
                        )
                    ),
                    BillingItem(
                        id = 5,
                        title = "2 Mar, 2023",
                        subtitle = "Recharged weekly membership",
                        price = "49.99 €",
                        billing = MembershipBilling(
                            billingId = "",
                            paymentType = MembershipPaymentType.Monthly,
                            startDateTimestamp = 0L,
                            price = 0.0,
                            currency = AppCurrency.EUR,
                            cardName = null,
                            isSuccessful = false,
                            webLink = "",
                            isProcessing = false,
                            isExpired = false
                        )
                    )
                )
            ),
            onBillingItemClickListener = ::onBillingItemClick,
            onPrimaryButtonClickListener = ::onPrimaryClick,
            onSecondaryButtonClickListener = ::onSecondaryClick
        )
    }

    /**
     * Matches the item listener's parameter type so it can be passed as a function reference. It
     * ignores the clicked item.
     */
    private fun onBillingItemClick(billingItem: BillingItem) {}

    /**
     * Does nothing, so the primary button has no effect in the preview.
     */
    private fun onPrimaryClick() {}

    /**
     * Does nothing, so the secondary button has no effect in the preview.
     */
    private fun onSecondaryClick() {}
}
