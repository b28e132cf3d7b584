/*
 * Draws a pill-shaped two-option switcher for short-term and long-term rates, with a white pill
 * that slides behind the selected label. RatesTab holds no state: the caller passes the selected
 * RateScreenType, gets taps through onTabSelected, and must pass the new value back in for
 * anything to change. The selected value's ordinal sets the TabRow index and, in RateTabIndicator,
 * picks the TabPosition whose edges the pill animates toward.
 */
package app.rates.components

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.presentation.RateScreenType
import ui.theme.AppFonts
import ui.theme.ColorPalette

/**
 * The two Box children must stay in the same order as RateScreenType's ordinals, because
 * selectedTab.ordinal indexes both the TabRow and the tabPositions list.
 */
@Composable
internal fun RatesTab(
    modifier: Modifier = Modifier,
    selectedTab: RateScreenType,
    onTabSelected: (RateScreenType) -> Unit,
) {
    // The clip with a 100.dp radius rounds the row into a pill over the colorBlack2 fill, the
    // empty divider removes the default line, and the custom indicator replaces the default
    // underline.
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .fillMaxWidth()
            .background(ColorPalette.colorBlack2),
        containerColor = Color.Transparent,
        indicator = { tabPositions ->
            RateTabIndicator(tabPositions, selectedTab)
        },
        divider = {},
        contentColor = Color.Transparent
    ) {
        // zIndex(1f) draws the label above the indicator pill. Setting indication to null removes
        // the ripple, so the sliding pill is the only tap feedback.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 42.dp)
                .zIndex(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onTabSelected(RateScreenType.ShortTerm) },
                ),
            contentAlignment = Alignment.Center
        ) {
            // The selected label uses colorBlack2, the same colour as the row background, so it
            // reads dark on the white pill while the other label stays white on dark.
            Text(
                text = stringResource(id = R.string.short_term),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (selectedTab == RateScreenType.ShortTerm) ColorPalette.colorBlack2 else ColorPalette.colorWhite,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 42.dp)
                .zIndex(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onTabSelected(RateScreenType.LongTerm) },
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.long_term),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (selectedTab == RateScreenType.LongTerm) ColorPalette.colorBlack2 else ColorPalette.colorWhite,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }
    }
}

/**
 * padding(4.dp) is applied after the width is set, so the white pill is inset 4dp on every side
 * within the selected tab's span and leaves a dark rim.
 */
@Composable
private fun RateTabIndicator(tabPositions: List<TabPosition>, type: RateScreenType) {
    // When type changes, both edge animations below start together from their current values
    // toward the new tab's edges.
    val transition = updateTransition(type, label = "Tab indicator")

    val animatedLeftPadding by transition.animateDp(label = "Indicator left") { state ->
        val position = tabPositions[state.ordinal]
        position.left
    }
    // Both edges use the same default animation spec. With two 150dp tabs, moving to the second
    // tab animates left from 0 to 150dp and right from 150 to 300dp, so the width stays 150dp
    // while the pill slides.
    val animatedRightPadding by transition.animateDp(label = "Indicator right") { state ->
        val position = tabPositions[state.ordinal]
        position.right
    }
    // The indicator spans from the animated left edge to the animated right edge of the selected tab.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = animatedLeftPadding)
            .width(animatedRightPadding - animatedLeftPadding)
            .padding(4.dp)
            .fillMaxSize()
            .background(Color.White, RoundedCornerShape(100.dp))
    )
}
