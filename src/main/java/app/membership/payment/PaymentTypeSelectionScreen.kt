/*
 * Draws the membership payment screen: a pill-shaped tab row of payment types, the chosen type's
 * headline and an info note, the current payment method and a pay button.
 * PaymentTypeSelectionScreen reads everything from MembershipPaymentViewState and keeps no state
 * of its own. User actions go out through the callbacks, so what is shown changes only when a new
 * viewState arrives. PaymentTypeTab builds its tabs with tabItemUi and slides a white pill under
 * the selected one with rateTabIndicator. infoTextWithIcon shows annotated text and, when given a
 * tag and a handler, runs the handler only for taps on text carrying that tag.
 */
package app.membership.payment

import lt.selnenex.spark.R
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Divider
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.HorizontalSpacer
import designsystem.component.VerticalSpacer
import designsystem.component.SparkButton
import lt.selnenex.spark.features.membership.payment.MembershipPaymentViewState
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType as PaymentType
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Lays out the screen top to bottom from viewState and hands each tap to the matching callback.
 */
@Composable
internal fun PaymentTypeSelectionScreen(
    viewState: MembershipPaymentViewState,
    onPaymentTypeChanged: (PaymentType) -> Unit,
    onPaymentMethodClicked: () -> Unit,
    onPayClicked: () -> Unit,
    onUnsupportedPaymentMoreDetails: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PaymentTypeTab(
            selectedIndex = viewState.selectedPaymentTypeIndex,
            paymentTypeItems = viewState.paymentTypes,
            onPaymentTypeChanged = onPaymentTypeChanged
        )
        VerticalSpacer(24.dp)
        // With no selected type, the headline and info note are skipped, but the divider, payment
        // method row and pay button are still drawn.
        if (viewState.selectedPaymentType != null) {
            Text(
                text = viewState.selectedPaymentType.description,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = TextStyles.headlineSmall,
                fontSize = 48.sp,
                lineHeight = 48.sp
            )
            VerticalSpacer(24.dp)
            // Direct mode shows the formatted price with the plan name set in a plain style.
            // Otherwise it shows a warning with a tappable "tap for more" link.
            if (viewState.isDirectMode) {
                infoTextWithIcon(
                    text = buildAnnotatedString {
                        // Falls back to the start of the text when the plan name is not found
                        val planNameStart = viewState.selectedPaymentType.formattedPrice
                            .indexOf(viewState.selectedPlanName)
                            .takeIf { it > -1 } ?: 0
                        append(
                            viewState.selectedPaymentType.formattedPrice
                        )
                        // For example, with a formatted price of "Gold plan 9.99" and plan name
                        // "Gold", the style covers offsets 0 to 4. The end is always the start
                        // plus the plan name's length.
                        addStyle(
                            style = SpanStyle(
                                color = ColorPalette.colorBlack2,
                                fontWeight = FontWeight.Normal
                            ),
                            start = planNameStart,
                            end = viewState.selectedPlanName.length + planNameStart
                        )
                    },
                    icon = R.drawable.info_icon
                )
            } else {
                // Resolved first because the same text is passed into the message as a format
                // argument and then searched for inside it to place the link span.
                val tapForMore = stringResource(
                    id = R.string.full_screen_membership_payment_selection_tap_for_more
                )
                infoTextWithIcon(
                    text = buildAnnotatedString {
                        // The plan name and the link text are both format arguments, so where they
                        // land depends on the translated string.
                        val message = stringResource(
                            id = R.string.full_screen_membership_payment_selection_unsuported_payment_recurring_failed,
                            viewState.selectedPlanName,
                            tapForMore
                        )
                        // A missing substring gives -1, which is turned into 0. For example, link
                        // text of length 12 found at offset 28 gives a link span of 28 to 40.
                        val tapForMoreStart = message.indexOf(tapForMore).takeIf { it > -1 } ?: 0
                        val planNameStart = message.indexOf(viewState.selectedPlanName).takeIf { it > -1 } ?: 0
                        append(message)
                        addStyle(
                            style = SpanStyle(
                                color = ColorPalette.colorBlack2,
                                fontWeight = FontWeight.Normal
                            ),
                            start = planNameStart,
                            end = planNameStart + viewState.selectedPlanName.length
                        )
                        // This tag must equal the tag passed to infoTextWithIcon below, because
                        // taps are matched by tag. The annotation's value is never read.
                        addStringAnnotation(
                            tag = "tap_for_more",
                            annotation = tapForMore,
                            start = tapForMoreStart,
                            end = tapForMore.length + tapForMoreStart
                        )
                        // Uses the same range as the annotation, so the navy colour marks exactly
                        // the tappable text.
                        addStyle(
                            style = SpanStyle(
                                color = ColorPalette.colorNavy,
                                fontWeight = FontWeight.Normal
                            ),
                            start = tapForMoreStart,
                            end = tapForMore.length + tapForMoreStart
                        )
                    },
                    icon = R.drawable.alert_icon,
                    onTagClick = onUnsupportedPaymentMoreDetails,
                    tag = "tap_for_more"
                )
            }
            VerticalSpacer(16.dp)
        }

        // Everything from here on is drawn whether or not a payment type is selected.
        Divider(color = ColorPalette.colorIvory)
        VerticalSpacer(16.dp)
        CurrentPaymentMethod(
            paymentMethod = viewState.selectedPaymentMethod,
            onClick = onPaymentMethodClicked
        )
        VerticalSpacer(16.dp)

        // Pay stays disabled until viewState reports that a payment method is selected.
        SparkButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.full_screen_membership_payment_selection_pay_text),
            enabled = viewState.hasSelectedPaymentMethod,
            onClick = onPayClicked
        )
    }
}

