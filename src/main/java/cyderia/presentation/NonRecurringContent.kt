/*
 * Renders a membership trial's timeline as a vertical list of icon rows with a rounded bar behind
 * the icons, followed by an optional exceptions note and the terms-and-conditions block. The bar
 * heights are not known up front. The inner timeline column reports its pixel height through
 * onSizeChanged, and NonRecurringContent stores it in remembered state as dp. The recomposition
 * that follows sizes the track and fill bars. Each timeline entry becomes a RowItem whose icon is
 * picked by its position in the list.
 */
package cyderia.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.membership3.MembershipPlan
import app.giftvoucher2.Promotion

import ui.theme.ColorPalette
import ui.theme.AppFonts

/**
 * The light track is drawn behind the full timeline height, the blue fill is drawn over it, and
 * subtitleColor is used for RowItem subtitles.
 */
private val trackColor = Color(0xFFD8E5FF)
private val progressColor = Color(0xFF0062FF)
private val subtitleColor = Color(0xFF5F5F5F)

@Composable
fun NonRecurringContent(
    modifier: Modifier = Modifier,
    membershipPlan: MembershipPlan,
    voucher: Promotion.MembershipPromo.MembershipTrial,
    onTermAndConditionsClick: (String) -> Unit
) {
    // Needed to turn the pixel height reported by onSizeChanged into dp.
    val density = androidx.compose.ui.platform.LocalDensity.current
    // Height of the timeline column, measured after layout; drives the vertical track bars
    val columnHeight = remember { mutableStateOf(0.dp) }

    // The two bars are declared before the Column, so the Box draws them underneath the rows. All
    // three children start at the top-left, which puts the 20dp-wide bars under the 20dp icons.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // The track bar spans the whole measured column. The 10dp top padding sits inside that
        // height, so a 200dp column gives a visible bar 190dp tall, starting 10dp down. On the
        // first frame columnHeight is 0dp, so nothing shows until the column has been measured.
        Box(
            modifier = Modifier
                .width(20.dp)
                .height(columnHeight.value)
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(100))
                .background(trackColor)
        )

        // The fill bar appears only once the measured height exceeds 28dp, and it is 42dp shorter
        // than the track. A 200dp column gives a 158dp box, 148dp visible after the top padding,
        // so the fill stops short of the last row.
        if (columnHeight.value - 28.dp > 0.dp) {
            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(columnHeight.value - 42.dp)
                    .padding(top = 10.dp)
                    .clip(RoundedCornerShape(100))
                    .background(progressColor)
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                modifier = Modifier.onSizeChanged {
                    // Writing the state here triggers another composition in which the bars take
                    // the new height. This runs again whenever the timeline's size changes.
                    columnHeight.value = with(density) { it.height.toDp() }
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(16.dp))

                voucher.timeline.forEachIndexed { index, timelineItem ->

                    val iconRes = when (index) {
                        // The icon is chosen by position only. Index 0 and every index from 3 up
                        // fall to the else branch, so four entries get wallet, bank_icon_24dp,
                        // unused, wallet.
                        1 -> app.giftvoucher2.R.drawable.bank_icon_24dp
                        2 -> app.giftvoucher2.R.drawable.unused
                        else -> app.giftvoucher2.R.drawable.wallet
                    }

                    RowItem(
                        icon = iconRes,
                        title = timelineItem.text,
                        subtitle = timelineItem.description
                    )

                    // This 24dp spacer follows every item, including the last. Together with the
                    // 16dp top spacer, it counts toward the measured height the bars use.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The exceptions note sits outside the measured column, so it never lengthens the
            // bars.
            if (membershipPlan.exceptionsApply) {
                Text(
                    text = androidx.compose.ui.res.stringResource(app.giftvoucher2.R.string.exception_apply),
                    style = TextStyle(
                        color = linkColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily
                    )
                )
            }

            // The terms block is always shown, and clicks on it are passed to the caller's
            // onTermAndConditionsClick.
            TermsAndConditionsComponent(
                modifier = Modifier.padding(horizontal = 2.dp),
                membershipPlan = membershipPlan,
                onTermAndConditionsClick = onTermAndConditionsClick
            )
        }
    }
}

/**
 * Draws one timeline row: a 20dp icon with no content description, a 16dp gap, then the title
 * above a smaller, lighter subtitle.
 */
@Composable
private fun RowItem(modifier: Modifier = Modifier, icon: Int, title: String, subtitle: String) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(20.dp)
                .alignBy(FirstBaseline)
        )

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.alignBy(FirstBaseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ColorPalette.colorBlack2,
                style = TextStyle(
                    color = ColorPalette.colorMauve,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )
            )
            Text(
                modifier = Modifier
                    .padding(top = 4.dp),
                text = subtitle,
                style = TextStyle(
                    color = subtitleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily
                )
            )
        }
    }
}
