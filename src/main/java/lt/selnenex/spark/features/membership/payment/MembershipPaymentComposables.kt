/*
 * Holds ready-made composable lambdas for the membership payment screen: a 16 dp vertical gap for
 * lazy-list items and two sample renderings of MembershipPaymentUi. Each sample builds a
 * MembershipPlan with a weekly and a monthly price. It wraps that plan in a
 * MembershipPaymentViewState together with two payment types and three payment methods, then
 * passes the state to MembershipPaymentUi along with callbacks that do nothing. The two samples
 * share every input except the state's mode field, so they show the same data under two different
 * PaymentState values. Nothing is kept between calls, and each sample lambda builds all of its
 * objects again every time it is composed.
 */
package lt.selnenex.spark.features.membership.payment

import lt.selnenex.spark.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.membership.payment.PaymentMethodItem
import app.membership.payment.PaymentTypeItem
import app.membership3.MembershipPlan
import app.membership3.MembershipPlanPrice
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.shared.data.model.AppCurrency

/**
 * A singleton object, so each lambda below is created once and every caller receives that same
 * instance. Being internal, the lambdas are only reachable from within this module.
 */
internal object MembershipPaymentComposables {
    /**
     * Typed as a LazyItemScope extension so it can be passed directly as the content of an item in
     * a lazy list. It only adds a fixed 16 dp vertical gap and reads no state, so reusing the
     * single instance for many items gives the same result in each one.
     */
    val spacerComposable: @Composable (LazyItemScope.() -> Unit) = {
        VerticalSpacer(16.dp)
    }

    /**
     * Renders MembershipPaymentUi in the plain membership type-selection mode. The strings are
     * resolved with stringResource inside the lambda because that call needs a running
     * composition. The price and discount texts are literals chosen to match the plan: weekly
     * 10.00 shows as "10€", monthly 40.00 as "40€", and the growth of -10 matches the "-10%"
     * label, given only to the monthly item, which is also the one flagged default. Only the first
     * payment method is selected, and only the second is marked both card-or-PayPal and
     * Google-Pay-or-PayPal.
     */
    val previewComposable: @Composable () -> Unit = {
        val plan = MembershipPlan(
            id = 1L,
            type = MembershipPlanType.Free,
            name = "Standard",
            description = "",
            currency = AppCurrency.EUR,
            isHeader = false,
            parents = listOf(),
            membershipPrices = listOf(
                MembershipPlanPrice(
                    growth = -10,
                    price = 10.00,
                    frequency = MembershipPaymentType.Weekly
                ),
                MembershipPlanPrice(
                    growth = -10,
                    price = 40.00,
                    frequency = MembershipPaymentType.Monthly
                )
            ),
            fixedToFrequency = null,
            usersCanSelectFrequency = true
        )
        MembershipPaymentUi(
            state = MembershipPaymentViewState(
                paymentTypes = listOf(
                    PaymentTypeItem(
                        title = stringResource(R.string.membership_payment_weekly),
                        price = stringResource(
                            R.string.membership_price_per_week,
                            "10€"
                        ),
                        default = false,
                        membershipPaymentType = MembershipPaymentType.Weekly,
                        savings = stringResource(
                            R.string.membership_payment_description_weekly,
                            "Standard"
                        )
                    ),
                    PaymentTypeItem(
                        title = stringResource(R.string.membership_payment_monthly),
                        discount = "-10%",
                        price = stringResource(
                            R.string.membership_payment_for_month,
                            "40€"
                        ),
                        default = true,
                        membershipPaymentType = MembershipPaymentType.Monthly,
                        savings = stringResource(
                            R.string.membership_payment_description_monthly,
                            "Standard"
                        )
                    )
                ),
                paymentMethods = listOf(
                    PaymentMethodItem(
                        iconId = R.drawable.ic_spark_membership_icon,
                        title = "Acme Mobility",
                        selected = true,
                        isCardOrPayPal = false,
                        id = "ff",
                        isGooglePayOrPayPal = false
                    ),
                    PaymentMethodItem(
                        iconId = R.drawable.ic_mastercard,
                        title = "****1408",
                        selected = false,
                        isCardOrPayPal = true,
                        id = "ff3",
                        isGooglePayOrPayPal = true
                    ),
                    PaymentMethodItem(
                        iconId = R.drawable.ic_paypal,
                        title = "****1835",
                        selected = false,
                        isCardOrPayPal = true,
                        id = "ff4",
                        isGooglePayOrPayPal = false
                    )
                ),
                selectedMembershipPlan = plan,
                mode = PaymentState.MembershipPaymentTypeSelection,
                isPaymentMethodChangeInProgress = false,
                paymentMode = PaymentMode.ChangeBilling(MembershipCouponInfo.Default)
            ),
            onPaymentTypeSelect = {},
            onPaymentTypeSelected = { },
            onPaymentTypeChange = {},
            onPaymentMethodSelect = {},
            onPaymentMethodSelected = {},
            onPaymentMethodChange = {},
            onPaymentMethodChangeClick = {},
            onCouponCodeClick = {}
        )
    }

