/*
 * Renders the wallet of vouchers from the view model's state, with an empty-state placeholder, a
 * loader, and a fixed bottom bar holding one action button. PromotionScreen collects the UI state
 * and passes it to the stateless PromotionContent, which reports every user action back through
 * the view model's onAction. View-model events either set local remembered flags or go to
 * handleOneTimeEvent. Those flags drive three overlays: the voucher detail bottom sheet, the
 * enter-voucher dialog and the coupon-added dialog. Each overlay is shown only while its flag is
 * set and is removed by clearing that flag.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.NavigationIcon
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import giftvoucher.GiftVoucherItem
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoAction
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewEvent
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import util.observeAsEvent
import app.vouchers.CyleZoViewState
import designsystem.component.CenteredToolbarColors

// Height of the bottom button bar
private val bottomInset = 106.dp

/**
 * Holds no state of its own; what it shows depends only on state, and every interaction becomes a
 * CyleZoAction passed to onAction.
 */
@Composable
private fun PromotionContent(state: CyleZoViewState, onAction: (CyleZoAction) -> Unit) {
    // The Scaffold's content padding is ignored. compositeOver blends sage onto opaque white, so
    // the background stays opaque even if sage carries transparency.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = ColorPalette.colorSage.compositeOver(ColorPalette.colorWhite)
    ) { _ ->
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {

            // The outer Box aligns children to BottomCenter, so this full-size column sits under
            // the bottom bar declared later, and the bar overlaps the list's lower edge.
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
                // The toolbar's action icon sends ExpandMenu.
                CenteredToolbar(
                    title = stringResource(id = R.string.my_tickets),
                    colors = CenteredToolbarColors.light(),
                    actionIcon = NavigationIcon.Menu,
                    onActionClick = {
                        onAction(CyleZoAction.ExpandMenu)

                    }
                    )


                // The list is composed only when there are items. The empty placeholder below is
                // handled separately, so a loader can appear over a non-empty list.
                if (state.cyleZo.isNotEmpty()) {
                    // Padding comes after verticalScroll, so it pads the scrolled content. The
                    // bottom value of 106 + 16 = 122dp lets the last card scroll clear of the
                    // overlapping 106dp bar.
                    Column(
                        modifier =Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = bottomInset + 16.dp
                        ),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Inside a scrolling Column every card is composed at once, not lazily, so
                        // long lists cost a full composition each time.
                        state.cyleZo.forEach { item ->
                            DiscountCard(item = item)
                        }
                    }
                }
            }

            // While buttonProgressVisible is true, a 24dp loader is centred in the Box and the
            // empty placeholder is suppressed.
            if (state.buttonProgressVisible) {
                CircularLoader(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    strokeWidth = 2.dp
                )
            } else {
                // The placeholder needs both conditions: loading has finished and the list is
                // empty.
                if (state.cyleZo.isEmpty()) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription makes the icon decorative for accessibility
                        // services.
                        Image(
                            painter = painterResource(id = R.drawable.animated_sparkicon),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .size(100.dp)
                        )

                        Text(
                            text = stringResource(id = R.string.no_wallet_items),
                            style = TextStyles.labelMedium,
                            color = ColorPalette.colorSurfaceBright,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Declared last in the Box, so it draws above the list. Shadow comes before background
            // with clip = false, so the 12dp shadow spreads outside the bar's bounds.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomInset)
                    .shadow(elevation = 12.dp, clip = false)
                    .background(ColorPalette.colorSage),
                contentAlignment = Alignment.Center
            ) {
                // The button's loading flag comes from buttonLoading, which is separate from
                // buttonProgressVisible. A click sends OpenEnterVoucher.
                ButtonComponent(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.btn_archive_retry),
                    containerColor = ColorPalette.colorPurple,
                    contentColor = ColorPalette.colorWhite,
                    loading = state.buttonLoading,
                    onClicked = {
                        onAction(CyleZoAction.OpenEnterVoucher)
                    }
                )
            }
        }
    }
}

/**
 * Lays out one label/value line, with the title pinned left and the value pushed right by
 * SpaceBetween, both in labelLarge with caller-chosen colours.
 */
@Composable
private fun RowItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    titleColor: Color,
    valueColor: Color
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            style = TextStyles.labelLarge.copy(color = titleColor)
        )

        Text(
            text = value,
            style = TextStyles.labelLarge.copy(color = valueColor)
        )
    }
}

/**
 * Draws one GiftVoucherItem as a card: an icon and code header, a divider, then optional title and
 * expiry rows.
 */
