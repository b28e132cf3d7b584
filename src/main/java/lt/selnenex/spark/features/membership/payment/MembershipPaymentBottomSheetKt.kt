/*
 * Shows a membership payment bottom sheet driven by a view model's state. MembershipPaymentScreen
 * collects that state, turns one-shot actions into navigation callbacks and draws any pending
 * dialog. It also passes remembered lambdas that forward user events to the view model into the
 * stateless MembershipPaymentUi. That composable picks a sub-screen from the state's mode with an
 * animated transition. The processing, successful and failed modes all share PaymentProgressUi,
 * which lays out a spinner or icon, a title, a message and an optional retry button in a
 * fixed-height column.
 */
package lt.selnenex.spark.features.membership.payment

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.CircularProgressIndicator
import designsystem.component.SparkButtonWhite as OutlinedButton
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.payment.PaymentState.MembershipPaymentTypeSelection
import lt.selnenex.spark.features.membership.payment.PaymentState.PaymentFailed
import lt.selnenex.spark.features.membership.payment.PaymentState.PaymentMethodSelection
import lt.selnenex.spark.features.membership.payment.PaymentState.None as PaymentNone
import lt.selnenex.spark.features.membership.payment.PaymentState.PaymentProcessing
import lt.selnenex.spark.features.membership.payment.PaymentState.PaymentSuccessful
import lt.selnenex.spark.features.membership.payment.PaymentState.VoucherPaymentTypeSelection
import app.membership.payment.DismissAction
import paymentui.InvoiceEmailSentDialog
import app.membership.payment.ErrorDialog as MessageDialog
import app.membership.payment.OpenAddCardAction
import app.membership.payment.OpenFaqAction as OpenWebViewAction
import app.membership.payment.PaymentMethodScreen
import app.membership.payment.PaymentTypeSelectionScreen
import app.membership.payment.VoucherPaymentTypeSelection as VoucherPaymentTypeSelectionScreen
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.SingleButtonDialog

/**
 * Stateful entry point that wires the view model to the stateless sheet. The default viewModel()
 * gets or creates the instance from the current ViewModelStoreOwner, so callers only pass one in
 * to share or replace it.
 */
@Composable
fun MembershipPaymentScreen(
    viewModel: MembershipPaymentViewModel = viewModel(),
    dismiss: () -> Unit,
    openAddCardDialog: () -> Unit,
    openWebView: (paymentUrl: String, reference: String) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegated read makes every new state recompose this function.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // The action is handled in an effect keyed on it, and cleared before it is dispatched.
    // Otherwise every recomposition while the action is still set would fire the same navigation
    // callback again.
    val pendingAction = viewState.action
    // The effect restarts whenever the action value changes. Clearing it sets the key back to
    // null, and that restart falls through the let and does nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            // OpenWebViewAction hands its helpLink and helpTitle to openWebView as the URL and
            // reference arguments, in that order.
            when (action) {
                is DismissAction -> dismiss()
                is OpenAddCardAction -> openAddCardDialog()
                is OpenWebViewAction -> openWebView(action.helpLink, action.helpTitle)
            }
        }
    }
    // The dialog is drawn in addition to the sheet below, not instead of it, so the sheet stays
    // composed while a dialog is up.
    when (val dialog = viewState.dialog) {
        is MessageDialog -> {
            // The lambda is keyed on the dialog instance, so each new error dialog gets a handler
            // that captures its own closeOnDismiss flag rather than a stale one.
            SingleButtonDialog(
                message = dialog.errorMessage,
                onDismiss = remember(viewModel, dialog) {
                    { viewModel.dismissDialog(dialog.closeOnDismiss) }
                },
            )
        }

        // Matched by equality rather than by type, and the message comes from a fixed string
        // resource. Dismissing calls dismissDialog without the closeOnDismiss flag.
        InvoiceEmailSentDialog -> {
            SingleButtonDialog(
                message = stringResource(id = R.string.membership_my_invoice_email_sent),
                onDismiss = remember(viewModel) {
                    { viewModel.dismissDialog() }
                },
            )
        }

        // No dialog is pending, so nothing extra is drawn.
        null -> {}
    }
    // Each handler is remembered per view model, so the same lambda instances are passed on every
    // recomposition until the view model changes. Retry reuses openPaymentMethodSelection, the
    // same call as tapping the payment method.
    MembershipPaymentUi(
        viewState = viewState,
        onCloseClicked = remember(viewModel) {
            { viewModel.close() }
        },
        onPaymentTypeChanged = remember(viewModel) {
            { paymentType: MembershipPaymentType -> viewModel.selectPlan(paymentType) }
        },
        onPaymentMethodClicked = remember(viewModel) {
            { viewModel.openPaymentMethodSelection() }
        },
        onPayClicked = remember(viewModel) {
            { viewModel.onPurchaseClicked() }
        },
        onPaymentMethodSelected = remember(viewModel) {
            { paymentMethodId: String -> viewModel.selectCard(paymentMethodId) }
        },
        onAddNewCardClicked = remember(viewModel) {
            { viewModel.openAddCard() }
        },
        onRetryPaymentClicked = remember(viewModel) {
            { viewModel.openPaymentMethodSelection() }
        },
        onUnsupportedPaymentMoreDetails = remember(viewModel) {
            { viewModel.openFaq() }
        },
    )
}

