/*
 * Builds the damage report intro screen: a toolbar titled with the given identifier, a scrolling
 * list of fixed header, image and footer items, and a continue button kept below the list.
 * ReportDamageIntroScreen only forwards its arguments to ReportDamageIntroScreenUi, which owns the
 * layout. What happens on continue or back is left entirely to the two callbacks.
 */
package app.damage.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.BoxShadowLine
import designsystem.component.CenteredToolbar
import designsystem.component.VerticalSpacer
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import ui.theme.ColorPalette

@Composable
fun ReportDamageIntroScreen(identifier: String,
                            onContinueClick: () -> Unit,
                            onBackClick: () -> Unit) {
    ReportDamageIntroScreenUi(identifier, onContinueClick, onBackClick)
}

@Composable
fun ReportDamageIntroScreenUi(
    identifier: String, onContinueClick: () -> Unit, onBackClick: () -> Unit
) {
    // Content insets are zero, so contentPadding holds only the space the top bar takes, not
    // system bar insets. The title is the toolbar string resource formatted with identifier.
    Scaffold(topBar = {
        CenteredToolbar(title = stringResource(R.string.report_damage_intro_toolbar, identifier),
            navigationIcon = NavigationIcon.BackDark,
            onNavigationClick = onBackClick)
    }, containerColor = ColorPalette.colorWhite, contentWindowInsets = WindowInsets(0.dp)
    ) { contentPadding ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1F) gives this box all the height left after the button column is
                // measured. The button stays at the bottom and only the list scrolls.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1F),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Scaffold padding goes inside the list rather than around it, so the first
                    // item rests below the toolbar instead of under it.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().align(Alignment.TopStart),
                        contentPadding = contentPadding,
                    ) {
                        // Each item gets a lambda held in an object field, so the same instance is
                        // passed on every recomposition.
                        item(content = ReportDamageIntroSingletons.itemHeaderLambda)
                        item(content = ReportDamageIntroSingletons.imageLambda)
                        item(content = ReportDamageIntroSingletons.footerLambda)
                    }

                    // Aligned to the bottom of the weighted box, so it is drawn over the list at
                    // the boundary with the button area.
                    BoxShadowLine(
                        modifier = Modifier.align(Alignment.BottomStart),
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )

                    // Tapping it only invokes onContinueClick; the width is the column minus its
                    // 16 dp side padding.
                    SparkButton(
                        text = stringResource(R.string.report_damage_intro_continue),
                        onClick = onContinueClick,
                        modifier = Modifier.fillMaxWidth()
                    )

                    VerticalSpacer(24.dp)
                }
            }
        }
    }
}
