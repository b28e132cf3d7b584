/*
 * Renders an inbox message list in Jetpack Compose and wires it to a view model. MessagesScreen
 * collects MessagesViewState from the view model's flow, runs one-off navigation events, shows an
 * error dialog, and passes method references down to MessagesUi. MessagesUi holds no state of its
 * own: it picks between a progress bar, an empty placeholder and a list. Each row is drawn by
 * ClickableMessageItemUi, whose clicks, tint and icons all depend on the DisplayMode taken from
 * that same state.
 */
package Fd

import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import designsystem.modifier.modifyIf
import ui.theme.ColorPalette
import ui.theme.TextStyles
import ui.theme.AppFonts
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.DisplayMode
import designsystem.component.CenteredToolbarColors
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog

/**
 * One inbox row. Its gestures, background tint and leading icon are all chosen from displayMode,
 * so the same item looks and behaves differently in View and Delete modes.
 */
@Composable
fun ClickableMessageItemUi(
    item: InboxMessageItem,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    displayMode: DisplayMode
) {
    // Computed once from the read flag and applied only to the title; the subtitle always uses
    // Light.
    val fontWeight = if (!item.isRead) FontWeight.Light else FontWeight.Normal

    // The click and background modifiers come before the horizontal padding, so both the touch
    // area and the selection tint cover the full row width, including the 15dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .modifyIf(displayMode == DisplayMode.View) {
                // Only in View mode are tap and long-press told apart: a tap calls onClick, and a
                // long-press calls onLongClick, which MessagesUi wires to toggleMessageSelection.
                combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick
                )
            }
            .modifyIf(displayMode == DisplayMode.Delete) {
                // In Delete mode there is no separate long-press, so every tap goes to onClick. In
                // any mode other than View or Delete, the row has no click handler at all.
                clickable {
                    onClick()
                }
            }
            .modifyIf(displayMode == DisplayMode.Delete && item.isSelected) {
                // The tint needs both Delete mode and isSelected, so a selected flag left over in
                // View mode draws nothing.
                background(color = ColorPalette.colorOat)
            }
            .padding(horizontal = 15.dp),
    ) {

        Spacer(Modifier.height(24.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The lambda parameter shadows the outer displayMode. While the fade runs, the
            // outgoing and incoming layers each draw with their own mode value, so the old and new
            // icons blend.
            Crossfade(
                targetState = displayMode,
                animationSpec = tween(
                    durationMillis = 400
                ),
                label = "CrossFade"
            ) { displayMode ->
                when (displayMode) {
                    // In Delete mode the leading icon shows selection, filled or inactive, and
                    // ignores the read state.
                    DisplayMode.Delete -> {
                        Box(
                            modifier = Modifier
                                .size(40.dp), contentAlignment = Alignment.CenterStart
                        ) {
                            if (item.isSelected) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_email_filed),
                                    contentDescription = null,
                                )
                            } else {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_email_filed_inactive),
                                    contentDescription = null,
                                )
                            }
                        }
                    }

                    else -> {
                        // The fixed 40dp box is kept even when no image is drawn, so titles line
                        // up whether or not a row shows an icon.
                        Box(
                            modifier = Modifier
                                .size(40.dp), contentAlignment = Alignment.CenterStart
                        ) {
                            // Only read messages get the empty-envelope icon. Unread ones leave
                            // the slot blank.
                            if (item.isRead) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_email_empty_envelope),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(8.dp)
                                )
                            }
                        }
                    }
                }
            }

            // The weight gives the text column whatever width remains after the 40dp icon slot and
            // the trailing spacers, so long titles wrap rather than push the spacers off the row.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                Text(
                    text = item.title,
                    style = TextStyle(
                        color = ColorPalette.colorBlack2,
                        fontSize = 16.sp,
                        fontWeight = fontWeight,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 24.sp
                    )
                )

                Spacer(Modifier.height(8.dp))

                Text(
                    text = item.subtitle,
                    style = TextStyle(
                        color = ColorPalette.colorLagoon,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 20.sp
                    )
                )
            }

            // This gap is always present. In Delete mode the crossfaded spacer below adds another
            // 22dp, so the right margin grows from 22 to 44dp and the text column narrows.
            Spacer(Modifier.size(22.dp))

            Crossfade(
                targetState = displayMode,
                animationSpec = tween(
                    durationMillis = 400
                ),
                label = "CrossFade"
            ) { displayMode ->
                if (displayMode == DisplayMode.Delete) {
                    Spacer(Modifier.size(22.dp))
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        Divider(
            thickness = 1.dp, color = ColorPalette.colorMint
        )
    }
}

