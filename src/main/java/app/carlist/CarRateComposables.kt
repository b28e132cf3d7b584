/*
 * Renders the rates part of a car list item with Jetpack Compose. ObteTiaUi is the entry point: it
 * lays out up to two rate items in a fixed row of equal widths, and three or more in a row that
 * scrolls sideways. It then places the special payment condition notice below them. Each rate item
 * goes to RateCard or ExclusiveCarRateUi according to its subtype, and taps reach the caller as a
 * CarRateType. The notice maps each SpecialPaymentCondition to an icon and a formatted string;
 * SpecialPaymentConditionsText makes the link phrase in that string tappable and forwards the tap.
 */
package app.carlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import rates.RateCard

import designsystem.component.VerticalSpacer

import app.map.state.CarRateItem
import app.map.state.CarRateItemExclusiveNoPrice
import app.map.state.CarRateItemStandard

import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.presentation.CarRateType
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition

import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Shows an icon next to a text in which only the clickableText span is styled and tappable. The
 * span is found by searching text for clickableText, so callers must pass the same phrase that
 * they formatted into text.
 */
@Composable
fun SpecialPaymentConditionsText(onClick: () -> Unit, icon: Int, text: String, clickableText: String) {
    // remember is keyed on text and clickableText, so the annotated string is rebuilt when
    // either of them changes.
    val annotatedText = remember(text, clickableText) {
        buildAnnotatedString {
            // Falls back to the start of the text when the clickable part is not found
            val startIndex = text.indexOf(clickableText).takeIf { it > -1 } ?: 0
            val endIndex = startIndex + clickableText.length
            append(text)
            // The tag marks the tappable span and is looked up again by the click handler below,
            // so both strings must stay the same.
            addStringAnnotation(
                tag = "tap_for_more",
                annotation = clickableText,
                start = startIndex,
                end = endIndex
            )
            // The styling covers the same range as the annotation, so the part that looks like a
            // link is the part that reacts to taps.
            addStyle(
                style = SpanStyle(
                    color = ColorPalette.colorNavy,
                    fontWeight = FontWeight.Normal
                ),
                start = startIndex,
                end = endIndex
            )
            toAnnotatedString()
        }
    }
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 6.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative and has no content description; the top padding of 2dp lines it
        // up with the first text line because the row aligns to Top.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
        )
        VerticalSpacer(8.dp)
        // ClickableText passes the character offset of the tap, and the handler checks whether
        // that offset falls inside the annotated span. With the example above, a tap at offset 10
        // calls onClick, while a tap at offset 3 does nothing.
        ClickableText(
            text = annotatedText,
            style = TextStyles.labelLarge,
            onClick = {
                if (annotatedText.getStringAnnotations(
                        tag = "tap_for_more",
                        start = it,
                        end = it
                    ).firstOrNull() != null
                ) {
                    onClick()
                }
            })
    }

}

/**
 * Chooses the icon and the strings for each condition and wraps the callback so that it reports
 * which condition was tapped.
 */
@Composable
private fun SpecialPaymentConditionsUi(
    condition: SpecialPaymentCondition,
    onClick: (condition: SpecialPaymentCondition) -> Unit
) {
    when (condition) {
        // With no condition, only a spacer is drawn, so the space below the rates is still kept.
        SpecialPaymentCondition.None -> VerticalSpacer(5.dp)
        // The link phrase is given to the string resource as a format argument and is also passed
        // as clickableText, so the indexOf search finds it inside the formatted text.
        SpecialPaymentCondition.TorroNo -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_info_outline_24,
            text = stringResource(id = R.string.car_list_item_special_payment_condition_host_car_text, stringResource(id = R.string.car_list_item_host_driving_rules_link_text)),
            clickableText = stringResource(id = R.string.car_list_item_host_driving_rules_link_text)
        )

        SpecialPaymentCondition.TorroNoVoucher -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_info_outline_24,
            text = stringResource(id = R.string.car_list_item_special_payment_condition_host_car_with_voucher_text, stringResource(id = R.string.car_list_item_host_driving_rules_link_text)),
            clickableText = stringResource(id = R.string.car_list_item_host_driving_rules_link_text)
        )

        SpecialPaymentCondition.TorroNoMaaS -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_info_outline_24,
            text = stringResource(id = R.string.car_list_item_special_payment_condition_host_car_maas_text, stringResource(id = R.string.car_list_item_host_driving_rules_link_text)),
            clickableText = stringResource(id = R.string.car_list_item_host_driving_rules_link_text)
        )

        SpecialPaymentCondition.TorroNoMaaSVoucher -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_info_outline_24,
            text = stringResource(id = R.string.car_list_item_special_payment_condition_host_car_with_voucher_maas_text, stringResource(id = R.string.car_list_item_host_driving_rules_link_text)),
            clickableText = stringResource(id = R.string.car_list_item_host_driving_rules_link_text)
        )
        // The limit-exceeded cases use a warning icon instead of the info icon and link to the
        // MaaS rules phrase.
        SpecialPaymentCondition.MaaSLimitsExceeded -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_warning_amber_24,
            text = stringResource(id = R.string.car_list_item_special_payment_condition_limits_exceeded, stringResource(id = R.string.car_list_item_maas_rules_text)),
            clickableText = stringResource(id = R.string.car_list_item_maas_rules_text)
        )
        SpecialPaymentCondition.A1MaaSLimitsExceeded -> SpecialPaymentConditionsText(
            onClick = { onClick(condition) },
            icon = R.drawable.baseline_warning_amber_24,
            text = stringResource(id = R.string.car_list_item_special_payment_conditio_a1_limits_exceeded, stringResource(id = R.string.car_list_item_maas_rules_text)),
            clickableText = stringResource(id = R.string.car_list_item_maas_rules_text)
        )
    }
}

