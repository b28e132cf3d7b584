/*
 * Renders the voucher plan activation section as one column. The top shows a payment-type tab for
 * free vouchers, or the plan name for paid ones. When a payment type is selected, it then shows a
 * days-and-price row. Free vouchers also get a valid-until row and an info text that either
 * highlights the plan name or flags the payment method as unsupported, with a tappable "more
 * details" span. The current payment method row and an activation button always follow. Display
 * data comes from viewState plus the selectedIndex, monthlyPrice and isFree arguments, and every
 * user action leaves through a callback.
 */
package app.membership.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.SparkButton
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentViewState
import ui.theme.AppFonts
import ui.theme.ColorPalette
import app.util.formatWholeNumber
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun VoucherPaymentTypeSelection(
    modifier: Modifier = Modifier,
    viewState: MembershipPaymentViewState,
    selectedIndex: Int,
    monthlyPrice: Double?,
    isFree: Boolean,
    onPaymentTypeChanged: (MembershipPaymentType) -> Unit,
    onPaymentMethodClicked: () -> Unit,
    onPayClicked: () -> Unit,
    onUnsupportedPaymentMoreDetails: () -> Unit,
) {
    // Free vouchers get 24dp extra top padding. Paid ones chain an empty Modifier, so the caller's
    // modifier passes through unchanged.
    Column(
        modifier = modifier.then(
            if (isFree) {
                Modifier.padding(top = 24.dp)
            } else {
                Modifier
            }
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // The tab index comes from viewState.selectedPaymentTypeIndex, not from the selectedIndex
        // parameter, which the rest of this function treats as a number of days.
        TopInfoComponent(
            isFree = isFree,
            planName = viewState.selectedPlanName,
            selectedIndex = viewState.selectedPaymentTypeIndex,
            paymentTypes = viewState.paymentTypes,
            onPaymentTypeChanged = onPaymentTypeChanged,
        )
        // With no selected payment type, this whole block is skipped, while the payment method row
        // and button below still render.
        viewState.selectedPaymentType?.let { paymentType ->
            val price = if (monthlyPrice == null) {
                stringResource(R.string.voucher_payment_free)
            } else {
                "${monthlyPrice.formatWholeNumber()} ${viewState.selectedMembershipPlan?.currency?.symbol}"
            }
            if (isFree) {
                // selectedIndex is both the plural quantity and the format argument, so in English
                // 1 picks the singular form and 30 the plural one.
                InfoRowItem(pluralStringResource(R.plurals.voucher_free_days, selectedIndex, selectedIndex), price)
            } else {
                InfoRowItem(pluralStringResource(R.plurals.voucher_paid_days, selectedIndex, selectedIndex), price)
            }
            HorizontalDivider(modifier = Modifier.fillMaxWidth())

            // Date selectedIndex days from today; stays empty if formatting fails
            val validUntil by remember(selectedIndex) {
                // Locale.ENGLISH keeps month abbreviations the same whatever the device language
                // is.
                val format: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
                val calendar = Calendar.getInstance()
                // Calendar carries overflow into month and year, so adding 30 days near a month's
                // end lands in the next month.
                calendar.add(Calendar.DAY_OF_MONTH, selectedIndex)
                val date = try {
                    format.format(calendar.time)
                } catch (e: Exception) {
                    ""
                }
                // Wrapped in state only so it can be read through the by delegate, and it is never
                // written afterwards.
                mutableStateOf(date)
            }

            if (isFree) {
                // The value column shows paymentType.formattedPrice, not the price string built
                // above.
                InfoRowItem(stringResource(R.string.voucher_payment_valid_until, validUntil), paymentType.formattedPrice)
            }
            if (isFree) {
                // The payment method's enabled flag decides between highlighting the plan name in
                // the description and showing the unsupported-method notice.
                if (viewState.isSelectedPaymentMethodEnabled) {
                    val text = buildAnnotatedString {
                        // If the plan name is missing from the description, the start falls back
                        // to 0. For example, a description of "Enjoy Gold now" with plan "Gold"
                        // gives the range 6 to 10.
                        val planNameStart = paymentType.description
                            .indexOf(viewState.selectedPlanName)
                            .takeIf { it > -1 } ?: 0
                        append(paymentType.description)
                        addStyle(
                            SpanStyle(color = ColorPalette.colorNavy, fontWeight = FontWeight.Normal),
                            planNameStart,
                            viewState.selectedPlanName.length + planNameStart
                        )
                    }
                    infoTextWithIcon(text, R.drawable.ic_voucher_info)
                } else {
                    val text = buildAnnotatedString {
                        val moreDetails = stringResource(R.string.memberships_payment_using_the_following_payment_method_not_supported_more_details)
                        // The "more details" text is passed in as a format argument, so its
                        // position in the final sentence can then be found with indexOf.
                        val unsupported = stringResource(R.string.memberships_payment_using_the_following_payment_method_not_supported_descrption, viewState.selectedPlanName, moreDetails)
                        // Both offsets fall back to 0 when the substring is not found, so styling
                        // then starts at the beginning of the text.
                        val moreDetailsStart = unsupported.indexOf(moreDetails).takeIf { it > -1 } ?: 0
                        val planNameStart = unsupported.indexOf(viewState.selectedPlanName).takeIf { it > -1 } ?: 0
                        append(unsupported)
                        addStyle(
                            SpanStyle(color = ColorPalette.colorNavy, fontWeight = FontWeight.Normal),
                            planNameStart,
                            planNameStart + viewState.selectedPlanName.length
                        )
                        // The "tap_for_more" tag must match the tag passed to infoTextWithIcon
                        // below, which also receives onUnsupportedPaymentMoreDetails.
                        addStringAnnotation(
                            "tap_for_more",
                            moreDetails,
                            moreDetailsStart,
                            moreDetails.length + moreDetailsStart
                        )
                        // The "more details" range gets the same navy style as the plan name.
                        addStyle(
                            SpanStyle(color = ColorPalette.colorNavy, fontWeight = FontWeight.Normal),
                            moreDetailsStart,
                            moreDetails.length + moreDetailsStart
                        )
                    }
                    infoTextWithIcon(text, R.drawable.ic_payment_unsupported_info, onUnsupportedPaymentMoreDetails, "tap_for_more")
                }
                // This spacer and ivory divider close the free-only section and appear in both
                // info-text cases.
                VerticalSpacer(16.dp)
                HorizontalDivider(color = ColorPalette.colorIvory)
            }
        }
        VerticalSpacer(16.dp)
        CurrentPaymentMethod(
            paymentMethod = viewState.selectedPaymentMethod,
            onClick = onPaymentMethodClicked
        )
        VerticalSpacer(16.dp)
        // The button stays disabled until a payment method is selected, and its label embeds the
        // plan name.
        SparkButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.voucher_payment_activate_plan, viewState.selectedPlanName),
            enabled = viewState.hasSelectedPaymentMethod,
            onClick = {
                onPayClicked.invoke()
            })
    }
}

/**
 * Free vouchers get a PaymentTypeTab that reports type changes through onPaymentTypeChanged. Paid
 * ones show only the plan name, centred in white at 20sp.
 */
@Composable
private fun TopInfoComponent(
    isFree: Boolean,
    planName: String,
    selectedIndex: Int,
    paymentTypes: List<PaymentTypeItem>,
    onPaymentTypeChanged: (MembershipPaymentType) -> Unit,
) {
    if (isFree) PaymentTypeTab(
        selectedIndex = selectedIndex,
        paymentTypeItems = paymentTypes,
        onPaymentTypeChanged = onPaymentTypeChanged,
    ) else Text(
        text = planName,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = ColorPalette.colorWhite,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    )
}

/**
 * Both texts are dark grey at 16sp. The title is light weight and the value normal weight, and
 * SpaceBetween pushes them to opposite edges inside 16dp of vertical padding.
 */
@Composable
private fun InfoRowItem(title: String, value: String) {
    // Title at the row's start, value at its end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily
            )
        )
        Text(
            text = value,
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
        )
    }
}
