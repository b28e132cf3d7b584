/*
 * Renders a scrolling short-term car rates screen in Compose from an ObteTiaViewState.
 * ShortTermRatesContent hosts a LazyColumn, and shortTermRatesLazyColumn fills it with a rates
 * item, then an optional membership upgrade banner, then an optional extra fees section. When the
 * membership prompt flag is set, the rates item is a single-column list built from CarRateRowItem
 * rows. Otherwise it is a two-column standard-versus-membership comparison built from
 * CarRateRowItemUi rows, optionally preceded by a MaaS hint whose tap is resolved through a string
 * annotation lookup. Row dividers are drawn behind cells by small DrawScope helpers, and click
 * callbacks are passed straight down to the pieces that invoke them.
 */
package app.rates.components

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.membership3.MembershipPromo
import app.obtetia.state.ObteTiaViewState
import app.pricing.RateItem
import app.pricing.RateOption
import app.pricing.ShortTermRates
import designsystem.component.VerticalSpacer
import designsystem.component.SparkButton
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.ListHeaderText

/**
 * Public entry point: the caller supplies the state and two click callbacks, and everything else
 * is derived from viewState during composition.
 */
@Composable
fun ShortTermRatesContent(
    viewState: ObteTiaViewState,
    onUpgradeMembershipClicked: () -> Unit,
    onMaasLimitsDetailsClicked: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The extension takes onMaasLimitsDetailsClicked before onUpgradeMembershipClicked, the
        // reverse of this function's parameter order; both are () -> Unit, so passing them in the
        // wrong order would still compile and silently swap the two actions.
        shortTermRatesLazyColumn(viewState, onMaasLimitsDetailsClicked, onUpgradeMembershipClicked)
    }
}

/**
 * Emits up to three lazy items in a fixed order: rates, banner, extra fees. Only the first is
 * unconditional.
 */
