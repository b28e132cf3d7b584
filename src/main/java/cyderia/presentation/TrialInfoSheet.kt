/*
 * Builds a full-screen sheet that explains a membership promotion, either a trial or a discount,
 * using a scrollable body and a footer pinned to the bottom. The private helpers each branch the
 * same way: first on whether the voucher is a MembershipTrial, then on isAutoRenews. From that
 * branch they pick the body content, the price line and the button label. TrialInfoSheet measures
 * the footer and pads the scrolling column by that height, so the last content can scroll clear of
 * the footer.
 */
package cyderia.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.giftvoucher2.Promotion
import app.membership3.MembershipPlan
import app.util.formatWholeNumber
import app.util.noRippleClickable
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType
import lt.selnenex.spark.shared.data.api.model.AgreementCountry
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
private fun BottomSheetButton(modifier: Modifier = Modifier, voucher: Promotion.MembershipPromo, membershipPlan: MembershipPlan, onClick: () -> Unit) {
    // The label depends on the case. An auto-renewing trial gets a fixed string. A non-renewing
    // trial gets a plural string that also shows its duration. Any other promo gets a string built
    // around the plan title.
    val buttonText =
        if (voucher is Promotion.MembershipPromo.MembershipTrial) {
            if (voucher.isAutoRenews) {
                stringResource(id = R.string.confirmation_screen_got_it_btn)
            } else {
                // The duration is passed twice: once as count, to pick the plural form, and once
                // as the format argument shown in the text.
                pluralStringResource(id = R.plurals.trial_info_continue_btn_text, count = voucher.duration, voucher.duration)
            }
        } else {
            stringResource(id = R.string.discount_btn_text, membershipPlan.title)
        }
    ButtonComponent(modifier, buttonText, true, ColorPalette.colorNavy, ColorPalette.colorWhite, false, onClick)
}

/**
 * Picks the body content. An auto-renewing trial gets NonRecurringContent. A non-renewing trial
 * and every non-trial promo share RecurringContent.
 */
@Composable
private fun ContentComponent(voucher: Promotion.MembershipPromo, membershipPlan: MembershipPlan, onTermsClick: (String) -> Unit) {
    if (voucher is Promotion.MembershipPromo.MembershipTrial) {
        if (voucher.isAutoRenews) {
            NonRecurringContent(membershipPlan = membershipPlan, voucher = voucher, onTermAndConditionsClick = onTermsClick)
        } else {
            RecurringContent(voucher = voucher, membershipPlan = membershipPlan, onTermAndConditionsClick = onTermsClick)
        }
    } else {
        RecurringContent(voucher = voucher, membershipPlan = membershipPlan, onTermAndConditionsClick = onTermsClick)
    }
}

/**
 * Builds the one-line price summary shown above the button in the footer.
 */
