/*
 * Draws the top toolbar of the how-to-charge screen, whose close icon asks the given fragment to
 * navigate up.
 */
package lt.selnenex.spark.function.map.charging

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.theme.ColorPalette
import designsystem.component.Icon
import designsystem.component.TopToolbar
import lt.selnenex.spark.R
import app.util.tryNavigateUp

@Composable
fun ChargeButtonContent(fragment: HowToChargeFragment) {
    TopToolbar(
        title = stringResource(id = R.string.how_to_charge),
        navigationIcon = Icon.CloseDark,
        onNavigationClick = {
            fragment.tryNavigateUp()
        },
    )
}
