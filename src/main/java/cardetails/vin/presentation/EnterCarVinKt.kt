/*
 * Draws the screen where the user types a car VIN and sends it on. EnterCarVINScreen collects the
 * view model's state flow, casts each value to EnterCarVINViewState and passes it to the stateless
 * EnterCarVINUi, whose callbacks go straight back to view model methods. One-off navigation
 * actions in the state run inside a LaunchedEffect, and a non-null dialog field shows an error
 * dialog above the form. Every change to the screen therefore goes through the view model's state:
 * edits, continue and back are sent up, and only the next emitted state changes what is drawn.
 */
package cardetails.vin.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.SparkButton
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import ui.theme.AppFonts
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.SingleButtonDialog

/**
 * Unchecked cast: a state value that is not an EnterCarVINViewState throws ClassCastException
 * here.
 */
private fun State<Any>.viewStateOf(): EnterCarVINViewState {
    return value as EnterCarVINViewState
}

/**
 * Holds no state of its own: the field shows only viewState.carVIN.value, so a keystroke appears
 * only after onVINChanged leads to a new viewState with the new text.
 */
@Composable
fun EnterCarVINUi(
    viewState: EnterCarVINViewState,
    onContinueButtonClicked: () -> Unit,
    onVINChanged: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    // Despite its name, this value becomes the text colour of the input: any non-blank
    // errorMessage turns it plum, while null, "" or "   " keep it colorBlack2.
    val textFieldBackground = if (viewState.carVIN.errorMessage.isNullOrBlank()) {
        ColorPalette.colorBlack2
    } else {
        ColorPalette.colorPlum
    }

    // The Scaffold gets zero content insets, so its padding covers only the toolbar; the Surface
    // below pads by the union of navigation bar and keyboard insets, which lifts the button above
    // an open keyboard.
    Scaffold(
        topBar =
        {
            CenteredToolbar(
                title = stringResource(id = R.string.enter_car_vin_title),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier
                .padding(WindowInsets.navigationBars.union(WindowInsets.ime).asPaddingValues())
                .fillMaxSize(),
            color = ColorPalette.colorWhite,
        ) {
            // The LazyColumn inside takes all height left after the spacers and button, so the
            // button sits at the bottom of the visible area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // contentPaddings from the Scaffold go in as content padding, so the first item
                // starts below the toolbar yet can still scroll.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f),
                    contentPadding = contentPaddings
                ) {
                    item {
                        // The header is one item, drawn by ComposableSingletons.headerItem with
                        // this item scope.
                        ComposableSingletons.headerItem(this)
                    }
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The field is single-line with a fixed 34dp height; autocorrect off
                            // and the Password keyboard type are the keyboard options it requests,
                            // and the 6sp letter spacing spreads out the characters.
                            BasicTextField(
                                value = viewState.carVIN.value,
                                onValueChange = onVINChanged,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(34.dp),
                                textStyle = TextStyle(
                                    color = textFieldBackground,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Light,
                                    fontFamily = AppFonts.fontFamily,
                                    letterSpacing = 6.sp,
                                    lineHeight = 30.sp,
                                ),
                                keyboardOptions = KeyboardOptions(
                                    autoCorrect = false,
                                    keyboardType = KeyboardType.Password
                                ),
                                singleLine = true,
                                decorationBox = { innerTextField ->
                                    if (viewState.carVIN.value.isEmpty()) {
                                        // The placeholder appears only while the value is empty;
                                        // innerTextField is still called after it, so the cursor
                                        // and input stay active.
                                        Text(
                                            text = stringResource(R.string.enter_car_vin_placeholder),
                                            style = TextStyles.overline,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                    innerTextField()
                                }
                            )
                            Divider(
                                modifier = Modifier,
                                thickness = 1.dp,
                                color = ColorPalette.colorMint,
                            )
                            // Uses the same non-blank test as the colour choice, so the message
                            // appears exactly when the text turns plum.
                            if (!viewState.carVIN.errorMessage.isNullOrBlank() && viewState.carVIN.errorMessage != null) {
                                Text(
                                    text = viewState.carVIN.errorMessage,
                                    modifier = Modifier.padding(top = 4.dp),
                                    color = ColorPalette.colorPlum,
                                    style = TextStyles.bodyMedium
                                )
                            }
                        }
                    }
                }
                // The spacers give 20dp above and below the button inside the padded area.
                Spacer(modifier = Modifier.height(20.dp))

                // The button can be pressed only while viewState.complete is true; isLoading only
                // switches its loading look.
                SparkButton(
                    Modifier.fillMaxWidth(),
                    stringResource(id = R.string.enter_car_vin_continue),
                    loading = viewState.isLoading,
                    enabled = viewState.complete,
                    onClick = onContinueButtonClicked,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Stateful entry point: connects the default view model to the UI and turns its action and dialog
 * fields into navigation and dialogs.
 */
@Composable
fun EnterCarVINScreen(
    viewModel: EnterCarVinViewModel = viewModel(),
    navigateToCarDetailsForm: (carId: Int) -> Unit,
    navigateBack: () -> Unit
) {
    // Collection is tied to the lifecycle, so no new states are collected while the screen is not
    // at least started.
    val state = viewModel.stateFlow.collectAsStateWithLifecycle()
    val viewState = state.viewStateOf()
    // Handled in an effect keyed on the action: the action is cleared on the view model before
    // navigating, and a recomposition that still reads this snapshot does not trigger the
    // navigation again.
    viewState.action?.let { action ->
        LaunchedEffect(action) {
            viewModel.clearActionState()
            // A NavigateToCarDetails action passes its carId, for example 42 gives
            // navigateToCarDetailsForm(42); NavigateBack is matched by equality.
            when (action) {
                is NavigateToCarDetails -> {
                    navigateToCarDetailsForm(action.carId)
                }
                NavigateBack -> {
                    navigateBack()
                }
            }
        }
    }

    // The dialog is drawn on every composition where the state has one; its dismiss goes to
    // viewModel.dismissDialog.
    viewState.dialog?.let { dialog ->
        when (dialog) {
            is EnterCarVinErrorDialog -> {
                SingleButtonDialog(
                    message = dialog.message,
                    onDismiss = viewModel::dismissDialog
                )
            }
        }
    }
    // Back taps go to viewModel.clearAction, not to navigateBack; this screen calls navigateBack
    // only when a state carries a NavigateBack action.
    EnterCarVINUi(
        viewState = viewState,
        onContinueButtonClicked = viewModel::submitVin,
        onVINChanged = viewModel::onVinChanged,
        onBackClicked = viewModel::clearAction
    )
}