private fun LazyListScope.shortTermRatesLazyColumn(
    viewState: ObteTiaViewState,
    onMaasLimitsDetailsClicked: () -> Unit,
    onUpgradeMembershipClicked: () -> Unit,
) {
    // The rates item is always present, even when the state holds no rate data, so the top 16dp
    // spacer always shows.
    item {
        VerticalSpacer(16.dp)
        // showMembershipPrompt selects the plain standard-rate list; when it is false, the
        // comparison table is shown instead, with the MaaS hint above it for MaaS plan holders.
        if (viewState.showMembershipPrompt) {
            StandardShorTermRatesTable(items = viewState.standardShortTermRateItems)
        } else {
            if (viewState.hasMaasPlan) {
                MaasLimitsDetails(
                    onClick = onMaasLimitsDetailsClicked,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 16.dp)
                )
            }
            MembershipShorTermRatesTable(
                shortTermRates = viewState.shortTermRates,
                hasMembershipPlan = viewState.hasMembershipPlan,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
    // takeIf turns the promo into null unless isLongTermWithoutMembership is true, so the banner
    // item is only added when a promo exists and that flag holds.
    viewState.membershipPromo?.takeIf { viewState.isLongTermWithoutMembership }
        ?.let { membershipPromo ->
            item {
                VerticalSpacer(24.dp)
                UpgradeMembershipBanner(
                    membershipPromo = membershipPromo,
                    onClick = onUpgradeMembershipClicked,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    // An empty fee list becomes null here, so no item is added and the extra fees header is not
    // shown on its own.
    viewState.shortTermExtraFees.takeIf { it.isNotEmpty() }?.let { extraFees ->
        item {
            VerticalSpacer(24.dp)
            ExtraFeesContent(items = extraFees)
        }
    }
}

/**
 * Lays out one CarRateRowItem per RateItem in list order, skipping items whose value is null.
 */
@Composable
private fun StandardShorTermRatesTable(
    modifier: Modifier = Modifier,
    items: List<RateItem>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.fillMaxWidth()
    ) {
        items.forEachIndexed { index, item ->
            val hasNext = index != items.lastIndex
            when (item) {
                is RateItem.MinuteItem -> {
                    CarRateRowItem(
                        title = stringResource(R.string.action_minute_price),
                        value = item.value,
                        showDivider = hasNext
                    )
                }

                is RateItem.MinPriceItem -> {
                    // The min price label is formatted with the minute count as text, and the row
                    // shows the price from the same value.
                    item.value?.let {
                        CarRateRowItem(
                            stringResource(R.string.action_min_price, it.minutesNumber.toString()),
                            it.price,
                            showDivider = hasNext
                        )
                    }
                }

                is RateItem.DistanceItem -> {
                    item.value?.let {
                        CarRateRowItem(stringResource(R.string.action_distance_price), it, showDivider = hasNext)
                    }
                }

                is RateItem.HourItem -> {
                    item.value?.let {
                        CarRateRowItem(stringResource(R.string.action_hour_price), it, showDivider = hasNext)
                    }
                }

                is RateItem.DayItem -> {
                    item.value?.let {
                        // A non-null freeKm selects the label variant that includes the free
                        // kilometres; otherwise the plain workday label is used.
                        val label = if (it.freeKm != null) stringResource(R.string.action_workday_price, it.freeKm.toString())
                        else stringResource(R.string.action_workday)
                        CarRateRowItem(label, it.price, showDivider = hasNext)
                    }
                }

                is RateItem.WeekendDayItem -> {
                    item.value?.let {
                        // Same label rule as the workday row, using the weekend day strings.
                        val label = if (it.freeKm != null) stringResource(R.string.action_weekend_day_price, it.freeKm.toString())
                        else stringResource(R.string.action_weekend_day)
                        CarRateRowItem(label, it.price, showDivider = hasNext)
                    }
                }

                is RateItem.FreeReservationItem -> {
                    item.value?.let {
                        CarRateRowItem(stringResource(R.string.action_free_minutes), it, showDivider = hasNext)
                    }
                }
            }
        }
    }
}

/**
 * Shows a rounded card with a diagonal linear gradient from colorForest to colorGhost, holding an
 * icon, the promo title and subtitle, and a button that calls onClick.
 */
@Composable
private fun UpgradeMembershipBanner(
    modifier: Modifier = Modifier,
    membershipPromo: MembershipPromo,
    onClick: () -> Unit
) {
    val colors = listOf(ColorPalette.colorForest, ColorPalette.colorGhost)
    val brush = Brush.linearGradient(
        colors
    )
    // clip comes before background, so the gradient is painted inside the 16dp rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .background(brush = brush),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                // White circular badge behind the membership icon, pushed down 3dp and fixed at
                // 64dp tall.
                Box(
                    modifier = Modifier
                        .offset(y = 3.dp)
                        .height(64.dp)
                        .background(Color.White, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Image(painter = painterResource(id = R.drawable.ic_icon_membership), contentDescription = null)
                }
            }
            VerticalSpacer(8.dp)
            Text(
                text = membershipPromo.title,
                textAlign = TextAlign.Center,
                style = TextStyles.displaySmall,
                lineHeight = 24.sp,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = membershipPromo.subtitle,
                textAlign = TextAlign.Center,
                style = TextStyles.bodyLarge,
                lineHeight = 18.sp,
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 16.dp)
                    .fillMaxWidth()
            )
            SparkButton(
                text = membershipPromo.buttonText,
                onClick = onClick,
                enabled = true
            )
            VerticalSpacer(16.dp)
        }
    }
}

/**
 * Shows a header and then one row per RateOption, with each subtype mapped to its own label
 * string.
 */
@Composable
private fun ExtraFeesContent(
    modifier: Modifier = Modifier,
    items: List<RateOption>
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Title
        val sectionTitle = stringResource(id = R.string.car_rates_extra_fees_title)
        ListHeaderText(text = sectionTitle, padding = PaddingValues(horizontal = 16.dp, vertical = 8.dp))
        VerticalSpacer(8.dp)
        // Uses the same divider rule as the standard table: every row except the last gets one.
        items.forEachIndexed { index, rateOption ->
            val label = stringResource(
                when (rateOption) {
                    is RateOption.Reservation -> R.string.action_reservation
                    is RateOption.PaidZoneFinish -> R.string.action_finish_in_paid_zone
                    is RateOption.InterCityFinish -> R.string.action_finish_in_inter_city
                }
            )
            CarRateRowItem(label, rateOption.value, showDivider = index != items.lastIndex)
        }
    }
}

/**
 * Shows a hint sentence in which the MaaS word is styled and tagged, so only taps on that word
 * trigger onClick.
 */
