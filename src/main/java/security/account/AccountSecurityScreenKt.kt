/*
 * Renders an account security settings screen in Jetpack Compose and passes its taps to a
 * Hilt-provided view model. AccountSecurityScreen collects the view model's state, forwards any
 * pending one-shot action from that state to the caller's onEvent, and hands the state plus
 * view-model method references to the stateless AccountSecurityScreenUi. That UI is a scrolling
 * list of three items: a password row, a section chosen by state.mfaEnabled (MfaEnabledRow or
 * MfaDisabledRow), and a sign-out entry. While state.isLoading is true, the MFA button and the
 * sign-out entry are disabled.
 */
package security.account

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.VerticalSpacer
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import ui.theme.AppTheme
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
internal fun AccountSecurityScreen(
    viewModel: AccountSecurityViewModel = hiltViewModel(),
    onEvent: (AccountSecurityEvent) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no new
    // state is applied while the screen is in the background.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // The pending action is handled in an effect keyed on it and cleared before it is forwarded,
    // so that a later recomposition with the same state does not deliver the event a second time.
    val pendingAction = state.action
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.clearAction()
            onEvent(it)
        }
    }

    // Every callback is a method reference on the view model, so the UI composable only reports
    // clicks and never calls the view model directly.
    AccountSecurityScreenUi(
        state = state,
        onChangePasswordClicked = viewModel::requestPasswordChange,
        onChangePhoneNumberClicked = viewModel::requestPhoneChange,
        onEnableMfaClicked = viewModel::requestMfaChange,
        onSignOutClicked = viewModel::requestSignOut,
        onBackClicked = viewModel::onBackClicked
    )
}

@Composable
private fun AccountSecurityScreenUi(
    state: AccountSecurityViewState,
    onChangePasswordClicked: () -> Unit,
    onChangePhoneNumberClicked: () -> Unit,
    onEnableMfaClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // WindowInsets(0.dp) stops the Scaffold from adding system-bar insets, so the padding values
    // passed to the list hold only the space taken by the top bar.
    Scaffold(
       topBar = { CenteredToolbar(
           title = stringResource(id = R.string.settings_item_account_security),
           navigationIcon = NavigationIcon.BackDark,
           onNavigationClick = onBackClicked,
           colors = CenteredToolbarColors.light(),
       ) },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { values ->
        LazyColumn(
            contentPadding = values,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
        ) {
            // clickable comes before padding in the modifier chain, so the 20dp vertical padding
            // falls inside the touch area and the whole padded row responds to taps.
            item {
                VerticalSpacer(6.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onChangePasswordClicked)
                        .padding(vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the label all the width the arrow does not use, which
                    // pushes the arrow to the row's end.
                    Text(
                        text = stringResource(id = R.string.settings_item_sub_item_password),
                        style = TextStyles.labelSmall,
                        modifier = Modifier.weight(1f)
                    )
                    VerticalSpacer(20.dp)
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = null
                    )
                }
                Divider(color = ColorPalette.colorMint)
            }
            item {
                // With MFA on, the section shows the registered phone number and a link to change
                // it; with MFA off, it shows an enable button and a red warning.
                if (state.mfaEnabled) {
                    MfaEnabledRow(state.phoneNumber, onClick = onChangePhoneNumberClicked)
                } else {
                    // The button is enabled unless a request is running.
                    MfaDisabledRow(onClick = onEnableMfaClicked, !state.isLoading)
                }

                Divider(color = ColorPalette.colorMint)
            }
            // Only the text is clickable here, but fillMaxWidth plus the padding make the touch
            // target span the full row width and 20dp above and below the text.
            item {
                Text(
                    text = stringResource(id = R.string.sign_out),
                    style = TextStyles.labelSmall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !state.isLoading, onClick = onSignOutClicked)
                        .padding(vertical = 20.dp)
                )
            }
        }
    }
}

@Composable
private fun MfaDisabledRow(
    onClick: () -> Unit,
    enabled: Boolean
) {
    // spacedBy(16.dp) places a fixed 16dp gap between the button and the warning text below it.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
    ) {
        SparkButton(
            text = stringResource(R.string.reset_account_mfa_action),
            enabled = enabled,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        )

        Text(
            text = stringResource(R.string.account_mfa_warning),
            color = ColorPalette.colorRed,
            style = TextStyles.bodyLarge
        )
    }
}

@Composable
private fun MfaEnabledRow(
    phoneNumber: String,
    onClick: () -> Unit
) {
    // The phone number is inserted into the formatted string resource as its only format argument.
    val message = stringResource(id = R.string.settings_item_sub_item_text_message_message, phoneNumber)
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp)
    ) {
        Text(
            text = stringResource(id = R.string.settings_item_sub_item_text_message),
            style = TextStyles.labelSmall
        )
        // The range to style starts at the first place the number appears in the message, or at 0
        // if it is not found. For example, "Codes go to +123" with "+123" gives 12, so the span
        // covers 12 to 16. An empty phoneNumber gives index 0 and an empty span.
        val boldStartIndex = message.indexOf(phoneNumber).takeIf { it > -1 } ?: 0
        Text(
            text = buildAnnotatedString {
                append(message)
                // Inside the range, the span sets red and normal weight, and these override the
                // Text-level style for the phone number.
                addStyle(
                    style = SpanStyle(color = ColorPalette.colorRed, fontWeight = FontWeight.Normal),
                    start = boldStartIndex,
                    end = boldStartIndex + phoneNumber.length
                )
            },
            color = ColorPalette.colorRed,
            style = TextStyles.bodyLarge,
        )

        // Only this link is clickable, not the surrounding column, so tapping the message text
        // does nothing.
        Text(
            text = stringResource(id = R.string.settings_change_phone_number),
            color = ColorPalette.colorNavy,
            style = TextStyles.labelSmall,
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}
