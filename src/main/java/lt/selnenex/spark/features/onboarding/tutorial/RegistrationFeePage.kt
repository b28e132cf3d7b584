/*
 * Draws an onboarding tutorial page with a registration fee headline, voucher details below it and
 * a confirm button, using Jetpack Compose. RegistrationFeePage builds the layout and hands the
 * voucher area to VoucherStateView, which picks its content by the VoucherState subtype; the Promo
 * branch calls VoucherPointsView twice to pair an amount with a framed logo. Several texts share
 * one pattern: format a string resource with a value, find that value in the result, and style
 * only that span. The page's only output is the confirm callback, and its only state is the scroll
 * position.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.AppImage
import lt.selnenex.spark.R
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun RegistrationFeePage(
    feeAmount: String,
    voucherState: RegistrationTutorialViewState.VoucherState,
    onRegistrationFeeConfirmClick: () -> Unit
) {

    // Remembered so the scroll offset survives recomposition; it is used only by the inner column.
    val scrollState: ScrollState = rememberScrollState()

    // The button sits outside the scrolling column, so it stays on screen however long the text
    // above grows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height left after the button, which gives
        // verticalScroll a bounded viewport to scroll within.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = buildAnnotatedString {
                    // The fee is substituted into the resource as a format argument, so its
                    // position in the final text depends on the translation.
                    val annotatedTextBlock = stringResource(id = R.string.tutorial_page_registration_fee_1, feeAmount)
                    // Finds the first occurrence of the fee, so the highlight follows the
                    // placeholder in any language; e.g. "Fee: 10 EUR" with "10 EUR" gives start 5
                    // and end 11. If the fee text is not found, the start falls back to 0, so the
                    // first feeAmount.length characters are styled instead.
                    val startIndex = annotatedTextBlock.indexOf(feeAmount).takeIf { it > -1 } ?: 0
                    // The builder is empty before this append, so indices taken from the local
                    // string match builder positions in addStyle.
                    append(annotatedTextBlock)
                    addStyle(
                        SpanStyle(
                            color = ColorPalette.colorNavy,
                            fontWeight = FontWeight.SemiBold
                        ),
                        start = startIndex,
                        end = startIndex + feeAmount.length
                    )
                    toAnnotatedString()
                },
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )
            )


            VoucherStateView(voucherState = voucherState)
        }

        // Placed after the weighted column, so it takes its own height first and the scroll area
        // gets the rest; the minimum height keeps the tap target at least 46dp.
        Button(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 9.dp)
                .defaultMinSize(minHeight = 46.dp)
                .fillMaxWidth(),

            onClick = { onRegistrationFeeConfirmClick.invoke() },
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorPalette.colorCoral,
            ),
            content = RegistrationFeeComposables.buttonLabel
        )
    }
}


/**
 * One row with a highlighted amount on the left and a small bordered logo on the right; icon is a
 * drawable resource id passed straight to AppImage as its model.
 */
@Composable
private fun VoucherPointsView(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes
    icon: Int
) {

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = buildAnnotatedString {
                val annotatedTextBlock =
                    stringResource(id = R.string.onboarding_tutorial_page_car_model_reimbursement_max_amount, text)
                // Same lookup as the fee headline: the first match of text, or 0 when it is
                // missing.
                val startIndex = annotatedTextBlock.indexOf(text).takeIf { it > -1 } ?: 0
                append(annotatedTextBlock)
                // The span copies headlineMedium, which is also the whole Text's style, and
                // overrides only the color, so the amount matches the surrounding size and weight
                // and stands out by color.
                addStyle(TextStyles.headlineMedium.copy(
                    color = ColorPalette.colorNavy
                ).toSpanStyle(),
                    start = startIndex,
                    end = startIndex + text.length
                )
                toAnnotatedString()
            },
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium
        )

        // Fixed gap so the logo frame does not touch the end of the text.
        Spacer(modifier = Modifier.width(8.dp))

        // One shape is shared by the Surface and the border, so the shadow outline and the drawn
        // border have the same corners.
        val rectangleShape = RoundedCornerShape(4.dp)

        Surface(
            shape = rectangleShape,
            shadowElevation = 1.dp
        ) {
            // A fixed 46x26dp frame with the 28x18dp image centred, so logos of different
            // proportions line up in the same box.
            Box(
                modifier = Modifier
                    .size(46.dp, 26.dp)
                    .border(1.dp, ColorPalette.colorSilver, rectangleShape)
                    .background(ColorPalette.colorWhite),
                contentAlignment = Alignment.Center
            ) {
                AppImage(
                    modifier = Modifier.size(28.dp, 18.dp),
                    model = icon
                )
            }
        }
    }
}

/**
 * Chooses content by the VoucherState subtype. Only Promo and Default have branches; a state
 * matching neither leaves the column empty.
 */
@Composable
private fun VoucherStateView(
    modifier: Modifier = Modifier,
    voucherState: RegistrationTutorialViewState.VoucherState
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (voucherState) {
            is RegistrationTutorialViewState.VoucherState.Promo -> {

                // Both branches open with the same tutorial_page_registration_fee_2 text in light
                // 16sp.
                Text(
                    text = stringResource(id = R.string.tutorial_page_registration_fee_2),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily
                    )
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Promo shows two rows, each an amount next to its logo: visaVoucher with
                // art_logo, then otherVoucher with spark_logo, separated by 24dp.
                VoucherPointsView(
                    text = voucherState.visaVoucher,
                    icon = R.drawable.art_logo
                )

                Spacer(modifier = Modifier.height(24.dp))

                VoucherPointsView(
                    text = voucherState.otherVoucher,
                    icon = R.drawable.spark_logo
                )

            }

            is RegistrationTutorialViewState.VoucherState.Default -> {

                Text(
                    text = stringResource(id = R.string.tutorial_page_registration_fee_2),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily
                    )
                )

                // Default shows a single voucher amount inline, with no logo, styled like the fee
                // headline in navy semibold at 24sp.
                val text = voucherState.voucher

                Text(
                    text = buildAnnotatedString {
                        val annotatedTextBlock =
                            stringResource(id = R.string.onboarding_tutorial_page_car_model_reimbursement_max_amount, text)
                        // Same first-match lookup with a fallback to index 0 when the voucher text
                        // does not appear in the formatted string.
                        val startIndex = annotatedTextBlock.indexOf(text).takeIf { it > -1 } ?: 0
                        append(annotatedTextBlock)
                        addStyle(
                            SpanStyle(
                                color = ColorPalette.colorNavy,
                                fontWeight = FontWeight.SemiBold
                            ),
                            start = startIndex,
                            end = startIndex + text.length
                        )
                        toAnnotatedString()
                    },
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily
                    )

                )
                // Closing note shown only in the Default branch; Promo ends after its second logo
                // row.
                Text(
                    text = stringResource(id = R.string.tutorial_page_registration_fee_3),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily
                    )
                )
            }
        }
    }
}