/**
 * Stateless sheet body that reads everything from viewState and reports every user event through
 * the callbacks, so it can be driven without a view model.
 */
@Composable
fun MembershipPaymentUi(
    viewState: MembershipPaymentViewState,
    onCloseClicked: () -> Unit,
    onPaymentTypeChanged: (MembershipPaymentType) -> Unit,
    onPaymentMethodClicked: () -> Unit,
    onPayClicked: () -> Unit,
    onPaymentMethodSelected: (String) -> Unit,
    onAddNewCardClicked: () -> Unit,
    onRetryPaymentClicked: () -> Unit,
    onUnsupportedPaymentMoreDetails: () -> Unit,
) {
    // In change-billing mode the header uses a fixed resource string. In any other mode it uses
    // the selected plan's title, or an empty string when no plan is selected.
    val title = when (viewState.paymentMode) {
        is PaymentMode.ChangeBilling -> stringResource(
            id = R.string.membership_change_billing_cycle,
        )

        else -> {
            viewState.selectedMembershipPlan?.title.orEmpty()
        }
    }
    // The surface is transparent, so only the white rounded column below is visible behind the
    // content.
    Surface(color = Color.Transparent) {
        // Background comes before padding in the modifier chain, so the white shape with rounded
        // top corners covers the padded area too. The 16dp side padding applies to every
        // sub-screen.
        Column(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                    ),
                )
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The title is shown only while paymentInProgress is true, and it animates in and
                // out as that flag flips.
                androidx.compose.animation.AnimatedVisibility(
                    visible = viewState.paymentInProgress,
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(top = 16.dp),
                        color = ColorPalette.colorInk,
                        style = TextStyles.labelMedium,
                    )
                }
                // The close icon sits at the top end of the same Box, so it overlaps the title row
                // instead of pushing it down. It has no content description.
                Image(
                    painter = painterResource(id = R.drawable.cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(onClick = remember(onCloseClicked) { { onCloseClicked() } })
                        .align(Alignment.TopEnd),
                )
            }
            // AnimatedContent composes the outgoing and incoming content together during a
            // transition. Branching on it rather than viewState.mode lets the old screen keep
            // rendering its own mode while it animates out.
            AnimatedContent(targetState = viewState.mode, label = "") {
                when (it) {
                    // MembershipPaymentTypeSelection and PaymentMethodSelection are compared by
                    // equality, while the other modes are matched by type because their content
                    // reads fields from the mode.
                    MembershipPaymentTypeSelection -> {
                        PaymentTypeSelectionScreen(
                            viewState,
                            onPaymentTypeChanged,
                            onPaymentMethodClicked,
                            onPayClicked,
                            onUnsupportedPaymentMoreDetails,
                        )
                    }

                    is VoucherPaymentTypeSelection -> {
                        // Passes the voucher mode's duration, discountPrice and recurring into the
                        // screen's selectedIndex, monthlyPrice and isFree parameters.
                        VoucherPaymentTypeSelectionScreen(
                            viewState = viewState,
                            selectedIndex = it.duration,
                            monthlyPrice = it.discountPrice,
                            isFree = it.recurring,
                            onPaymentTypeChanged = onPaymentTypeChanged,
                            onPaymentMethodClicked = onPaymentMethodClicked,
                            onPayClicked = onPayClicked,
                            onUnsupportedPaymentMoreDetails = onUnsupportedPaymentMoreDetails,
                        )
                    }

                    PaymentMethodSelection -> {
                        // Picking a card reports its id string, which MembershipPaymentScreen
                        // forwards to selectCard.
                        PaymentMethodScreen(
                            viewState,
                            onPaymentMethodSelected,
                            onAddNewCardClicked,
                            onUnsupportedPaymentMoreDetails,
                        )
                    }

                    is PaymentProcessing -> {
                        // The title comes from the mode. The message is a fixed resource shown
                        // under a spinner.
                        PaymentProcessingUi(mode = it)
                    }

                    is PaymentSuccessful -> {
                        PaymentSuccessfulUi(mode = it)
                    }

                    is PaymentFailed -> {
                        // Whether the retry button appears depends on the failed mode's
                        // retryOptionVisible.
                        PaymentFailedUi(it, onRetryPaymentClicked, it.retryOptionVisible)
                    }

                    is PaymentNone -> {
                    }
                }
            }
        }
    }
}

/**
 * Failure layout: a not-verified icon, the mode's title and description, and an optional retry
 * button that invokes onRetryClicked.
 */
@Composable
fun PaymentFailedUi(
    mode: PaymentFailed,
    onRetryClicked: () -> Unit,
    retryVisible: Boolean,
) {
    PaymentProgressUi(
        modifier = Modifier.padding(top = 24.dp),
        title = mode.title,
        icon = R.drawable.status_not_verified,
        message = mode.description,
        onRetryClicked = onRetryClicked,
        retryVisible = retryVisible,
    )
}

