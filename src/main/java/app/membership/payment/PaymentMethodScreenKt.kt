/*
 * Renders the membership payment-method picker from a MembershipPaymentViewState. It shows an
 * optional disclaimer about an unsupported method, then one selectable row per payment method,
 * then an "add card" row. Data flows down from the view state, and user actions flow back up only
 * through the callbacks; selecting a row reports the method's id. Apart from remembered
 * interaction sources and the disclaimer's annotated text, nothing is held here. A disabled row is
 * greyed and ignores taps, and a loading row shows a spinner in place of its radio button.
 */
package app.membership.payment

import androidx.compose.foundation.Image as Icon
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import designsystem.modifier.modifyIf
import designsystem.component.CircularLoader
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentViewState
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun PaymentMethodScreen(
    viewState: MembershipPaymentViewState,
    onPaymentMethodSelected: (String) -> Unit,
    onAddNewCardClicked: () -> Unit,
    onUnsupportedPaymentMoreDetails: () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(top = 24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The disclaimer appears above the list only when the view state reports a disabled
            // method; its callback is passed positionally as onMoreDetailsClicked.
            if (viewState.hasDisabledPaymentMethod) {
                UnsupportedPaymentDisclaimer(
                    membershipPlanTitle = viewState.selectedPlanName,
                    onUnsupportedPaymentMoreDetails
                )
            }
            // Rows follow the list order of paymentMethods, and each lambda captures its own item
            // so the tapped row reports its own id.
            viewState.paymentMethods.forEach { item ->
                PaymentMethodItemUi(
                    item = item,
                    onClick = { onPaymentMethodSelected(item.id) }
                )
            }
            AddNewCardButton(
                onClick = onAddNewCardClicked
            )
        }
    }
}

@Composable
fun PaymentMethodItemUi(item: PaymentMethodItem, onClick: () -> Unit) {
    // The same interaction source feeds both the row's clickable and the RadioButton, so pressing
    // anywhere on the row counts as an interaction on the radio too; remember keeps it across
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val textColor = if (item.enabled) {
        ColorPalette.colorBlack2
    } else {
        ColorPalette.colorFrost
    }
    // A null filter draws the icon in its own colors; a disabled method tints the whole icon with
    // the same frost color as its text.
    val colorFilter = if (item.enabled) {
        null
    } else {
        ColorFilter.tint(ColorPalette.colorFrost)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = run {
            // Clicks are only handled while the payment method is enabled
            Modifier.modifyIf(enabled = item.enabled) {
                // indication = null removes the press highlight from the row, so the radio button
                // is the only visual response.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            }.fillMaxWidth()
        }
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // With no iconRes, both the icon and its 14dp gap are skipped, so the title starts at
            // the left edge.
            item.iconRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    colorFilter = colorFilter
                )
                Spacer(modifier = Modifier.width(14.dp))
            }
            // weight(1f) gives the title all remaining width, which pushes the loader or radio
            // button to the right end.
            Text(
                text = item.title,
                color = textColor,
                modifier = Modifier.weight(1f),
                style = TextStyles.labelSmall
            )
            if (item.isLoading) {
                // The loader has the same 24dp size as the radio button, so switching between them
                // does not shift the row.
                CircularLoader(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp
                )
            } else {
                // With onClick = null the radio does not take taps itself, so selection goes only
                // through the row's clickable, and the checked state comes from the item.
                RadioButton(
                    selected = item.checked,
                    onClick = null,
                    enabled = item.enabled,
                    modifier = Modifier.size(24.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = ColorPalette.colorNavy,
                        unselectedColor = ColorPalette.colorMist
                    ),
                    interactionSource = interactionSource
                )
            }
        }
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        Divider(
            thickness = 1.dp,
            color = ColorPalette.colorMint
        )
    }
}

@Composable
fun UnsupportedPaymentDisclaimer(
    membershipPlanTitle: String,
    onMoreDetailsClicked: () -> Unit
) {
    // The "more details" label is resolved first because it is passed as a format argument, so it
    // appears inside formattedText and can be found there.
    val additionalLabelText = stringResource(R.string.memberships_payment_using_the_following_payment_method_not_supported_more_details)
    val formattedText = stringResource(R.string.memberships_payment_using_the_following_payment_method_not_supported_descrption, membershipPlanTitle, additionalLabelText)
    // The spans are built inside remember, so the substring searches and styling are not repeated
    // on each recomposition.
    val formattedTextAnnotated = remember {
        buildAnnotatedString {
            // indexOf returns -1 when the text is absent, and coerceAtLeast(0) clamps that to 0.
            // For example, if the title "Gold" sits at index 5, it is styled over 5..9, but if it
            // is absent, the first four characters are styled instead.
            val annotatedInfoTextStart = formattedText.indexOf(additionalLabelText).coerceAtLeast(0)
            val boldTextStart = formattedText.indexOf(membershipPlanTitle).coerceAtLeast(0)

            append(formattedText)
            addStyle(
                style = SpanStyle(
                    color = ColorPalette.colorBlack2,
                    fontWeight = FontWeight.Normal
                ),
                start = boldTextStart,
                end = boldTextStart + membershipPlanTitle.length
            )
            // The tagged range is what the click handler looks up; the style added next paints the
            // same range navy so it reads as a link.
            addStringAnnotation(
                tag = "tap_for_more",
                annotation = additionalLabelText,
                start = annotatedInfoTextStart,
                end = annotatedInfoTextStart + additionalLabelText.length
            )
            addStyle(
                style = SpanStyle(
                    color = ColorPalette.colorNavy,
                    fontWeight = FontWeight.Normal
                ),
                start = annotatedInfoTextStart,
                end = annotatedInfoTextStart + additionalLabelText.length
            )
        }
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_alert),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Querying annotations over offset..offset returns only those that cover the tapped
        // character. onMoreDetailsClicked therefore fires only for taps inside the "more details"
        // range, and taps elsewhere in the text do nothing.
        ClickableText(
            text = formattedTextAnnotated,
            style = TextStyles.labelLarge,
            onClick = { offset ->
                formattedTextAnnotated
                    .getStringAnnotations("tap_for_more", offset, offset)
                    .firstOrNull()
                    ?.run {
                        onMoreDetailsClicked()
                    }
            }
        )
    }
}

@Composable
fun AddNewCardButton(
    onClick: () -> Unit
) {
    // Unlike the payment rows, this row is always clickable and keeps the default press
    // indication. It reuses the same 16dp vertical padding and 14dp icon gap so it lines up with
    // them, but it has no divider.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.clickable(onClick = onClick).fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(14.dp))
            Text(
                text = stringResource(R.string.memberships_payment_add_card),
                modifier = Modifier.weight(1.0f)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