@Composable
fun MessagesScreen(
    viewModel: MessagesViewModel = hiltViewModel(),
    openMessage: (messageId: String, title: String) -> Unit,
    navigateBack: () -> Unit
) {
    // System back is routed to the view model, just like the toolbar's back button. Leaving the
    // screen happens only when the view model emits NavigateBackEvent.
    BackHandler {
        viewModel.onBackPressed()
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
    // resumes with the latest state.
    val viewState by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The event is handled once, in an effect keyed on it rather than during composition, and is
    // consumed before it is handled.
    val pendingEvent = viewState.event
    // A null event still starts the effect, but the let block then does nothing. The effect
    // restarts only when the event value changes.
    LaunchedEffect(pendingEvent) {
        pendingEvent?.let { event ->
            viewModel.consumeEvent()
            when (event) {
                // NavigateBackEvent is matched by equality, not with is, so it is a single object.
                // OpenMessageEvent carries the id and title passed to openMessage.
                NavigateBackEvent -> navigateBack()
                is OpenMessageEvent -> {
                    openMessage(event.messageId, event.messageTitle)
                }
            }
        }
    }

    // The dialog stays in composition as long as the state holds one. Dismissing only calls
    // clearDialog, so the dialog goes away only once the view model emits a state whose dialog is
    // null.
    viewState.dialog?.let { dialog ->
        when (dialog) {
            is TextDialogState -> {
                SingleButtonDialog(
                    message = dialog.messageError,
                    onDismiss = viewModel::clearDialog,
                )
            }
        }
    }

    MessagesUi(
        viewState = viewState,
        onMessageSelected = viewModel::onMessageClicked,
        onMessageLongPress = viewModel::toggleMessageSelection,
        onBackClicked = viewModel::onBackPressed,
        onDeleteSelectedMessagesClicked = viewModel::deleteSelectedMessages
    )
}

@Composable
fun MessagesUi(
    viewState: MessagesViewState,
    onMessageSelected: (InboxMessageItem) -> Unit,
    onMessageLongPress: (InboxMessageItem) -> Unit,
    onBackClicked: () -> Unit,
    onDeleteSelectedMessagesClicked: () -> Unit
) {
    // The toolbar's action icon and its click handler are both gated on isDeleteMode, so the
    // delete action exists only in that mode. The rows read displayMode instead, and the view
    // model keeps the two fields consistent.
    Surface(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                CenteredToolbar(
                    title = stringResource(R.string.inbox_my_messages),
                    actionIcon = if (viewState.isDeleteMode) Icon.Delete else null,
                    colors = CenteredToolbarColors.light(),
                    onActionClick = if (viewState.isDeleteMode) onDeleteSelectedMessagesClicked else null,
                    navigationIcon = NavigationIcon.BackDark,
                    onNavigationClick = onBackClicked
                )
            }
        ) { contentPaddings ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The crossfade is keyed only on isLoading. Switching between the empty view and
                // the list while isLoading stays false happens without a fade.
                Crossfade(
                    targetState = viewState.isLoading,
                    label = ""
                ) { isLoading ->
                    when {
                        isLoading -> {
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(4.dp),
                                color = ColorPalette.colorNavy
                            )
                        }

                        // Checked only after loading ends, so an empty list during loading still
                        // shows the progress bar.
                        viewState.messages.isEmpty() -> {
                            NoMessagesUi(Modifier.fillMaxWidth())
                        }

                        else -> {
                            // Only the list applies the scaffold's content padding. Its first item
                            // therefore starts below the top bar, and rows can scroll under it.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = contentPaddings
                            ) {
                                // Placed as a list item rather than as padding, so this top gap
                                // scrolls away with the messages.
                                item {
                                    Spacer(Modifier.height(16.dp))
                                }
                                items(viewState.messages) { message ->
                                    ClickableMessageItemUi(
                                        item = message,
                                        onClick = { onMessageSelected(message) },
                                        onLongClick = { onMessageLongPress(message) },
                                        displayMode = viewState.displayMode
                                    )
                                }
                            }
                        }
                    }
                }

                // This spacer sits after the crossfaded content inside the same column.
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Placeholder shown when loading has finished and the message list is empty. The caller passes
 * fillMaxWidth, so the horizontal centering spans the whole screen width.
 */
@Composable
fun NoMessagesUi(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed top offset, not vertical centering, decides where the image sits, whatever the
        // screen height.
        Spacer(Modifier.height(164.dp))
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the text below.
        Image(painter = painterResource(id = R.drawable.img_messages_empty), contentDescription = null)
        Spacer(Modifier.height(24.dp))
        Text(text = stringResource(R.string.messages_no_messages), color = ColorPalette.colorRose, style = TextStyles.labelMedium)
    }
}
