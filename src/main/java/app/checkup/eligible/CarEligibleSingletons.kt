/*
 * Provides one shared composable lambda that draws a car-eligibility block inside a lazy list
 * item: an illustration, then a title and a description from string resources, separated by fixed
 * spacers. The lambda extends LazyItemScope, so it can only be invoked from an item block of a
 * lazy list.
 */
package app.checkup.eligible

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.R
import ui.theme.TextStyles

internal object CarEligibleSingletons {
    /**
     * As an object property, the lambda is created once and shared by every caller; resources are
     * read during composition, so the text follows the current configuration.
     */
    val CarEligibleContent: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(20.dp))

            // A null contentDescription makes screen readers treat the image as decorative. Its
            // align modifier centers only this child, overriding the Column's Start alignment.
            Image(
                painter = painterResource(id = R.drawable.car_eligible),
                contentDescription = null,
                modifier = Modifier.size(180.dp).align(Alignment.CenterHorizontally)
            )

            Spacer(Modifier.height(32.dp))

            // The Column aligns children at the start, so each text needs fillMaxWidth for
            // TextAlign.Center to center its lines across the whole width.
            Text(
                text = stringResource(id = R.string.car_eligible_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.headlineLarge,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.car_eligible_description),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.labelSmall,
            )

        }
    }
}