/**
 * selectedIndex must be a valid index into paymentTypeItems, because the indicator reads
 * tabPositions at that index.
 */
@Composable
fun PaymentTypeTab(
    selectedIndex: Int,
    paymentTypeItems: List<PaymentTypeItem>,
    onPaymentTypeChanged: (PaymentType) -> Unit
) {
    // An empty list draws nothing, so the indicator never indexes an empty tabPositions list.
    if (paymentTypeItems.isNotEmpty()) {
        // The clip and dark background make the pill track. The transparent container and content
        // colours let that background show, and the empty divider removes the default line.
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .fillMaxWidth()
                .background(ColorPalette.colorBlack2),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            indicator = {
                rateTabIndicator(tabPositions = it, selectedTabIndex = selectedIndex)
            },
            divider = {}
        ) {
            paymentTypeItems.forEach {
                // Each tab reports its item's type rather than its position. The caller then
                // supplies the new selectedIndex through viewState.
                tabItemUi(item = it) {
                    onPaymentTypeChanged(it.type)
                }
            }
        }
    }
}

/**
 * Animates the left and right edges separately and sets the width from them, so the pill both
 * slides and resizes. For example, going from a tab spanning 0 to 100dp to one spanning 100 to
 * 180dp moves left from 0 to 100 and right from 100 to 180, so the width goes from 100 to 80.
 */
@Composable
fun rateTabIndicator(
    tabPositions: List<TabPosition>,
    selectedTabIndex: Int
) {
    // A change in selectedTabIndex starts an animation from the previous index to the new one.
    val transition = updateTransition(selectedTabIndex, label = "Tab indicator")

    // 2) Animate 'left' and 'right' properties of the Box.
    val indicatorLeft by transition.animateDp(
        label = "Indicator left",
        targetValueByState = { state -> tabPositions[state].left }
    )
    val indicatorRight by transition.animateDp(
        label = "Indicator right",
        targetValueByState = { state -> tabPositions[state].right }
    )

    // 3) Place Box in the tab indicator slot.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(align = Alignment.BottomStart)
            .offset(x = indicatorLeft)
            .width(indicatorRight - indicatorLeft)
            .padding(4.dp)
            .fillMaxSize()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(100.dp)
            )
    )
}