@Composable
private fun PriceInfoComponent(modifier: Modifier = Modifier, voucher: Promotion.MembershipPromo, membershipPlan: MembershipPlan) {
    val text: String =
        if (voucher is Promotion.MembershipPromo.MembershipTrial) {
            if (voucher.isAutoRenews) {
                // A plan of type Pro is described with its weekly price. Every other plan type is
                // described with its monthly price.
                val priceText: String =
                    when (voucher.planType) {
                        is PlanType.Pro -> {
                            stringResource(id = R.string.trial_info_search_connect, membershipPlan.weeklyPriceText)
                        }

                        else -> {
                            stringResource(id = R.string.trial_info_search_view_contact, membershipPlan.monthlyPriceText)
                        }
                    }
                // The trial summary takes two arguments, the duration and the plan price text
                // built above.
                pluralStringResource(id = R.plurals.trial_info_price_info, count = voucher.duration, voucher.duration, priceText)
            } else {
                ""
            }
        } else {
            // Any voucher that is not a trial is cast here, so it must be a MembershipDiscount or
            // this line throws ClassCastException.
            val discount = voucher as Promotion.MembershipPromo.MembershipDiscount
            if (discount.isAutoRenews) {
                val priceText: String =
                    when (discount.planType) {
                        is PlanType.Pro -> {
                            stringResource(id = R.string.trial_info_search_connect, membershipPlan.weeklyPriceText)
                        }

                        else -> {
                            stringResource(id = R.string.trial_info_search_view_contact, membershipPlan.monthlyPriceText)
                        }
                    }
                // The auto-renew discount text takes three arguments: the duration, the discounted
                // amount followed by a space and the currency symbol, and the recurring plan
                // price.
                pluralStringResource(
                    id = R.plurals.discount_info_text_autorenew,
                    count = discount.duration,
                    discount.duration,
                    formatWholeNumber(discount.discountedAmount) + " " + membershipPlan.currency.symbol,
                    priceText
                )
            } else {
                // Same as the auto-renew case, but without the recurring price argument.
                pluralStringResource(
                    id = R.plurals.discount_info_text,
                    count = discount.duration,
                    discount.duration,
                    formatWholeNumber(discount.discountedAmount) + " " + membershipPlan.currency.symbol
                )
            }
        }
    Text(
        text,
        modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style =
        TextStyle(
            color = ColorPalette.colorBlack2,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    )
}

/**
 * Public entry point. onCloseClick is fired by the close icon, onOkClick by the footer button, and
 * onTermAndConditionsClick is passed through to the body content with a String argument.
 */
@Composable
fun TrialInfoSheet(
    modifier: Modifier = Modifier,
    country: AgreementCountry?,
    voucher: Promotion.MembershipPromo,
    membershipPlan: MembershipPlan,
    onCloseClick: () -> Unit,
    onOkClick: () -> Unit,
    onTermAndConditionsClick: (String) -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize().background(ColorPalette.colorWhite),
        contentAlignment = Alignment.TopStart
    ) {
        // Measured size of the bottom panel, used to keep the scrolled content clear of it
        var size by remember { mutableStateOf(IntSize.Zero) }
        // Converts the measured pixel height to dp. For example, a footer 300 px tall at density
        // 2.5 gives 120 dp of bottom padding. The value starts at zero, so the first frame has no
        // padding until the footer reports its size.
        val heightPaddingInDp = with(LocalDensity.current) { size.height.toDp() }
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .verticalScroll(state = rememberScrollState())
                .padding(bottom = heightPaddingInDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The arc and the image are stacked in one Box, with the image drawn on top of the
            // arc.
            Box(contentAlignment = Alignment.TopStart) {
                ArcWithGradient(voucher = voucher)
                // Only AgreementCountry.Bulgaria gets its own artwork. Any other country, and a
                // null country, use the default image.
                Image(
                    painter =
                    painterResource(
                        id = if (country == AgreementCountry.Bulgaria) R.drawable.ic_bulgarian_premium else R.drawable.ic_trial_premium_info
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 45.dp).align(Alignment.Center).size(280.dp, 150.dp)
                )
            }
            VerticalSpacer(18.dp)
            Text(
                voucher.promoHeading,
                modifier =
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.headlineLarge
            )
            // The terms callback is handed on unchanged, so link taps inside the body reach the
            // caller.
            ContentComponent(voucher = voucher, membershipPlan = membershipPlan, onTermsClick = onTermAndConditionsClick)
        }
        // This footer is placed after the scrolling column, so it is drawn over it. Its white
        // background hides whatever content scrolls underneath.
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(ColorPalette.colorWhite)
                .onSizeChanged { size = it }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PriceInfoComponent(voucher = voucher, membershipPlan = membershipPlan)
            Spacer(modifier = Modifier.height(10.dp))
            BottomSheetButton(voucher = voucher, membershipPlan = membershipPlan, onClick = onOkClick)
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The close icon is placed last so it sits above both columns. Because noRippleClickable
        // follows padding and size, only the 24 dp icon is tappable, not the padding around it.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier =
            Modifier
                .align(Alignment.TopEnd)
                .padding(24.dp)
                .size(24.dp)
                .noRippleClickable { onCloseClick.invoke() }
        )
    }
}