@Composable
private fun MaasLimitsDetails(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val maas = stringResource(id = R.string.maas)
    // Despite its name, resId holds the formatted hint text itself, not a resource id, with the
    // MaaS word substituted into it.
    val resId = stringResource(R.string.car_rates_maas_hint, maas)
    // remember has no keys, so the annotated text is built on first composition and reused while
    // this composable stays in the composition, even if maas or resId change.
    val annotatedString = remember {
        buildAnnotatedString {
            val annotation = TAP_FOR_MORE_ANNOTATION
            // The tag and style cover [start, start + maas.length). For example, a 4-character
            // word found at index 10 covers offsets 10 to 13. If the word is not found, start
            // falls back to 0, so the first maas.length characters are tagged instead.
            val start = resId.indexOf(maas).takeIf { it > -1 } ?: 0
            append(resId)
            addStringAnnotation(annotation, maas, start = start, end = start + maas.length)
            addStyle(
                SpanStyle(
                    color = ColorPalette.colorSurfaceBright,
                    fontWeight = FontWeight.Normal
                ),
                start = start,
                end = start + maas.length
            )
        }
    }

    // ClickableText reports the character offset of a tap, and onMoreLinkClicked decides whether
    // that offset falls on the tagged word.
    ClickableText(
        text = annotatedString,
        modifier = modifier.fillMaxWidth(),
        style = TextStyles.labelLarge,
        onClick = { offset -> onMoreLinkClicked(annotatedString, onClick, offset) }
    )
}

/**
 * Calls onMoreClicked only when the tapped offset lies inside a range tagged with
 * TAP_FOR_MORE_ANNOTATION. Taps elsewhere in the text do nothing.
 */
private fun onMoreLinkClicked(
    annotatedString: AnnotatedString,
    onMoreClicked: () -> Unit,
    offset: Int
) {
    // Querying with start and end both equal to the offset returns only the annotations that cover
    // that single character.
    annotatedString.getStringAnnotations(TAP_FOR_MORE_ANNOTATION, offset, offset)
        .firstOrNull()
        ?.let {
            onMoreClicked()
        }
}

/**
 * The tag is shared by MaasLimitsDetails when building the text and by onMoreLinkClicked when
 * looking it up, so both must use the same value.
 */
private const val TAP_FOR_MORE_ANNOTATION = "tap_for_more"

/**
 * Builds a comparison grid: a header row, then one row per rate kind present in shortTermRates,
 * with the standard value on the left and the membership value on the right.
 */
@Composable
private fun MembershipShorTermRatesTable(
    modifier: Modifier = Modifier,
    shortTermRates: ShortTermRates?,
    hasMembershipPlan: Boolean
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier.fillMaxWidth()
    ) {
        // Header row: the left column is standard; the right column is the super membership with a
        // plan and membership without one.
        CarRateRowItemUi(
            title = null,
            first = stringResource(id = R.string.standard),
            second = stringResource(id = if (hasMembershipPlan) R.string.super_membership else R.string.membership),
            isFirst = true,
            isHighlighted = true
        )
        // A null shortTermRates or a null field skips that row entirely. The minute row, unlike
        // the others, has no null check on its two values.
        shortTermRates?.minute?.let {
            CarRateRowItemUi(
                stringResource(R.string.action_minute_price),
                (it.standard as RateItem.MinuteItem).value,
                (it.membership as RateItem.MinuteItem).value
            )
        }
        shortTermRates?.distance?.let {
            val standard = (it.standard as RateItem.DistanceItem).value
            val membership = (it.membership as RateItem.DistanceItem).value
            // if one NULL display nothing
            if (standard != null && membership != null) {
                CarRateRowItemUi(
                    stringResource(R.string.action_distance_price),
                    standard,
                    membership
                )
            }
        }
        shortTermRates?.hour?.let {
            val standard = (it.standard as RateItem.HourItem).value
            val membership = (it.membership as RateItem.HourItem).value
            // if one NULL display nothing
            if (standard != null && membership != null) {
                CarRateRowItemUi(
                    stringResource(R.string.action_hour_price),
                    standard,
                    membership
                )
            }
        }
        shortTermRates?.day?.let {
            val standard = (it.standard as RateItem.DayItem).value
            val membership = (it.membership as RateItem.DayItem).value
            // if one NULL display nothing
            if (standard != null && membership != null) {
                // The label uses the standard side's freeKm only; the membership item's freeKm is
                // not consulted.
                val label = if (standard.freeKm != null) stringResource(R.string.action_workday_price, standard.freeKm.toString())
                else stringResource(R.string.action_workday)
                CarRateRowItemUi(
                    label,
                    standard.price,
                    membership.price
                )
            }
        }
        shortTermRates?.weekendDay?.let {
            val standard = (it.standard as RateItem.WeekendDayItem).value
            val membership = (it.membership as RateItem.WeekendDayItem).value
            // if one NULL display nothing
            if (standard != null && membership != null) {
                val label = if (standard.freeKm != null) stringResource(R.string.action_weekend_day_price, standard.freeKm.toString())
                else stringResource(R.string.action_weekend_day)
                CarRateRowItemUi(
                    label,
                    standard.price,
                    membership.price
                )
            }
        }
        shortTermRates?.freeReservationTime?.let {
            val standard = (it.standard as RateItem.FreeReservationItem).value
            val membership = (it.membership as RateItem.FreeReservationItem).value
            // if one NULL display nothing
            if (standard != null && membership != null) {
                CarRateRowItemUi(stringResource(R.string.action_free_minutes), standard, membership)
            }
        }
        // The min price row is the only one passed isLast, which gives the value cells rounded
        // bottom corners and suppresses all three dividers.
        shortTermRates?.minPrice?.let {
            val standard = (it.standard as RateItem.MinPriceItem).value
            val membership = (it.membership as RateItem.MinPriceItem).value
            /*
            * Min price for standard and membership plan should be the same, if one is NULL
            * we show nothing
            * */
            if (standard != null && membership != null) {
                // The membership value is checked only for null; both columns display the standard
                // price.
                CarRateRowItemUi(
                    stringResource(R.string.action_min_price, standard.minutesNumber.toString()),
                    standard.price,
                    standard.price,
                    isLast = true
                )
            }
        }
    }
}

