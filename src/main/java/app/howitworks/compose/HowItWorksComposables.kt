/*
 * Holds three composable lambdas with a LazyItemScope receiver, so each can serve as one lazy-list
 * item's content: a header image, a title-and-description block and a gap. None reads shared state
 * or depends on another.
 */
package app.howitworks.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import features.p2p.components.IxreBexRoundedHeader
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import lt.selnenex.spark.R
import androidx.compose.material3.Text
import ui.theme.TextStyles
import androidx.compose.ui.res.stringResource

// List item contents of the "how it works" screen: header image, title block and a gap.
object HowItWorksComposables {
    /**
     * Full-width rounded header drawing the bg_howitworks image at a fixed 160dp height.
     */
    val firstLambda: @Composable (LazyItemScope.() -> Unit) = {
        IxreBexRoundedHeader(
            modifier = Modifier.fillMaxWidth(),
            imageRes = R.drawable.bg_howitworks,
            imageHeight = 160.dp
        )
    }

    /**
     * The column pads only horizontally, so the gap below this block comes from the trailing 16dp
     * spacer.
     */
    val secondLambda: @Composable (LazyItemScope.() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) { Text(
            text = stringResource(R.string.title_how_it_works),
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyles.headlineLarge
        )
            // The description sits under the title, separated only by the title's 8dp bottom
            // padding.
            Text(
                text = stringResource(R.string.description_how_it_works_screen),
                style = TextStyles.labelSmall
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * An 8dp gap as its own item, apart from the 16dp spacer inside the second lambda.
     */
    val thirdLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
