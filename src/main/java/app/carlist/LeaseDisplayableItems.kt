/*
 * Draws a row of equal-width rate cards above a message about special payment limits, or nothing
 * when there are no items. MaasLimitsUi picks the message. When limits are exceeded, it also picks
 * a SpecialPaymentCondition that is passed back through the click callback. The private RowRates
 * lays out the cards. The A1 text variants apply only when isA1 is true and isTorroNo is false.
 */
package app.carlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import rates.RateCard
import app.map.state.CarRateItemStandard
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun MaasLimitsUi(
    limitsExceeded: Boolean,
    isA1: Boolean,
    isTorroNo: Boolean,
    leaseRateItems: List<CarRateItemStandard>,
    onLimitsExceededMoreDetailsClicked: (specialConditionType: SpecialPaymentCondition) -> Unit
) {
    // An empty list skips the whole column, including the limit message and spacers.
    if (leaseRateItems.isNotEmpty()) {
        // Resolved once so the same string is both the format argument and the clickable span.
        val moreDetails = stringResource(R.string.more_details)
        Column(
            modifier = Modifier.padding(top = 8.dp)
        ) {
            RowRates(leaseRateItems)
            VerticalSpacer(10.dp)
            if (limitsExceeded) {
                // Text and condition are picked as a pair so the callback always matches the shown
                // warning; e.g. isA1 true with isTorroNo true still gets the generic
                // MaaSLimitsExceeded pair.
                val (warnTextId, condition) = if (isA1 && !isTorroNo) {
                    R.string.a1_special_payment_limits_are_exceeded to SpecialPaymentCondition.A1MaaSLimitsExceeded
                } else {
                    R.string.special_payment_condition_are_exceeded to SpecialPaymentCondition.MaaSLimitsExceeded
                }
                SpecialPaymentConditionsText(
                    onClick = { onLimitsExceededMoreDetailsClicked(condition) },
                    icon = R.drawable.ic_info_icon,
                    text = stringResource(warnTextId, moreDetails),
                    clickableText = moreDetails
                )
            } else {
                // Uses the same A1 rule as the warning branch; this text is not clickable.
                val activateTextId = if (isA1 && !isTorroNo) {
                    R.string.a1_special_payment_limits_are_not_exceeded
                } else {
                    R.string.to_have_individual_parameters_calculated_activate_the_special_payment_conditions
                }
                Text(
                    text = stringResource(id = activateTextId),
                    modifier = Modifier.padding(horizontal = 15.dp),
                    color = ColorPalette.colorWhite,
                    style = TextStyles.labelLarge,
                )
            }

            VerticalSpacer(8.dp)
        }
    }
}

@Composable
private fun RowRates(
    carRateItems: List<CarRateItemStandard>
) {
    // Intrinsic max height lets every card stretch to the tallest one.
    Row(
        Modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        carRateItems.forEach {
            // weight(1f) splits the width equally: three cards share the width left after 30dp
            // padding and two 10dp gaps.
            RateCard(Modifier
                .weight(1.0f)
                .fillMaxHeight(), item = it)
        }
    }
}