/**
 * Text is dark when selected so it reads on the white pill, and white otherwise on the dark track.
 */
@Composable
fun tabItemUi(
    item: PaymentTypeItem,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition. It is passed in because
    // the ripple is turned off.
    val interactionSource = remember { MutableInteractionSource() }

    // zIndex 1f draws the tab above siblings that keep the default z order.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 42.dp)
            .zIndex(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // Disable the default ripple click effect
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.title,
                style = TextStyle(
                    color = if (item.selected) ColorPalette.colorBlack2 else ColorPalette.colorWhite,
                    fontSize = TextUnit(12f, TextUnitType.Sp),
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )
            )
            // The discount badge and its spacer are shown only when the item has a discount.
            if (item.discount != null) {
                HorizontalSpacer(8.dp)
                Text(
                    text = item.discount,
                    color = ColorPalette.colorWhite,
                    fontWeight = FontWeight.Medium,
                    style = TextStyles.titleSmall,
                    modifier = Modifier
                        .background(
                            color = ColorPalette.colorAccent,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
        }
    }
}

/**
 * Shows the current method, or an "add new" entry when none is set. Both branches send taps to the
 * same onClick.
 */
@Composable
internal fun CurrentPaymentMethod(
    paymentMethod: PaymentMethodItem?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.full_screen_membership_payment_selection_pay_with_text),
            style = TextStyles.bodyLarge,
            color = ColorPalette.colorRed
        )
        // The weighted spacer takes the leftover width and pushes the method to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        if (paymentMethod != null) {
            // An unchecked method is greyed out. Its title uses the frost colour and its icon is
            // tinted to match, while a checked method's icon keeps its own colours through a null
            // filter.
            val iconTintColor = if (paymentMethod.checked) {
                ColorPalette.colorBlack2
            } else {
                ColorPalette.colorFrost
            }
            val colorFilter = if (paymentMethod.checked) null else ColorFilter.tint(ColorPalette.colorFrost)
            Row(
                Modifier.clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and its gap appear only when the method has an icon resource.
                if (paymentMethod.iconRes != null) {
                    Image(
                        painter = painterResource(id = paymentMethod.iconRes),
                        contentDescription = null,
                        colorFilter = colorFilter
                    )
                    Spacer(modifier = Modifier.width(11.dp))
                }
                Text(
                    text = paymentMethod.title,
                    color = iconTintColor,
                    style = TextStyles.bodyLarge
                )
                HorizontalSpacer(8.dp)
                Image(
                    painter = painterResource(id = R.drawable.chevron_right),
                    contentDescription = null
                )
            }
        } else {
            Row(
                Modifier
                    .clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.add_new_text),
                    style = TextStyles.bodyLarge
                )
                HorizontalSpacer(4.dp)
                Image(
                    painter = painterResource(designsystem.R.drawable.plus_outline),
                    contentDescription = null
                )
            }

        }
    }
}

/**
 * The text is tappable only when both onTagClick and tag are given. Otherwise it is plain Text
 * with the same 20sp line height.
 */
@Composable
fun infoTextWithIcon(
    text: AnnotatedString,
    @DrawableRes icon: Int,
    onTagClick: (() -> Unit)? = null,
    tag: String? = null
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top
    ) {

        // The 4dp top padding moves the icon down toward the first line of text, since the row
        // aligns to the top.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
        )
        HorizontalSpacer(8.dp)
        if (onTagClick != null && tag != null) {
            ClickableText(
                text = text,
                style = TextStyles.bodyMedium.copy(lineHeight = 20.sp),
                onClick =
                    { index ->
                        text.getStringAnnotations(tag, index, index).firstOrNull()?.let {
                            onTagClick()
                        }
                    }
            )
        } else {
            Text(
                text = text,
                style = TextStyles.bodyMedium,
                lineHeight = 20.sp
            )
        }
    }
}
