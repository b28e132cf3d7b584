/*
 * Renders a hosting menu in Compose and turns view-model state into dialogs and navigation.
 * HostingMenuScreen collects the state, shows a help-unavailable dialog while the state carries
 * one, and maps a pending action to exactly one of its navigation callbacks. HostingMenuUi is
 * stateless: it draws a toolbar, a scrolling list made of one header plus one MenuItemUi per menu
 * item, and an add-new-car button fixed below the list. Clicks in the UI are forwarded to
 * view-model methods instead of calling the navigation callbacks directly.
 */
package app.hosting.menu

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

@Composable
fun HostingMenuScreen(viewModel : HostingMenuViewModel = hiltViewModel(), navigateToRevenue : ()->Unit, navigateToCarDetailsIntro : ()->Unit, navigateToMyCars : ()->Unit, navigateToInvoices : ()->Unit, navigateToHostDetails : ()->Unit, navigateToHelpScreen : (String, String)->Unit, navigateToTrips : ()->Unit, navigateToMenu : ()->Unit) {
    // Collection follows the lifecycle, so updates arrive only while the screen is at least
    // started, and each new state recomposes this function.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // A null dialog shows nothing; the dialog stays on screen until dismissHelp changes the state,
    // because nothing here hides it locally.
    viewState.dialog?.let {dialog->
        when(dialog){
            HostingMenuDialog.HelpUnavailable -> {
                SingleButtonDialog(
                    message = stringResource(R.string.host_select_help_center),
                    onDismiss = viewModel::dismissHelp)
            }
        }
    }
    // The action is handled once, in an effect keyed on it rather than during composition.
    val pendingAction = viewState.action
    // The effect restarts whenever the action changes. Clearing it first means that if the same
    // action appears again later, the key goes from that action to null and back, so the effect
    // fires again. Without the clear, an equal action would not restart it.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when(action){
                HostingMenuAction.NavigateToMyMembership -> navigateToRevenue()
                HostingMenuAction.SecondaryNavigation -> navigateToCarDetailsIntro()
                HostingMenuAction.NavigateToAddCard -> navigateToMyCars()
                HostingMenuAction.NavigateToVisibility -> navigateToInvoices()
                HostingMenuAction.NavigateToCarDetails -> navigateToHostDetails()
                is HostingMenuAction.OpenWebView -> navigateToHelpScreen(action.url, action.title)
                HostingMenuAction.NavigateToPaidPlan -> navigateToTrips()
                HostingMenuAction.NavigateBack -> navigateToMenu()
            }
        }
    }
    // The add-new-car button is wired to onSecondaryNavigation, and the toolbar's menu icon is
    // wired to onMenuDismissed.
    HostingMenuUi(viewState = viewState,
        onMenuItemClicked = viewModel::onMenuItemClicked,
        onAddNewCarClicked = viewModel::onSecondaryNavigation,
        onMenuIconClicked = viewModel::onMenuDismissed)
}

@Composable
fun HostingMenuUi(viewState : HostingMenuViewState, onMenuItemClicked : (HostingMenuItem)->Unit, onAddNewCarClicked : ()->Unit, onMenuIconClicked : ()->Unit) {
    // Zero content insets keep the Scaffold from adding system-bar padding, so the padding passed
    // into the content covers only the toolbar.
    Scaffold(modifier = Modifier,
        topBar = {
            CenteredToolbar(colors = CenteredToolbarColors.light(),
                title = stringResource(R.string.res_title_menu),
                navigationIcon = NavigationIcon.Menu, onNavigationClick = onMenuIconClicked)
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) {
        Surface(modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)) {
                // Weight 1f gives the list whatever height is left over, so the spacers and the
                // button below it always stay on screen instead of scrolling away.
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                    contentPadding = it) {
                    item {
                       // The header row comes from HostingMenuSingletons.menuItemLambda, which is
                       // invoked with this item scope as its argument.
                       HostingMenuSingletons.menuItemLambda(this)
                    }
                    // No key is given, so rows are identified by their position in menuItems.
                    items(viewState.menuItems) { menuItem ->
                        MenuItemUi(menuItem = menuItem, onClick = { onMenuItemClicked(menuItem) })
                    }
                }
                Spacer(Modifier.height(20.dp))
                SparkButton(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                    text = stringResource(R.string.hosting_menu_add_new_car), onClick = onAddNewCarClicked, iconRes = R.drawable.ic_arrow_forward_24)
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

@Composable
fun MenuItemUi(menuItem : HostingMenuItem, onClick : ()->Unit) {
    // Clickable comes before padding, so the tap area spans the full width, including the 16 dp
    // horizontal padding.
    Column(verticalArrangement = Arrangement.Top, modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = { onClick() })
        .padding(horizontal = 16.dp), horizontalAlignment = Alignment.Start, content = {
        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both images have no content description, so accessibility services read only the
            // title text.
            Image(painterResource(id = menuItem.iconRes), null)
            Spacer(Modifier.width(18.dp))
            // Weight 1f stretches the title across the free space, which pushes the chevron to the
            // end edge.
            Text(text = stringResource(menuItem.titleRes), modifier = Modifier.weight(1f), style = TextStyles.labelSmall)
            Image(painterResource(id = R.drawable.ic_chevron_right_24), contentDescription = null)
        }
        Spacer(Modifier.height(16.dp))
        Divider(modifier = Modifier, thickness = 1.dp, color = ColorPalette.colorMint)
    })
}
