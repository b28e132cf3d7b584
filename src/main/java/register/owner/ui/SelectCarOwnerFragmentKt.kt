/*
 * Builds a Compose screen where the user chooses whether a car is owned by a person or by a
 * company. SelectCarOwnerScreen collects the view model's state and renders the stateless
 * SelectCarOwnerUi, passing view model methods as the click handlers. When the state's selection
 * holds an event, the screen clears it and, for the two navigating event types, calls the matching
 * navigation callback with that event's car id. OwnerSelector draws each clickable choice card.
 */
package register.owner.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

/**
 * A clickable card with an icon and a title. The whole card is the touch target, and it is
 * stretched to the full width of whatever modifier the caller passes.
 */
@Composable
fun OwnerSelector(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp, vertical = 22.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has no content description. Top alignment overrides
            // the row's centered alignment, so the icon stays at the top if the title wraps onto
            // several lines.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Top)
            )
            Spacer(modifier = Modifier.width(22.dp))
            Text(text = title, style = TextStyles.bodyLarge)
        }
    }
}

@Composable
fun SelectCarOwnerScreen(
    viewModel: SelectCarOwnerViewModel = hiltViewModel(),
    navigateToPersonalInfoForm: (carId: Int) -> Unit,
    navigateToCompanyInfoForm: (carId: Int) -> Unit,
    navigateBack: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Every new
    // state triggers recomposition, which runs the selection check below again.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The pending event is reset before it is handled so it fires only once
    when(val event = uiState.selection) {
        is CarVinBaseFragment -> {
            viewModel.reset()
            navigateToPersonalInfoForm(event.carId)
        }
        is AddressAutocompleteResult -> {
            viewModel.reset()
            navigateToCompanyInfoForm(event.carId)
        }
        // This event only clears the pending selection; it leads to no navigation from this
        // screen.
        DialogEvent -> {
            viewModel.reset()
        }
        // Null means there is no pending event, so the screen only renders.
        null -> Unit
    }
    // The UI gets only callbacks, not the view model, so it holds no state of its own.
    SelectCarOwnerUi(
        onOwnedByPersonClicked = viewModel::selectPersonalOwner,
        onOwnedByCompanyClicked = viewModel::selectCompanyOwner,
        onBackClicked = navigateBack
    )
}

@Composable
fun SelectCarOwnerUi(
    onOwnedByPersonClicked: () -> Unit,
    onOwnedByCompanyClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // All-zero content window insets mean the Scaffold adds no system bar padding. As a result,
    // contentPaddings only reserve space for the top bar.
    Scaffold(
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(
            left = 0.dp,
            top = 0.dp,
            right = 0.dp,
            bottom = 0.dp
        ),
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.select_car_owner_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.Back,
                onNavigationClick = onBackClicked
            )
        }
    ) { contentPaddings ->
        Surface(
            modifier = Modifier
                .padding(contentPaddings)
                .fillMaxHeight(),
            color = ColorPalette.colorWhite
        ) {
            // The list holds three items: a top spacer, one item containing both selector cards,
            // and a bottom spacer. Each spacer is 16 dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 30.dp),
                content = {
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    item {
                        OwnerSelector(
                            iconRes = R.drawable.ic_private_owner,
                            title = stringResource(R.string.owned_by_person),
                            onClick = onOwnedByPersonClicked
                        )
                        // This spacer separates the two cards inside the same list item, so both
                        // cards always appear together.
                        Spacer(modifier = Modifier.height(16.dp))
                        OwnerSelector(
                            iconRes = R.drawable.ic_owned_by_company,
                            title = stringResource(R.string.owned_by_company),
                            onClick = onOwnedByCompanyClicked
                        )
                    }
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            )
        }

    }
}