/**
 * Progress layout with showSpinner set, so no icon is drawn and no retry button appears.
 */
@Composable
fun PaymentProcessingUi(mode: PaymentProcessing) {
    PaymentProgressUi(
        modifier = Modifier.padding(top = 24.dp),
        title = mode.title,
        showSpinner = true,
        message = stringResource(id = R.string.payment_progress_message),
    )
}

@Composable
fun PaymentSuccessfulUi(mode: PaymentSuccessful) {
    // remember keeps the built string across recompositions, so the matching below is not repeated
    // on each one.
    val annotatedString = remember {
        buildAnnotatedString {
            append(mode.description)
            // Each annotated entry is turned into text and located inside the description, and the
            // match gets ink colour at normal weight. For example, with "Pay 5 EUR now, 5 EUR
            // later" and "5 EUR", split gives 3 parts, so 2 occurrences, and the spans become
            // [4,9) and [15,20).
            mode.annotatedStrings.map { it.toString() }.forEach { string ->
                // A phrase that occurs more than once gets its first two occurrences styled
                if (mode.description.split(string).size - 1 > 1) {
                    val firstIndex = mode.description.indexOf(string).takeIf { it > -1 } ?: 0
                    // The second search starts at the end of the first match, so the two styled
                    // spans never overlap.
                    val secondIndex = mode.description
                        .indexOf(string, firstIndex + string.length)
                        .takeIf { it > -1 } ?: 0
                    addStyle(
                        style = SpanStyle(
                            color = ColorPalette.colorInk,
                            fontWeight = FontWeight.Normal,
                        ),
                        start = firstIndex,
                        end = firstIndex + string.length,
                    )
                    addStyle(
                        style = SpanStyle(
                            color = ColorPalette.colorInk,
                            fontWeight = FontWeight.Normal,
                        ),
                        start = secondIndex,
                        end = secondIndex + string.length,
                    )
                } else {
                    // Branch for a phrase that occurs at most once, where only one span is added.
                    val index = mode.description.indexOf(string).takeIf { it > -1 } ?: 0
                    addStyle(
                        style = SpanStyle(
                            color = ColorPalette.colorInk,
                            fontWeight = FontWeight.Normal,
                        ),
                        start = index,
                        end = index + string.length,
                    )
                }
            }
        }
    }
    // The styled text goes through annotatedMessage, so the plain message parameter stays null
    // here.
    PaymentProgressUi(
        modifier = Modifier.padding(top = 24.dp),
        title = mode.title,
        icon = R.drawable.figure_win,
        annotatedMessage = annotatedString,
    )
}

/**
 * Shared result layout. The spinner takes precedence over the icon, and annotatedMessage over
 * message. When both messages are null an empty text is still laid out.
 */
@Composable
fun PaymentProgressUi(
    modifier: Modifier = Modifier,
    title: String,
    showSpinner: Boolean = false,
    icon: Int? = null,
    message: String? = null,
    annotatedMessage: AnnotatedString? = null,
    retryVisible: Boolean = false,
    onRetryClicked: (() -> Unit)? = null,
) {
    // The fixed 350dp height keeps the sheet the same size across processing, success and failure.
    // The weighted list takes whatever height the retry button leaves.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(350.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Putting the content in a lazy list lets a long title or message scroll inside the fixed
        // height while the retry button stays at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each item begins with its own spacer, so a gap moves together with the content it
            // precedes.
            item {
                VerticalSpacer(60.dp)
                if (showSpinner) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(50.dp),
                    )
                } else {
                    // With no spinner and no icon, this item shows only the 60dp spacer.
                    icon?.let {
                        Image(painter = painterResource(id = icon), contentDescription = null)
                    }
                }
            }
            item {
                VerticalSpacer(16.dp)
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyles.headlineMedium,
                )
            }
            item {
                VerticalSpacer(8.dp)
                // let returns the Text call's Unit, which is not null, so the plain-message
                // fallback after ?: runs only when annotatedMessage is null.
                annotatedMessage?.let {
                    Text(
                        text = annotatedMessage,
                        textAlign = TextAlign.Center,
                        color = ColorPalette.colorInk,
                        style = TextStyles.bodySmall,
                    )
                } ?: Text(
                    text = message.orEmpty(),
                    textAlign = TextAlign.Center,
                    color = ColorPalette.colorInk,
                    style = TextStyles.bodySmall,
                )
            }
            // The trailing 48dp gap is added even when retryVisible is false.
            item {
                TextButtonSpacer()
            }
        }
        // The button is outside the lazy list, so it never scrolls away. A null onRetryClicked
        // makes the click do nothing.
        if (retryVisible) {
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.payment_retry_payment),
                onClick = { onRetryClicked?.invoke() },
            )
        }
    }
}

@Composable
private fun TextButtonSpacer() {
    // Room for the retry button pinned below the list.
    VerticalSpacer(48.dp)
}
