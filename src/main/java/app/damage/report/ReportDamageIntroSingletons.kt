/*
 * Holds the fixed parts of the damage report intro screen as composable lambdas in one object.
 * ReportDamageIntroScreenUi passes the three LazyItemScope lambdas as separate list items in
 * header, image, footer order. Because they are object fields, each is created once and reused on
 * every recomposition. The last lambda renders the whole screen with sample data.
 */
package app.damage.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import ui.theme.TextStyles

// Static composable contents of the report damage intro screen.
internal object ReportDamageIntroSingletons {
    /**
     * Both texts use 16 dp horizontal insets to line up with the button's side padding, while the
     * spacers add only vertical gaps.
     */
    val itemHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(24.dp)

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.report_damage_intro_title),
            style = TextStyles.headlineLarge
        )

        VerticalSpacer(16.dp)
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.report_damage_intro_text),
            style = TextStyles.labelSmall
        )
    }

    /**
     * A null content description marks the image as decorative for accessibility. Crop scales it
     * to fill full width by 320 dp and cuts off the overflow.
     */
    val imageLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painterResource(R.drawable.img_report_damage_intro),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(320.dp),
            contentScale = ContentScale.Crop,
        )
    }

    /**
     * Equal 40 dp gaps set the footer apart from the image above and the list's bottom edge below.
     */
    val footerLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(40.dp)
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.report_damage_intro_footer),
            style = TextStyles.labelSmall
        )

        VerticalSpacer(40.dp)
    }

    /**
     * A fixed sample identifier and empty callbacks let the screen render without any navigation.
     */
    val previewLambda: @Composable () -> Unit = {
        ReportDamageIntroScreenUi(identifier = "EA33332", {} , {})
    }

}