/**
 * Draws one grid row as three weighted cells. The weights 0.4, 0.32 and 0.32 sum to 1.04, so the
 * title takes about 38.5% of the width and each value column about 30.8%.
 */
@Composable
private fun CarRateRowItemUi(
    title: String?,
    first: String,
    second: String,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isHighlighted: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)
    ) {
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier
                .then(if (!isLast) Modifier.drawBehind { drawTopDivider() } else Modifier)
                .weight(0.4f)
                .fillMaxHeight()
                .padding(vertical = 7.dp)
        ) {
            // A null title, used by the header row, leaves the title cell empty but still sized
            // and divided.
            title?.let {
                Text(
                    it,
                    style = TextStyles.bodyLarge,
                    lineHeight = 22.sp,
                    color = ColorPalette.colorWhite
                )
            }
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .then(
                    when {
                        // isFirst is checked before isLast, so a row flagged as both gets only the
                        // rounded top corner.
                        isFirst -> Modifier.background(ColorPalette.colorCream, RoundedCornerShape(topStart = 10.dp))
                        isLast -> Modifier.background(ColorPalette.colorCream, RoundedCornerShape(bottomStart = 10.dp))
                        else -> Modifier.background(ColorPalette.colorCream)
                    }
                )
                .then(if (!isLast) Modifier.drawBehind { drawBottomDivider() } else Modifier)
                .weight(0.32f)
                .fillMaxHeight()
                .padding(horizontal = 4.dp, vertical = 7.dp)
        ) {
            // In the highlighted header row, the left text is white and the right text is
            // colorSurfaceBright; all other rows use colorBlack2 in both columns.
            Text(
                first,
                style = TextStyles.caption,
                lineHeight = 15.sp,
                color = if (isHighlighted) ColorPalette.colorWhite else ColorPalette.colorBlack2,
                textAlign = TextAlign.Center
            )
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .then(
                    when {
                        isFirst -> Modifier.background(ColorPalette.colorGhost, RoundedCornerShape(topEnd = 10.dp))
                        isLast -> Modifier.background(ColorPalette.colorGhost, RoundedCornerShape(bottomEnd = 10.dp))
                        else -> Modifier.background(ColorPalette.colorGhost)
                    }
                )
                .then(if (!isLast) Modifier.drawBehind { drawBottomDividerEnd() } else Modifier)
                .weight(0.32f)
                .fillMaxHeight()
                .padding(horizontal = 4.dp, vertical = 7.dp)
        ) {
            Text(
                second,
                style = TextStyles.caption,
                lineHeight = 15.sp,
                color = if (isHighlighted) ColorPalette.colorSurfaceBright else ColorPalette.colorBlack2,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws a full-width horizontal line along the bottom edge of the cell; the 1dp stroke is
 * converted to pixels for the current density.
 */
private fun DrawScope.drawTopDivider() {
    drawLine(
        color = ColorPalette.colorPrimaryDark,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}

/**
 * Same geometry as drawTopDivider but uses colorSage; it divides the standard value column.
 */
private fun DrawScope.drawBottomDivider() {
    drawLine(
        color = ColorPalette.colorSage,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}

/**
 * Same line and colour as drawBottomDivider; it is applied to the membership value column.
 */
private fun DrawScope.drawBottomDividerEnd() {
    drawLine(
        color = ColorPalette.colorSage,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}