    /**
     * Uses the same plan, payment types, payment methods, paymentMode and empty callbacks as
     * previewComposable. Only mode differs: it is VoucherPaymentTypeSelection with voucherId 7, a
     * null payment and no method change in progress, so the two renderings differ in that state
     * alone. Both the top-level isPaymentMethodChangeInProgress and the one inside the mode are
     * false, so neither flag can account for any difference between the two outputs.
     */
    val alternatePreviewComposable: @Composable () -> Unit = {
        val plan = MembershipPlan(
            id = 1L,
            type = MembershipPlanType.Free,
            name = "Standard",
            description = "",
            currency = AppCurrency.EUR,
            isHeader = false,
            parents = listOf(),
            membershipPrices = listOf(
                MembershipPlanPrice(
                    growth = -10,
                    price = 10.00,
                    frequency = MembershipPaymentType.Weekly
                ),
                MembershipPlanPrice(
                    growth = -10,
                    price = 40.00,
                    frequency = MembershipPaymentType.Monthly
                )
            ),
            fixedToFrequency = null,
            usersCanSelectFrequency = true
        )
        MembershipPaymentUi(
            state = MembershipPaymentViewState(
                paymentTypes = listOf(
                    PaymentTypeItem(
                        title = stringResource(R.string.membership_payment_weekly),
                        price = stringResource(
                            R.string.membership_price_per_week,
                            "10€"
                        ),
                        default = false,
                        membershipPaymentType = MembershipPaymentType.Weekly,
                        savings = stringResource(
                            R.string.membership_payment_description_weekly,
                            "Standard"
                        )
                    ),
                    PaymentTypeItem(
                        title = stringResource(R.string.membership_payment_monthly),
                        discount = "-10%",
                        price = stringResource(
                            R.string.membership_payment_for_month,
                            "40€"
                        ),
                        default = true,
                        membershipPaymentType = MembershipPaymentType.Monthly,
                        savings = stringResource(
                            R.string.membership_payment_description_monthly,
                            "Standard"
                        )
                    )
                ),
                paymentMethods = listOf(
                    PaymentMethodItem(
                        iconId = R.drawable.ic_spark_membership_icon,
                        title = "Acme Mobility",
                        selected = true,
                        isCardOrPayPal = false,
                        id = "ff",
                        isGooglePayOrPayPal = false
                    ),
                    PaymentMethodItem(
                        iconId = R.drawable.ic_mastercard,
                        title = "****1408",
                        selected = false,
                        isCardOrPayPal = true,
                        id = "ff3",
                        isGooglePayOrPayPal = true
                    ),
                    PaymentMethodItem(
                        iconId = R.drawable.ic_paypal,
                        title = "****1835",
                        selected = false,
                        isCardOrPayPal = true,
                        id = "ff4",
                        isGooglePayOrPayPal = false
                    )
                ),
                selectedMembershipPlan = plan,
                mode = PaymentState.VoucherPaymentTypeSelection(
                    voucherId = 7,
                    payment = null,
                    isPaymentMethodChangeInProgress = false
                ),
                isPaymentMethodChangeInProgress = false,
                paymentMode = PaymentMode.ChangeBilling(MembershipCouponInfo.Default)
            ),
            onPaymentTypeSelect = {},
            onPaymentTypeSelected = { },
            onPaymentTypeChange = {},
            onPaymentMethodSelect = {},
            onPaymentMethodSelected = {},
            onPaymentMethodChange = {},
            onPaymentMethodChangeClick = {},
            onCouponCodeClick = {}
        )
    }
}