@Composable
private fun DiscountCard(
    modifier: Modifier = Modifier,
    item: GiftVoucherItem,
) {
    // The bottom padding is applied through the Card's modifier, outside its surface, which gives
    // the 16dp gap between stacked cards.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.colorSage),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header row is fixed at 50dp, matching the icon size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // A Box stacks its children, so the two texts overlap from the top. The 14dp top
                // padding on the second pushes the large value below the label.
                Box {
                    Text(
                        text = stringResource(id = R.string.your_code),
                        style = TextStyles.labelLarge.copy(color = item.textColor)
                    )
                    // remainingValue is drawn at 30sp over labelMedium, in the item's main text
                    // colour.
                    Text(
                        text = item.remainingValue,
                        modifier = Modifier.padding(top = 14.dp),
                        style = TextStyles.labelMedium.copy(
                            color = item.textColor,
                            fontSize = 30.sp
                        )
                    )
                }
            }

            Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp))

            // Each detail row is skipped when its string is empty. The 8dp spacer belongs only to
            // the expiry block, so with no title row the expiry row still starts 8dp below the
            // divider.
            if (item.value.isNotEmpty()) {
                RowItem(
                    title = stringResource(R.string.title) ,
                    value = item.value,
                    titleColor = item.textColorLight,
                    valueColor = item.textColor
                )
            }

            if (item.expirationDate.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                RowItem(
                    title = stringResource(R.string.valid_thru) ,
                    value = item.expirationDate,
                    titleColor = item.textColorLight,
                    valueColor = item.textColor

                )
            }
        }
    }
}

/**
 * Owns the overlay state, connects view-model events to it, and delegates drawing of the main
 * content to PromotionContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionScreen(
    viewModel: CyleZoViewModel,
    handleOneTimeEvent: (CyleZoViewEvent) -> Unit
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The overlay flags use remember, not rememberSaveable, so they survive recomposition but
    // reset on configuration change.
    var showEnterVoucherDialog by remember { mutableStateOf(VoucherDialogState()) }

    /**
     * for display voucher add state that show added dialog
     */
    var showAddRegularCouponView by remember { mutableStateOf(false) }
    // Null means no sheet; a non-null value carries the voucher and plan info the sheet displays.
    var showVoucherDetail by remember { mutableStateOf<VoucherSheetState?>(null) }
    // skipPartiallyExpanded makes the sheet open fully. Rejecting the Hidden target stops drag
    // gestures from hiding it, so it leaves only when showVoucherDetail is cleared.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )

    // Four event types update local state here; any other event is forwarded to
    // handleOneTimeEvent.
    observeAsEvent(viewModel.events) { event ->
        when (event) {
            is CyleZoViewEvent.ShowEnterVoucherDialog -> {
                // The event's message is passed on as the dialog's initValue.
                showEnterVoucherDialog = VoucherDialogState(true, event.message)
            }

            is CyleZoViewEvent.ShowTrialInfoScreen -> {
                // Setting this non-null composes the bottom sheet below.
                showVoucherDetail = VoucherSheetState(event.voucher, event.planInfo)
            }

            is CyleZoViewEvent.HideBenefitBottomSheet -> {
                showVoucherDetail = null
            }

            is CyleZoViewEvent.ShowAddRegularCouponView -> {
                showAddRegularCouponView = true
            }

            else -> handleOneTimeEvent(event)
        }
    }

    // The method reference routes every action from the content straight to the view model.
    PromotionContent(state, viewModel::onAction)

    // The let-bound sheet value is captured by the callbacks, so ActivateCoupon receives the
    // voucher the sheet was opened with.
    showVoucherDetail?.let { sheet ->
        ModalBottomSheet(
            onDismissRequest = { showVoucherDetail = null },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp),
            sheetState = sheetState,
            containerColor = ColorPalette.colorSage,
            dragHandle = null
        ) {
            // Close clears the sheet state locally. OK and the terms link go to the view model;
            // the link passes its argument to OpenWebPage.
            TrialInfoSheet(
                country = state.agreementCountry,
                voucher = sheet.voucher,
                membershipPlan = sheet.planInfo,
                onCloseClick = { showVoucherDetail = null },
                onOkClick = { viewModel.onAction(CyleZoAction.ActivateCoupon(sheet.voucher)) },
                onTermAndConditionsClick = { viewModel.onAction(CyleZoAction.OpenWebPage(it)) }
            )
        }
    }



    // Both closing and adding replace the state with VoucherDialogState(false). On add, the dialog
    // is hidden before ValidateCoupon is sent with the entered code.
    if (showEnterVoucherDialog.isVisible) {
        EnterVoucherDialog(
            initValue = showEnterVoucherDialog.message,
            setShowDialog = {
                showEnterVoucherDialog = VoucherDialogState(false)
            },
            addClicked = { voucherCode ->
                showEnterVoucherDialog = VoucherDialogState(false)
                viewModel.onAction(CyleZoAction.ValidateCoupon(voucherCode))
            }
        )
    }

    // Shown after a ShowAddRegularCouponView event; dismissing it resets the flag.
    if (showAddRegularCouponView) {
        RegularCouponAddedDialog(onDismiss = { showAddRegularCouponView = false })
    }
}