/**
 * Draws the rate cards, then the special payment notice, in a single top-aligned column.
 */
@Composable
internal fun ObteTiaUi(
    itemState: ItemState,
    onRateClick: (carRateType: CarRateType) -> Unit,
    onSpecialClick: (specialPaymentConditions: SpecialPaymentCondition) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(17.dp)
        // A list of size 0, 1 or 2 uses the weighted row, and a list of size 3 or more switches to
        // the scrolling row.
        if (itemState.carRateItems.size <= 2) {
            RowRates(itemState.carRateItems, onRateClick)
        } else {
            // The scrolling row draws CarRateItemExclusiveNoPrice at its own width, without weight.
            LazyRowRates(itemState.carRateItems, onRateClick)
        }
        SpecialPaymentConditionsUi(
            itemState.specialPaymentConditions,
            onSpecialClick
        )
    }
}

/**
 * A Row with horizontalScroll, and every item is composed up front by forEach.
 */
@Composable
private fun LazyRowRates(items: List<CarRateItem>, onRateClick: (carRateType: CarRateType) -> Unit) {
    // IntrinsicSize.Max sets the row height to the tallest child, and fillMaxHeight on RateCard
    // then stretches every card to that height.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(PaddingValues(horizontal = 15.dp)),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Items of any subtype other than these two add nothing to the row.
        items.forEach { carRateItem ->
            when (carRateItem) {
                is CarRateItemStandard -> {
                    RateCard(
                        modifier = Modifier.fillMaxHeight(),
                        item = carRateItem,
                        onRateClick = carRateItem.carRateType?.let { type ->
                            { onRateClick(type) }
                        })
                }

                is CarRateItemExclusiveNoPrice -> {
                    ExclusiveCarRateUi(
                        onClick = { onRateClick(carRateItem.carRateType) },
                        item = carRateItem
                    )
                }
            }
        }
    }
}

/**
 * Fills the available width and splits it evenly among the items.
 */
@Composable
private fun RowRates(items: List<CarRateItem>, onRateClick: (carRateType: CarRateType) -> Unit) {
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        items.forEach { carRateItem ->
            when (carRateItem) {
                is CarRateItemStandard -> {
                    // weight(1f) gives each item an equal share. For example, a 360dp width minus
                    // 30dp of padding and one 10dp gap leaves 320dp, so two items get 160dp each.
                    RateCard(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        item = carRateItem,
                        onRateClick = carRateItem.carRateType?.let { type ->
                            { onRateClick(type) }
                        })
                }

                is CarRateItemExclusiveNoPrice -> {
                    ExclusiveCarRateUi(
                        modifier = Modifier.weight(1f),
                        onClick = { onRateClick(carRateItem.carRateType) },
                        item = carRateItem
                    )
                }
            }
        }
    }
}

/**
 * A fixed-height card for a rate with no price, with a title, an icon with an amount text, and a
 * forward arrow.
 */
@Composable
private fun ExclusiveCarRateUi(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    item: CarRateItemExclusiveNoPrice
) {
    // The background and clip use the same 10dp rounded shape, and clickable comes after clip, so
    // the tap ripple stays inside the rounded corners. Because clickable comes before height and
    // padding, the whole 72dp box, padding included, can be tapped.
    Box(
        modifier = modifier
            .background(color = item.bgColor, shape = RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = { onClick() })
            .height(72.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.car_list_item_campaign_rate_title),
                    color = item.titleColor,
                    lineHeight = 15.sp,
                    style = TextStyles.titleSmall
                )
                VerticalSpacer(8.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon is decorative and has no content description.
                    Image(
                        painter = painterResource(id = R.drawable.zip_no_price_icon),
                        contentDescription = null
                    )
                    VerticalSpacer(6.dp)
                    Text(
                        text = stringResource(id = R.string.car_list_item_campaign_rate_amount),
                        color = ColorPalette.colorBlack2,
                        style = TextStyles.headlineSmall
                    )
                }
            }
            VerticalSpacer(14.dp)
            // The arrow is placed at the end of the row's content, after a spacer.
            Image(painter = painterResource(id = R.drawable.baseline_arrow_forward_24), null)
        }
    }
}
