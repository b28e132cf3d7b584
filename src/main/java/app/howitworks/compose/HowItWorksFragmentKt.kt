/*
 * Renders an intro screen as a scrolling list (header, description, one title and description
 * block per section) with a get-started button fixed beneath it. HowItWorksScreen collects the
 * view model's state, consumes any pending action by clearing it and calling the matching
 * navigation callback, then passes the state and the view model's click handlers to HowItWorksUi.
 * HowItWorksUi and SectionItemUi hold no state of their own. Clicks only reach the view model, and
 * this file navigates only by reacting to the action field of the state.
 */
package app.howitworks.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.BoxShadowLine
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import designsystem.component.CenteredToolbarColors
import features.p2p.components.IxreBexGetStartedButton
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
public fun HowItWorksScreen(
  viewModel: IntroViewModel = hiltViewModel(),
  openCarDetailsIntro: () -> Unit,
  navigateBack: () -> Unit
) {
  // Collection pauses while the lifecycle is below started, and each new state recomposes this
  // function, which re-runs the action check below.
  val viewState by viewModel.viewState.collectAsStateWithLifecycle()
  val pendingAction = viewState.action
  // A non-null pendingAction is a pending one-shot navigation request; each value is handled
  // once, so the clearing call must come before the callbacks.
  if (pendingAction != null) {
    // One-shot event: consume it before navigating
    viewModel.clearAction()
    // Only OpenCarDetailsIntro and DrivingLicenceIntro are handled here, so any other value is
    // consumed without navigating.
    when (pendingAction) {
      // Comparison is by equality against the shared instance, so a pending value equal to
      // OpenCarDetailsIntro.instance triggers the car-details callback.
      OpenCarDetailsIntro.instance -> openCarDetailsIntro()
      // A DrivingLicenceIntro action leaves this screen through navigateBack rather than opening
      // another screen.
      DrivingLicenceIntro.instance -> navigateBack()
    }
  }
  // The UI gets plain state plus method references, so it can be previewed or tested without a
  // view model.
  HowItWorksUi(
    viewState = viewState,
    onGetStartedClicked = viewModel::onGetStartedClicked,
    onBackClicked = viewModel::onBackClicked,
  )  }

@Composable
public fun HowItWorksUi(
  viewState: HowItWorksViewState,
  onGetStartedClicked: () -> Unit,
  onBackClicked: () -> Unit
) {
  // With zero content insets the Scaffold pads content only for the toolbar, not for system bars.
  Scaffold(
    topBar = {
      CenteredToolbar(
        title = stringResource(R.string.how_it_works_toolbar_title),
        navigationIcon = NavigationIcon.BackDark,
        onNavigationClick = onBackClicked,
        colors = CenteredToolbarColors.light()
      )
    },
    contentWindowInsets = WindowInsets(0.dp),
    containerColor = ColorPalette.colorWhite
  ) { contentPaddings ->
    Surface(
      modifier = Modifier
        .padding(contentPaddings)
        .fillMaxHeight(),
      color = ColorPalette.colorWhite
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
          .fillMaxWidth()
          .background(color = Color.White),
      ) {
        // weight(1f) gives this box all height left after the button, keeping the button at the
        // bottom while only the list scrolls.
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
          contentAlignment = Alignment.TopStart,
        ) {
          LazyColumn(
            modifier = Modifier
              .fillMaxHeight()
              .align(Alignment.TopStart),
          ) {
            item {
              Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                  .fillMaxWidth()
                  .background(Color.White)
                  .padding(16.dp)
              ) {
                // The explicit 30.sp overrides the font size from titleLarge.
                Text(
                  text = stringResource(R.string.title_how_it_works),
                  fontSize = 30.sp,
                  style = TextStyles.titleLarge,
                )
                Spacer(modifier = Modifier.height(16.dp))
              }
            }

            item {
              Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 16.dp)
              ) {
                Text(
                  text = stringResource(R.string.description_how_it_works_screen),
                  style = TextStyles.labelSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
              }
            }

            // Emits one SectionItemUi per entry, in list order. With an empty list only the header
            // and description appear.
            items(viewState.sectionItems) { section ->
              SectionItemUi(section)
            }

            item {
              // Adds 136dp of blank scroll room after the last section.
              Spacer(modifier = Modifier.height(136.dp))
            }
          }
          // Declared after the LazyColumn, so it draws on top of the list at the box's bottom
          // edge, just above the button.
          BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart))
        }
        IxreBexGetStartedButton(onClick = onGetStartedClicked)
      }
    }
  }
}

@Composable
public fun SectionItemUi(item: SectionItem) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp)
  ) {
    // lineHeight 30.sp overrides the style's line height. The bottom padding separates the title
    // from its description.
    Text(
      text = stringResource(item.titleRes),
      lineHeight = 30.sp,
      style = TextStyles.titleLarge,
      modifier = Modifier.padding(bottom = 8.dp)
    )
    Text(
      text = stringResource(item.descriptionRes),
      style = TextStyles.labelSmall,
    )
    // Gives 16dp of spacing between consecutive sections.
    Spacer(modifier = Modifier.height(16.dp))
  }
}
